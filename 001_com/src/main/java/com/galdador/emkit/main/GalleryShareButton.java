/*
 * Shows a dialog of installed launcher apps whose package or activity name contains one of a few
 * substrings, then builds a send intent for the chosen app and starts it. onClick and onShareClick
 * fill the dialog from getPackageNameList, which also stores the launcher query in resInfos.
 * invokeApplication later searches that stored list, so a list must be built before any launch.
 * When an image link is set, the chosen index is kept in position and an image download runs
 * first. Its callback downloadAppImage stores the resulting Uri and launches the app at that
 * index. Message, subject, file link and Uri are plain fields the caller sets before the tap.
 */
package com.galdador.emkit.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Custom button that shows a chooser for
 * applications to share some content with.
 *
 */
public class GalleryShareButton extends Button implements OnClickListener, GalleryDownloadCallBack {
    /**
     * Taken from the runtime class, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * The subject of the message being sent.
     */
    private String subject = "";
    private String message = "";
    private String fileLink = "";
    private String imageLink = "";
    private Context mContext;
    /**
     * Stream attached to shares. It is null until setUri or downloadAppImage sets it, and the
     * "insta" branch attaches it only when it is non-null.
     */
    private Uri uri = null;
    /**
     * Launcher activities from the latest getPackageNameList call. invokeApplication reads them,
     * so this stays null until a list has been built.
     */
    List<ResolveInfo> resInfos;
    /**
     * Index of the dialog row picked when an image must be downloaded first. downloadAppImage
     * reads it to pick the same package once the download is done.
     */
    private int position = 0;


