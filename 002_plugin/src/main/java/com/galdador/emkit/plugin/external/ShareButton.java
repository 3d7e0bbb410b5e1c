/*
 * Presents a chooser of installed launcher apps whose package or activity names match fixed
 * substrings, then builds a send intent for the picked app with the current message, file link and
 * image. When an image link is set, a pick first downloads the image in the background; the
 * download callback stores the result as the stream Uri and then launches the app. Share content
 * lives in mutable fields set through setters or ShareMessage, and is read when the intent is
 * built. After a launch, the host context is cast to an Activity and to ShareCallBack, and the
 * share is recorded in an OmnitureLog object.
 */
package com.galdador.emkit.plugin.external;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Toast;

import com.galdador.emkit.main.IniteMkitDetails;
import com.galdador.emkit.main.OmnitureLog;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.ShareButtonExternal;
import com.galdador.emkit.main.ShareCallBack;
import com.galdador.emkit.main.ShareingNotifer;
import com.galdador.emkit.plugin.asynctask.SightingsAsyncTask;
import com.galdador.emkit.plugin.json.JSONParser;
import com.galdador.emkit.plugin.utils.DownloadCallBack;
import com.galdador.emkit.plugin.utils.DownloadImageAsyncTask;
import com.galdador.emkit.plugin.utils.Logger;
import com.galdador.emkit.plugin.utils.StoreDetails;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A button that opens the share chooser when clicked and also implements the external share,
 * download-callback and notifier interfaces, so other code can start the same flow without a tap.
 */
public class ShareButton extends Button implements View.OnClickListener, DownloadCallBack,ShareButtonExternal,ShareingNotifer {

	private final String TAG = this.getClass().getSimpleName();
	/**
	 * Kept to build dialogs and intents, to launch activities, and to be cast to Activity and
	 * ShareCallBack after a launch.
	 */
	private Context mContext;
	private String subject = "";
	private String message = "";
	/**
	 * Local path wrapped with Uri.fromFile as the default EXTRA_STREAM; a later uri or screenshot
	 * replaces it.
	 */
	private String fileLink = "";
	/**
	 * A non-empty value makes a chooser pick download first instead of launching at once.
	 */
	private String imageLink = "";
	/**
	 * Set by the download callback and cleared by ShareMessage; when non-null it wins over the
	 * screenshot fallback.
	 */
	private Uri uri = null;
	/**
	 * Chooser index saved across the asynchronous download so downloadAppImage can look up the
	 * same entry again.
	 */
	private int position=0;

	/**
	 * Filled by getPackageNameList and searched by invokeApplication, so the list must be built
	 * before any launch.
	 */
	List<ResolveInfo> resInfos;

	/**
	 * Each constructor registers the button as its own click listener, so a tap always opens the
	 * chooser.
	 */
	public ShareButton(Context context) {
		super(context);
		mContext = context;
		setOnClickListener(this);

	}

	public ShareButton(Context context, AttributeSet attrs) {

		super(context, attrs);
		mContext = context;
		setOnClickListener(this);
	}

	public ShareButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Log.i(TAG, "onClick()");

		// Rebuilding the list here also refreshes resInfos for the later invokeApplication call.
		final List<String> packages = this.getPackageNameList();

		Log.i(TAG, "Size: " + packages.size());

