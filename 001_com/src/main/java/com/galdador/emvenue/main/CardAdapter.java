/*
 * Binds a list of EmSubMenuList entries to RecyclerView cards. Each card shows a remote image, a
 * local drawable found by icon name plus the current venue id, or a default background with the
 * title visible. A tap opens the entry's deeplink, adding the web URL and title as extras when a
 * web URL is set and the network is up. Entries whose sign-up flag is "1" need a signed-in user:
 * otherwise the member activity opens. For a signed-in user, a SUBMENU_SELECTED event is first
 * posted as JSON through an async task that reports back to this adapter. The list and context
 * given to the constructor are stored by reference and read on every bind and click.
 */
package com.galdador.emvenue.main;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.vendor.EmVendorMemberActivity;
import com.galdador.emvenue.model.EmSubMenuList;
import com.galdador.emvenue.utils.EmVenueUtility;
import com.galdador.emvenue.utils.Logger;
import com.galdador.emvenue.utils.StoreDetails;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.MyViewHolder> implements EmvenueLogEventNotifier {
    LayoutInflater inflater;
    ArrayList<EmSubMenuList> subMenuList;
    ArrayList<ImageView> dots;
    private boolean falg;
    /**
     * Created once in the constructor and reused for every bind, rather than fetched per item.
     */
    private Picasso picassoInstance = null;
    Context context;

    public CardAdapter(Context context, ArrayList<EmSubMenuList> subMenuList, ArrayList<ImageView> dots) {
        this.context = context;
        this.subMenuList = subMenuList;
        this.dots = dots;
        picassoInstance = Picasso.with(context);
    }

    /**
     * Caches the card's views, looked up by id once per inflated item, so rebinding a recycled
     * holder does no view searches.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title_textView;
        ImageView imgflag;
        RelativeLayout cardLayout;

        public MyViewHolder(View view) {
            super(view);
            imgflag = (ImageView) view.findViewById(R.id.flag);
            title_textView = (TextView) view.findViewById(R.id.title_textView);
            cardLayout = (RelativeLayout) view.findViewById(R.id.cardLayout);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent so layout params come from the RecyclerView, but not attached,
        // because the RecyclerView attaches item views itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.emvenue_viewitem, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Reset first because holders are recycled: an earlier bind may have left the title
        // invisible.
        holder.title_textView.setVisibility(View.VISIBLE);
        holder.title_textView.setText(subMenuList.get(position).getValue());

        // A null or blank icon takes the default background with the title shown. An icon starting
        // with "http" (which also covers "https") is loaded remotely. Anything else is treated as
        // a local drawable name.
        if (subMenuList.get(position).getIcon() != null && subMenuList.get(position).getIcon().trim().length() > 0) {
            if (subMenuList.get(position).getIcon().startsWith("http")) {
                picassoInstance.load(subMenuList.get(position).getIcon()).into(holder.imgflag);
                // Title hidden whenever an image stands in for the card.
                holder.title_textView.setVisibility(View.INVISIBLE);
            } else {
                // Local drawables are named "<icon>_<venueId>"
                String icon = subMenuList.get(position).getIcon() + "_" + EmVenue.currentVenueId;
                // For icon "map" and a current venue id of 12, the name looked up is "map_12".
                int resourse = getImage(context, icon);
                // getIdentifier yields 0 when no drawable has that name, so the default background
                // is used instead of a failed load.
                if (resourse == 0) {
                    picassoInstance.load(R.drawable.emv_default_bg).into(holder.imgflag);
                } else
                    picassoInstance.load(resourse).error(R.drawable.emv_default_bg).into(holder.imgflag);
                holder.title_textView.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.title_textView.setVisibility(View.VISIBLE);
            picassoInstance.load(R.drawable.emv_default_bg).into(holder.imgflag);
        }
        	// A new listener is set on every bind. It reads the entry at the bound position when
        	// clicked, not when bound.
        	holder.cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try{
                        Logger.i("the deeplink url::", subMenuList.get(position).getDeeplink_url());
                        // Only the exact string "1" requires sign-up; any other value goes
                        // straight to opening the link.
                        if(subMenuList.get(position).getSignupRequired().equals("1"))
                                {
                                    if(EmkitInstance.getInstance(context).isUserSignedIntoSkidata(context))
                                    {
                                                    String deeplinkUrlStr = subMenuList.get(position).getDeeplink_url();
                                                    String weburlStr = subMenuList.get(position).getWeburl();
                                                    final Intent intent = new Intent();
                                                    // The event is only built and sent in the signed-in
                                                    // sign-up branch. Location is fixed at "0.0" for
                                                    // both coordinates.
                                                    EmvenueLogEvent logEvent = new EmvenueLogEvent();
                                                    logEvent.setAppUserId(StoreDetails.getAppUserId(context));
                                                    logEvent.setEventCategory("USER_ACTION");
                                                    logEvent.setEventType("SUBMENU_SELECTED");
                                                    logEvent.setEventValue(deeplinkUrlStr);
                                                    logEvent.setLatitude("0.0");
                                                    logEvent.setLongitude("0.0");


                                                    Gson gson = new Gson();
                                                    String LogeventData = gson.toJson(logEvent);
                                                    Logger.i("", "the LogeventData is:::" + LogeventData);

                                                    EmvenueLogEventAsyncTask eventAsyncTask = new EmvenueLogEventAsyncTask(CardAdapter.this, context);
                                                    // From API 11, execute() runs tasks one after
                                                    // another on a shared serial executor, so the thread
                                                    // pool lets this log call run alongside other tasks.
                                                    // Older versions use plain execute().
                                                    if (Build.VERSION.SDK_INT >= 11) {
                                                        eventAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{LogeventData});
                                                    } else {
                                                        eventAsyncTask.execute(new String[]{LogeventData});
                                                    }

                                                    // A web URL counts as present only if it is
                                                    // non-null, not blank, and not the literal text
                                                    // "null" after trimming, so " null " is treated as
                                                    // absent.
                                                    if (weburlStr != null && !weburlStr.trim().equals("null") && weburlStr.trim().length() > 0) {
                                                        Logger.i("CardAdapter", "the weburl is::" + weburlStr);
                                                        // The network is checked only when a web URL is
                                                        // present; a bare deeplink is launched without a
                                                        // check.
                                                        if (EmVenueUtility.isNetworkAvailable(context)) {
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("emvenue_web_url", weburlStr);
                                                            bundle.putString("emvenue_title", subMenuList.get(position).getValue());
                                                            intent.putExtras(bundle);
                                                            // This intent has no action, unlike the ACTION_VIEW
                                                            // intent in the other branch, so matching rests on
                                                            // the data URI and categories.
                                                            intent.setData(Uri.parse(deeplinkUrlStr));
                                                            // Needed because the context may not be an Activity,
                                                            // and starting an activity from a non-Activity
                                                            // context requires a new task.
                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            context.startActivity(intent);
                                                        } else {
                                                            Logger.i("CardAdapter", "No Interent Connection is::");
                                                            // Offline feedback here is a toast, while the
                                                            // non-sign-up branch shows a dialog.
                                                            Toast.makeText(context, context.getResources().getString(R.string.network_text), Toast.LENGTH_SHORT).show();
                                                        }

                                                    } else {

                                                        intent.setData(Uri.parse(deeplinkUrlStr));
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        context.startActivity(intent);
                                                    }
                                        }
                                    else
                                        {
                                                    // A user who is not signed in gets the member
                                                    // screen. No event is logged and the link is not
                                                    // opened.
                                                    Intent memberintent = new Intent(context, EmVendorMemberActivity.class);
                                                    memberintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    context.startActivity(memberintent);
                                        }
                                 }
                        else
                                {
                                            String deeplinkUrlStr = subMenuList.get(position).getDeeplink_url();
                                            String weburlStr = subMenuList.get(position).getWeburl();
                                            final Intent intent = new Intent(Intent.ACTION_VIEW);

                                            if (weburlStr != null && !weburlStr.trim().equals("null") && weburlStr.trim().length() > 0) {
                                                Logger.i("CardAdapter", "the weburl is1::" + weburlStr);
                                                if (EmVenueUtility.isNetworkAvailable(context)) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("emvenue_web_url", weburlStr);
                                                    bundle.putString("emvenue_title", subMenuList.get(position).getValue());
                                                    intent.putExtras(bundle);
                                                    intent.setData(Uri.parse(deeplinkUrlStr));
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    context.startActivity(intent);
                                                } else {
                                                    Logger.i("CardAdapter", "No Interent Connection is::");
                                                    // Uses EmVenueUtility.createDialog, not this class's
                                                    // static createDialog.
                                                    EmVenueUtility.createDialog(context, context.getResources().getString(R.string.app_name), context.getResources().getString(R.string.network_text), false);
                                                }

                                            } else {

                                                intent.setData(Uri.parse(deeplinkUrlStr));
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                context.startActivity(intent);
                                            }
                                    }
                    }
                     catch (ActivityNotFoundException e)
                    {
                        Logger.i("CardAdapter", "No activity found to open the link::" + e.getMessage());
                        Toast.makeText(context, context.getResources().getString(R.string.emvenue_unable_open_msg), Toast.LENGTH_SHORT).show();
                    }

                }
            });

    }

    /**
     * Looks up a drawable by name in the app's own package. Returns 0 both for a null name and for
     * a name with no matching resource, which the bind code treats as "use the default".
     */
    public int getImage(Context appContext, String imageName) {
        if (imageName == null) {
            return 0;
        } else {
            int resourceId = appContext.getResources().getIdentifier(imageName, "drawable", appContext.getPackageName());
            return resourceId;
        }
    }

    @Override
    public int getItemCount() {
        // Reads the stored list directly, so the caller must notify the adapter after changing
        // that list.
        return subMenuList.size();
    }

    /**
     * Left empty, so a logging result never changes the UI.
     */
    @Override
    public void emvenueLogEventSuccess(String response) {

    }

    @Override
    public void emvenueLogEventFailure() {

    }


    /**
     * Builds a modal alert that back presses and outside taps cannot cancel; only the OK button
     * closes it. The title is set on the created dialog rather than the builder.
     */
    public static void createDialog(Context mContext, String title, String message, boolean isfinish) {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(mContext);
        alertbox.setMessage(message);
        alertbox.setCancelable(false);
        alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();

            }
        });
        AlertDialog alert = alertbox.create();
        alert.setTitle(title);
        alert.setCancelable(false);
        alert.show();
    }
}