    /**
     * Each constructor keeps the context for the package manager and dialogs, and registers the
     * button as its own click listener, so a tap opens the chooser.
     */
    public GalleryShareButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        this.setOnClickListener(this);
    }

    public GalleryShareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        this.setOnClickListener(this);
    }

    public GalleryShareButton(Context context) {
        super(context);
        mContext = context;
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Log.i(TAG, "onClick()");

        // The list is built fresh on each tap, which also refreshes resInfos for
        // invokeApplication.
        final List<String> packages = getPackageNameList();
        Log.i(TAG, "Size: " + packages.size());
        final ArrayAdapter<String> adapter = new GalleryChooserArrayAdapter(mContext,
                android.R.layout.select_dialog_item, android.R.id.text1, packages);

        new AlertDialog.Builder(mContext).setTitle("Selector")
                .setAdapter(adapter, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // With an image link, the app is launched only after the download, through
                        // downloadAppImage using position. Without one, the package at the tapped
                        // row is launched at once.
                        if (getImageLink() != null && getImageLink().length() > 0) {
                            position = item;
                            GalleryDownloadImageAsyncTask download = new GalleryDownloadImageAsyncTask(mContext, GalleryShareButton.this, getImageLink());
                            download.execute();
                        } else {
                            invokeApplication(packages.get(item));
                        }
                    }
                }).show();
    }

    /**
     * Same chooser as onClick, for callers that start a share without a button tap.
     */
    public void onShareClick() {
        Log.i(TAG, "onShareClick()");

        final List<String> packages = getPackageNameList();
        Log.i(TAG, "Size: " + packages.size());
        final ArrayAdapter<String> adapter = new GalleryChooserArrayAdapter(mContext,
                android.R.layout.select_dialog_item, android.R.id.text1, packages);

        new AlertDialog.Builder(mContext).setTitle("Selector")
                .setAdapter(adapter, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (getImageLink() != null && getImageLink().length() > 0) {
                            position = item;
                            GalleryDownloadImageAsyncTask download = new GalleryDownloadImageAsyncTask(mContext, GalleryShareButton.this, getImageLink());
                            download.execute();
                        } else {
                            invokeApplication(packages.get(item));
                        }
                    }
                }).show();
    }

    /**
     * Queries every activity that appears in the launcher (ACTION_MAIN with CATEGORY_LAUNCHER). It
     * keeps the package name of each one whose lowercase package or activity name contains "twi",
     * "face", "mail", "insta" or "mms". A package with two matching launcher activities appears
     * twice. Example: an activity in package "org.example.mailer" matches "mail" and adds
     * "org.example.mailer". The order follows the package manager's result, and that order is what
     * the dialog index refers to.
     */
    private List<String> getPackageNameList() {
        Log.i(TAG, "getPackageNameList()");

        List<String> packages = new ArrayList<String>();

        PackageManager pm = mContext.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        resInfos = pm.queryIntentActivities(intent, 0);

        for (ResolveInfo resInfo : resInfos) {

            if (resInfo.activityInfo.packageName.toLowerCase().contains("twi") || resInfo.activityInfo.name.toLowerCase().contains("twi")) {
                packages.add(resInfo.activityInfo.packageName);
            } else if (resInfo.activityInfo.packageName.toLowerCase().contains("face") || resInfo.activityInfo.name.toLowerCase().contains("face")) {
                packages.add(resInfo.activityInfo.packageName);
            } else if (resInfo.activityInfo.packageName.toLowerCase().contains("mail") || resInfo.activityInfo.name.toLowerCase().contains("mail")) {
                packages.add(resInfo.activityInfo.packageName);
            } else if (resInfo.activityInfo.packageName.toLowerCase().contains("insta") || resInfo.activityInfo.name.toLowerCase().contains("insta")) {
                packages.add(resInfo.activityInfo.packageName);
            } else if (resInfo.activityInfo.packageName.toLowerCase().contains("mms") || resInfo.activityInfo.name.toLowerCase().contains("mms")) {
                packages.add(resInfo.activityInfo.packageName);
            }
        }

        return packages;
    }

    /**
     * Finds the stored launcher entry for packageName and starts a send intent shaped by which
     * substring the name contains. The loop keeps the last entry whose lowercase package or
     * activity name contains packageName; with no match, nothing is launched. Branches are tried
     * in order and the first substring found wins. For example, "com.google.android.gm" contains
     * none of "twi", "mail", "face", "mms" or "android.email", so it reaches the Gmail branch. Any
     * exception while building or starting the intent is logged and swallowed, so a failed share
     * reaches no callback.
     */
    void invokeApplication(String packageName) {
        Log.i(TAG, "invokeApplication()");

        ResolveInfo resInfos1 = null;

        for (ResolveInfo resInfo : resInfos) {

            if (resInfo.activityInfo.packageName.toLowerCase().contains(packageName) || resInfo.activityInfo.name.toLowerCase().contains(packageName)) {

                resInfos1 = resInfo;
            }
        }

        try {
            if (resInfos1 != null) {
                Intent intent = new Intent();
                Log.d(TAG, "PackageName: " + resInfos1.activityInfo.packageName + " NAME: " + resInfos1.activityInfo.name);
                PackageManager pm = mContext.getPackageManager();


                if (packageName.contains("twi")) {
                    Log.d(TAG, "Twitter: " + resInfos1.activityInfo.packageName);
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("image/jpeg");
                    intent.putExtra(Intent.EXTRA_TEXT, getMessage());
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(getFileLink())));
                    // Putting EXTRA_STREAM again replaces the file Uri set on the line above, so
                    // the target receives getUri(). The line above still builds a File from
                    // getFileLink().
                    intent.putExtra(Intent.EXTRA_STREAM, getUri());

                    // setPackage limits the send to the chosen package and leaves the choice of
                    // its activity for the image/jpeg type to the system.
                    intent.setPackage(resInfos1.activityInfo.packageName);


                } else if (packageName.contains("mail")) {
                    Log.d(TAG, "Mail: " + resInfos1.activityInfo.packageName);
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("image/jpeg");
                    intent.putExtra(Intent.EXTRA_TEXT, getMessage());
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(getFileLink())));
                    intent.putExtra(Intent.EXTRA_STREAM, getUri());
                    intent.setPackage(resInfos1.activityInfo.packageName);

                } else if (packageName.contains("face")) {
                    Log.d(TAG, "Facebook: " + resInfos1.activityInfo.packageName);
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("image/jpeg");
                    intent.putExtra(Intent.EXTRA_TEXT, getMessage());
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(getFileLink())));
                    intent.putExtra(Intent.EXTRA_STREAM, getUri());
                    intent.setPackage(resInfos1.activityInfo.packageName);


                } else if (packageName.contains("mms")) {
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("image/jpeg");
                    intent.putExtra(Intent.EXTRA_TEXT, getMessage());
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(getFileLink())));
                    intent.putExtra(Intent.EXTRA_STREAM, getUri());
                    intent.setPackage(resInfos1.activityInfo.packageName);
                } else if (packageName.contains("android.email")) {
                    Log.d(TAG, "EMAil: " + resInfos1.activityInfo.packageName);
                    // The package's launch intent replaces the one built above, so no message,
                    // subject or stream reaches this app.
                    intent = pm.getLaunchIntentForPackage(packageName);


                } else if (packageName.contains("android.gm")) {     //Gmail
                    Log.d(TAG, "Other: " + resInfos1.activityInfo.packageName);
                    intent.setType("image/jpeg");
                    // Html.fromHtml turns markup in the message into styled text for the mail
                    // body.
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, Html
                            .fromHtml(getMessage()));
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getSubject());
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(getFileLink())));
                    intent.putExtra(Intent.EXTRA_STREAM, getUri());
                    intent.setData(Uri.parse(""));
                    // An explicit component opens the compose screen directly, since this branch
                    // sets no action to resolve.
                    intent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
                    intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{""});
                } else if (packageName.contains("insta")) {
                    Log.d(TAG, "Instagram: " + resInfos1.activityInfo.packageName);
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    if (getUri() != null) {
                        intent.putExtra(Intent.EXTRA_STREAM, getUri());
                    }
                    intent.putExtra(Intent.EXTRA_TEXT, message);
                    intent.setPackage("com.instagram.android");

                    ((Activity) mContext).startActivityForResult(intent, 0);

                    // Returning here means this branch starts for a result, needs mContext to be
                    // an Activity, and skips the ShareCallBack report below.
                    return;


                }

                // The app is started before the ShareCallBack cast. If the context does not
                // implement ShareCallBack, the target app still opens and the cast failure goes to
                // the catch.
                mContext.startActivity(intent);

                ShareCallBack share = (ShareCallBack) mContext;
                // Reports the chosen package name to the hosting context.
                share.sharedAppName(packageName);

            }
        } catch (Exception e) {
            Log.e(TAG, "ERROR ");
            e.printStackTrace();

        }


    }

    /**
     * Sends a fixed text/plain message. When an entry is given, the intent names that activity
     * directly instead of letting the system choose.
     */
    private void share(ResolveInfo resInfos) {
        Log.d(TAG, "Share(): NAme: " + resInfos.activityInfo.packageName + " NAME: " + resInfos.activityInfo.name);

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, "This is my text to send.");
        if (resInfos != null) {
            share.setComponent(new ComponentName(resInfos.activityInfo.packageName, resInfos.activityInfo.name));
        }
        share.setType("text/plain");
        mContext.startActivity(share);


    }

    /**
     * Get the subject of the message being sent.
     *
     * @return The subject of the message being sent.
     */
    public String getSubject() {
        return subject;
    }

    /**
     * Get the message of what is being sent.
     *
     * @return The message of what is being sent.
     */
    public String getMessage() {
        return message;
    }

    /**
     * Get the file location of what is being sent.
     *
     * @return The file location of what is being sent.
     */
    public String getFileLink() {
        return fileLink;
    }

    /**
     * A non-empty image link makes a dialog pick download the image before the chosen app is
     * launched.
     */
    public String getImageLink() {
        return imageLink;
    }

    /**
     * Sets the subject of the message being sent.
     *
     * @param subject The subject of the message being sent.
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Sets the message of what is being sent.
     *
     * @param message The message of what is being sent.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Sets the file location of what is being sent.
     *
     * @param fileLink The file location of what is being sent.
     */
    public void setFileLink(String fileLink) {
        this.fileLink = fileLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * Picture uri
     *
     * @param uri shared picture uri
     */
    public void setUri(Uri uri) {
        this.uri = uri;
    }


    /**
     * Callback for the image download. It parses the received string into the shared Uri, rebuilds
     * the package list and launches the entry at position. The rebuilt list must therefore come
     * out in the same order as when the row was tapped.
     */
    @Override
    public void downloadAppImage(String uri) {
        setUri(Uri.parse(uri));

        final List<String> packages = getPackageNameList();
        invokeApplication(packages.get(position));

    }
}