		final ArrayAdapter<String> adapter = new ChooserArrayAdapter(
				mContext, android.R.layout.select_dialog_item,
				android.R.id.text1, packages);
		new AlertDialog.Builder(mContext).setTitle("Selector")
				.setAdapter(adapter, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int item) {
						// The dialog item index maps straight to packages.get(item) because the
						// adapter shows the same list.
						if (getImageLink() != null
								&& getImageLink().length() > 0) {
							// Download image
							position=item;
							DownloadImageAsyncTask download = new DownloadImageAsyncTask(
									mContext, ShareButton.this, getImageLink());

							// The launch happens later in downloadAppImage, not here.
							download.execute();

							
							System.out.println("onclick AlertDialog1::");
							
							StoreDetails sd = new StoreDetails();
							IniteMkitDetails emkitDetails = sd.getIniteMkitDetails(mContext);
							JSONParser.getContext(mContext);
							System.out.println("onclick AlertDialog::");
							Logger.d(TAG, "Alex "+emkitDetails.getSightingURL());
							Logger.d(TAG, "Alex "+emkitDetails.getEmp2UserId());
							System.out.println(" emkitDetails.getSightingURL()::"+ emkitDetails.getSightingURL());
							System.out.println(" emkitDetails.getEmp2UserId()::"+emkitDetails.getEmp2UserId());
							SharedPreferences pref = mContext.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
							pref.getString("cardid", null);
							System.out.println("  pref.getString(cardid, null)::"+pref.getString("cardid", null));
							// From API 11 the task goes on the thread pool, so it does not wait
							// behind the image download in the serial default executor; older
							// releases have only execute(). Arguments: sighting URL, user id,
							// stored card id, and the status "Sighted".
							if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
								new SightingsAsyncTask(ActivityManager.sightingsnotify).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, emkitDetails.getSightingURL(),emkitDetails.getEmp2UserId(),pref.getString("cardid", null),"Sighted");
							}else{
								new SightingsAsyncTask(ActivityManager.sightingsnotify).execute(emkitDetails.getSightingURL(),emkitDetails.getEmp2UserId(),pref.getString("cardid", null),"Sighted");
							}
							
							
						} else {
							// With no image link the app is launched at once, and no sighting task
							// is started.
							invokeApplication(packages.get(item));
						}
					}

				}).show();
	}

	/**
	 * Same chooser as onClick, but a pick with an image link only starts the download and sends no
	 * sighting.
	 */
	public void onShareClick() {
		Log.i(TAG, "onShareClick()");

		final List<String> packages = this.getPackageNameList();

		Log.i(TAG, "Size: " + packages.size());
		final ArrayAdapter<String> adapter = new ChooserArrayAdapter(
				mContext, android.R.layout.select_dialog_item,
				android.R.id.text1, packages);
		new AlertDialog.Builder(mContext).setTitle("Selector")
				.setAdapter(adapter, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int item) {
						if (getImageLink() != null
								&& getImageLink().length() > 0) {
							// Download image
							position=item;
							DownloadImageAsyncTask download = new DownloadImageAsyncTask(
									mContext, ShareButton.this, getImageLink());
							download.execute();
						} else {
							invokeApplication(packages.get(item));
						}
					}

				}).show();
	}

	@SuppressLint("DefaultLocale")
	private List<String> getPackageNameList() {
		Log.i(TAG, "getPackageNameList()");

		List<String> packages = new ArrayList<String>();

		PackageManager packageManager = mContext.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Stored so invokeApplication can find the ResolveInfo for a name without querying again.
		this.resInfos = packageManager.queryIntentActivities(intent, 0);
		for (ResolveInfo resolveInfo : this.resInfos) {

			if (resolveInfo.activityInfo.packageName.toLowerCase().contains("twi")
					|| resolveInfo.activityInfo.name.toLowerCase().contains("twi")
					|| resolveInfo.activityInfo.packageName.toLowerCase().contains("face")
					|| resolveInfo.activityInfo.name.toLowerCase().contains("face")
					|| resolveInfo.activityInfo.packageName.toLowerCase().contains("mail")
					|| resolveInfo.activityInfo.name.toLowerCase().contains("mail")				
					|| resolveInfo.activityInfo.packageName.toLowerCase().contains("insta")
					|| resolveInfo.activityInfo.name.toLowerCase().contains("insta")
					|| resolveInfo.activityInfo.packageName.toLowerCase().contains("mms")
					|| resolveInfo.activityInfo.name.toLowerCase().contains("mms")
					|| resolveInfo.activityInfo.name.toLowerCase().contains("sms")) {

				packages.add(resolveInfo.activityInfo.packageName);
			}

		}
		return packages;

	}

	@SuppressLint("DefaultLocale")
	void invokeApplication(String packageName) {

		Log.i(TAG, "invokeApplication()");

		ResolveInfo resInfo = null;

		// The loop has no break, so the last matching entry in resInfos is used.
		for (ResolveInfo resolveInfo : this.resInfos) {

			if (resolveInfo.activityInfo.packageName.toLowerCase().contains(packageName)
					|| resolveInfo.activityInfo.name.toLowerCase().contains(packageName)) {

				resInfo = resolveInfo;

			}

		}

		try {
			if (resInfo != null) {

				// execute application
				Intent launchIntent = new Intent();

				Log.d(TAG, "PackageName: "
						+ resInfo.activityInfo.packageName + " NAME: "
						+ resInfo.activityInfo.name);

				PackageManager packageManager = mContext.getPackageManager();

				if (packageName.contains("twi")) {

					Log.d(TAG, "Twitter: "
							+ resInfo.activityInfo.packageName);
					launchIntent.setAction(Intent.ACTION_SEND);

					launchIntent.setType("image/jpeg");
					launchIntent.putExtra(Intent.EXTRA_TEXT, getMessage());

					// A later put of EXTRA_STREAM replaces this one. For example, with uri null
					// and no Screenshot.png on external storage, the stream stays this file Uri.
					launchIntent.putExtra(Intent.EXTRA_STREAM, Uri
							.fromFile(new File(getFileLink())));
					// Fallback order: the downloaded uri if set, else Screenshot.png inserted into
					// MediaStore, else the file link set above. An insert failure is only printed,
					// so the file Uri stays in place.
					if (getUri() == null) {
						File imagePath = new File(Environment
								.getExternalStorageDirectory()
								+ "/Screenshot.png");
						if (imagePath.exists()) {
							try {
								launchIntent.putExtra(Intent.EXTRA_STREAM, Uri
										.parse(MediaStore.Images.Media
												.insertImage(mContext
														.getContentResolver(),
														imagePath
																.getAbsolutePath(),
														"", "")));

							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					} else {
						launchIntent.putExtra(Intent.EXTRA_STREAM, getUri());
					}
					// Restricting the intent to the found package keeps the system from showing
					// its own chooser.
					launchIntent
							.setPackage(resInfo.activityInfo.packageName);
				} else if (packageName.contains("mail")) {

					Log.d(TAG, "Mail: " + resInfo.activityInfo.packageName);
					launchIntent.setAction(Intent.ACTION_SEND);

					launchIntent.setType("image/jpeg");
					launchIntent.putExtra(Intent.EXTRA_TEXT, getMessage());

					launchIntent.putExtra(Intent.EXTRA_STREAM, Uri
							.fromFile(new File(getFileLink())));
					
					if (getUri() == null) {
						File imagePath = new File(Environment
								.getExternalStorageDirectory()
								+ "/Screenshot.png");
						if (imagePath.exists()) {
							try {
								launchIntent.putExtra(Intent.EXTRA_STREAM, Uri
										.parse(MediaStore.Images.Media
												.insertImage(mContext
														.getContentResolver(),
														imagePath
																.getAbsolutePath(),
														"", "")));

							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					} else {
						launchIntent.putExtra(Intent.EXTRA_STREAM, getUri());
					}
					launchIntent
							.setPackage(resInfo.activityInfo.packageName);

				} else if (packageName.contains("face")) {

					Log.d(TAG, "Facebook: "
							+ resInfo.activityInfo.packageName);

					launchIntent.setAction(Intent.ACTION_SEND);

					launchIntent.setType("image/jpeg");
					launchIntent.putExtra(Intent.EXTRA_TEXT, getMessage());
					launchIntent.putExtra(Intent.EXTRA_STREAM, Uri
							.fromFile(new File(getFileLink())));
					if (getUri() == null) {
						File imagePath = new File(Environment
								.getExternalStorageDirectory()
								+ "/Screenshot.png");
						if (imagePath.exists()) {
							try {
								launchIntent.putExtra(Intent.EXTRA_STREAM, Uri
										.parse(MediaStore.Images.Media
												.insertImage(mContext
														.getContentResolver(),
														imagePath
																.getAbsolutePath(),
														"", "")));

							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					} else {
						launchIntent.putExtra(Intent.EXTRA_STREAM, getUri());
					}
					launchIntent
							.setPackage(resInfo.activityInfo.packageName);
					
					
				} else if (packageName.contains("mms")) {

					launchIntent.setAction(Intent.ACTION_SEND);

					launchIntent.setType("image/jpeg");
					launchIntent.putExtra(Intent.EXTRA_TEXT, getMessage());

					launchIntent.putExtra(Intent.EXTRA_STREAM, Uri
							.fromFile(new File(getFileLink())));
					if (getUri() == null) {
						File imagePath = new File(Environment
								.getExternalStorageDirectory()
								+ "/Screenshot.png");
						if (imagePath.exists()) {
							try {
								launchIntent.putExtra(Intent.EXTRA_STREAM, Uri
										.parse(MediaStore.Images.Media
												.insertImage(mContext
														.getContentResolver(),
														imagePath
																.getAbsolutePath(),
														"", "")));

							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					} else {
						launchIntent.putExtra(Intent.EXTRA_STREAM, getUri());
					}
					launchIntent
							.setPackage(resInfo.activityInfo.packageName);

				} else if (packageName.contains("android.email")) {

					Log.d(TAG, "EMAil: " + resInfo.activityInfo.packageName);

					// Replaces the intent built so far with the package's launch intent, so no
					// message or image is attached.
					launchIntent = packageManager
							.getLaunchIntentForPackage(packageName);

				} else if (packageName.contains("android.gm")) {

					// Unlike the other send branches this one sets no action, reads the message as
					// HTML, adds the subject, and then points at a fixed compose class.
					Log.d(TAG, "Other: " + resInfo.activityInfo.packageName);
					launchIntent.setType("image/jpeg");

					launchIntent.putExtra(android.content.Intent.EXTRA_TEXT,
							Html.fromHtml(getMessage()));

					launchIntent.putExtra(
							android.content.Intent.EXTRA_SUBJECT, getSubject());
					launchIntent.putExtra(Intent.EXTRA_STREAM, Uri
							.fromFile(new File(getFileLink())));

					if (getUri() == null) {
						File imagePath = new File(Environment
								.getExternalStorageDirectory()
								+ "/Screenshot.png");
						if (imagePath.exists()) {

							try {
								launchIntent.putExtra(Intent.EXTRA_STREAM, Uri
										.parse(MediaStore.Images.Media
												.insertImage(mContext
														.getContentResolver(),
														imagePath
																.getAbsolutePath(),
														"", "")));

							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					} else {

						launchIntent.putExtra(Intent.EXTRA_STREAM, getUri());
					}

					// setDataAndType also resets the type that setType set earlier, so the type
					// ends up image/jpeg again with an empty data Uri.
					launchIntent.setDataAndType(Uri.parse(""), "image/jpeg");
					launchIntent.setClassName("com.google.android.gm",
							"com.google.android.gm.ComposeActivityGmail");
					launchIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
							new String[] { "" });

				} else if (packageName.contains("insta")) {

					Log.d(TAG, "Instagram: "
							+ resInfo.activityInfo.packageName);
					launchIntent.setAction(Intent.ACTION_SEND);

					// Unlike the branches above, there is no file-link stream here, so without a
					// uri or screenshot no image is attached.
					launchIntent.setType("image/*");

					if (getUri() == null) {
						File imagePath = new File(Environment
								.getExternalStorageDirectory()
								+ "/Screenshot.png");
						if (imagePath.exists()) {
							try {
								launchIntent.putExtra(Intent.EXTRA_STREAM, Uri
										.parse(MediaStore.Images.Media
												.insertImage(mContext
														.getContentResolver(),
														imagePath
																.getAbsolutePath(),
														"", "")));

							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					} else {
						launchIntent.putExtra(Intent.EXTRA_STREAM, getUri());
					}
					launchIntent.putExtra(Intent.EXTRA_TEXT, message);
					 // Targets a fixed package instead of the one found in resInfos.
					 launchIntent.setPackage("com.instagram.android");
					 Activity activity = (Activity) mContext;
					 activity.startActivityForResult(launchIntent,0);
					 
					 // Returning here skips the ShareCallBack notification and the analytics below
					 // for this branch.
					 return ;
				} else {

					launchIntent.setAction(Intent.ACTION_SEND);
					// Any other match is sent as text only.
					launchIntent.setType("text/plain");
					launchIntent.putExtra(Intent.EXTRA_TEXT, getMessage());
					launchIntent
							.setPackage(resInfo.activityInfo.packageName);
				}
				

				// Both casts need the host context to be an Activity and a ShareCallBack; if
				// either fails, the outer catch logs it after the activity may already have
				// started.
				Activity activity = (Activity) mContext;
				activity.startActivityForResult(launchIntent,0);
				ShareCallBack share=(ShareCallBack)mContext;
				share.sharedAppName(packageName);
				StoreDetails sd = new StoreDetails();
				IniteMkitDetails emkitDetails = sd.getIniteMkitDetails(mContext);
				JSONParser.getContext(mContext);
				new SightingsAsyncTask(ActivityManager.sightingsnotify);
				Logger.d(TAG, "Alex "+emkitDetails.getSightingURL());
				Logger.d(TAG, "Alex "+emkitDetails.getEmp2UserId());
				
				SharedPreferences pref = mContext.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
				pref.getString("cardid", null);
				System.out.println("  pref.getString(cardid, null)::"+pref.getString("cardid", null));
				// Records the share for analytics, with the picked name as link type and
				// ActivityManager.eventTitle in the page name, subsection and link name.
				OmnitureLog omni=new OmnitureLog();

				omni.setSiteName(mContext.getString(R.string.nfl_site_name));

				omni.setSiteSection(mContext.getString(R.string.nfl_site_section));

				omni.setSiteSubsection(ActivityManager.eventTitle);

				omni.setPageType(mContext.getString(R.string.nfl_site_name));

				omni.setPageName("[nfl mobile:superbowl:"+ActivityManager.eventTitle +":event card"+"]");

				omni.setLinkModule(mContext.getString(R.string.nfl_link_module_share));

				omni.setLinkType(packageName);

				omni.setLinkName(ActivityManager.eventTitle);
				
				omni.setEventsCheckIn("");
				omni.setEventshare("true");

				// "na" unless a fish_key value is stored, which turns it into "fanpass".
				String fanpass="na";
				SharedPreferences pref1 = mContext.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
				if(pref1.getString("fish_key", null)!= null){
					fanpass="fanpass";
				}

				omni.setFanpassLogin(fanpass);
				
				// The default "" means a missing external_ref_id gives an empty id.
				String SynchUserid="";
				if(pref1.getString("external_ref_id", "")!= null){
					SynchUserid = pref1.getString("external_ref_id", "");
				}

				omni.setSynchUserid(SynchUserid);
			}

		} catch (Exception e) {
			Log.e(TAG, "ERROR ");
			e.printStackTrace();
		}

	}

	/**
	 * Sends a fixed text to the given activity by explicit component.
	 */
	private void share(ResolveInfo appInfo) {

		Log.d(TAG, "Share(): NAme: " + appInfo.activityInfo.packageName
				+ " NAME: " + appInfo.activityInfo.name);

		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.");
		if (appInfo != null) {
			sendIntent.setComponent(new ComponentName(
					appInfo.activityInfo.packageName, appInfo.activityInfo.name));
		}
		sendIntent.setType("text/plain");
		mContext.startActivity(sendIntent);

	}

	public String getSubject() {
		return subject;
	}

	public String getMessage() {
		return message;
	}

	public String getFileLink() {
		return fileLink;
	}

	public String getImageLink() {
		return imageLink;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setFileLink(String fileLink) {
		this.fileLink = fileLink;
	}

	public void setImageLink(String imageLink) {
		this.imageLink = imageLink;
	}

	public Uri getUri() {
		return uri;
	}

	public void setUri(Uri uri) {
		this.uri = uri;
	}

	/**
	 * Called back by DownloadImageAsyncTask with the local path of the downloaded image. The path
	 * becomes the stream Uri, and the chooser entry saved in position is launched.
	 */
	@Override
	public void downloadAppImage(String path) {
		try {
			setUri(Uri.parse(path));
		} catch (Exception e) {
			Logger.i(TAG, "url is null");
			try {
				Toast.makeText(mContext, "Could not attach image.",
						Toast.LENGTH_SHORT).show();
			} catch (Exception e1) {

			}
		}
		// The list is queried again, so position points at the picked app only if the installed
		// launcher activities have not changed since the dialog was shown.
		final List<String> packages = this.getPackageNameList();
		invokeApplication(packages.get(position));
	}

	@Override
	public void ShareMessage(Context context, String subject, String message,
			String fileLink, String imageLink) {
		setSubject(subject);
		setMessage(message);
		setFileLink(fileLink);
		setImageLink(imageLink);
		// Clears a uri from an earlier download so it is not attached to this share.
		setUri(null);
		onShareClick();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		Log.i("SS", "onActivityResult: " + requestCode + ", " + resultCode
				+ ", " + (data != null ? data.toString() : "empty intent"));
	}

	@Override
	public void shareinginfo(String info,Context context) {
		Logger.i(TAG, "onActivityResult in shareinginfo");
	}
}
