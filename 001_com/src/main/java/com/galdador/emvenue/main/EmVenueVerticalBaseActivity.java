/*
 * Shows a venue's menu as a vertical list of image tiles, drawing first from a cached JSON copy
 * and then refreshing it from the network. onCreate renders any cached menu stored under a key
 * built from the venue id. If an app user id is stored, it fetches the menu directly; otherwise it
 * requests an app id first and fetches the menu from either app id callback. emVenueMenuSuccess
 * stores and redraws the response only when nothing is cached or the response's last-updated time
 * is later than the cached one. The adapter turns the first quick menu list's sub-menu entries
 * into rows, and a tap logs an event before opening a deep link, a web page or the member screen.
 */
package com.galdador.emvenue.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.vendor.EmVendorMemberActivity;
import com.galdador.emvenue.model.EmQuickMenu;
import com.galdador.emvenue.model.EmQuickMenuList;
import com.galdador.emvenue.model.EmSubMenuList;
import com.galdador.emvenue.plugin.asynctask.EmvenueAppIdAsyncTask;
import com.galdador.emvenue.plugin.asynctask.EmvenueMenuAsyncTask;
import com.galdador.emvenue.plugin.notifier.EmvenueAppIdNotifier;
import com.galdador.emvenue.plugin.notifier.EmvenueMenuNotifier;
import com.galdador.emvenue.utils.EmVenueUtility;
import com.galdador.emvenue.utils.Logger;
import com.galdador.emvenue.utils.StoreDetails;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

/**
 * Receives the results of the menu, app id and log event tasks through the three notifier
 * interfaces, so each task is created with this activity as its notifier.
 */
public class EmVenueVerticalBaseActivity extends Activity implements EmvenueMenuNotifier,EmvenueAppIdNotifier,EmvenueLogEventNotifier{
    String TAG = EmVenueVerticalBaseActivity.class.getSimpleName();
    ListView emvenue_vertical_listview;
    MenuListAdapter mAdapter;
    /**
     * Assigned by the MenuListAdapter constructor, so each new adapter replaces it with a fresh
     * Picasso handle.
     */
    Picasso picassoInstance = null;
    int emvenueId;
    /**
     * Storage key for the cached menu JSON, formed as "carousel_menu_" plus the venue id. For
     * example, venue id 5 gives "carousel_menu_5".
     */
    String key;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EmVenueUtility.loadFonts(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.emvenue_vertical_base_activity);
        if (getIntent() != null) {
            // Without an "emvenueId" extra, the venue id string resource is parsed as the default,
            // so that resource must hold an integer.
            emvenueId = getIntent().getIntExtra("emvenueId", Integer.parseInt(getResources().getString(R.string.emvenue_trailblzers_venueid)));
            key = "carousel_menu_"+emvenueId;
        } else {
            // Only the venue id is set on this branch; key is not assigned here.
            emvenueId = Integer.parseInt(getResources().getString(R.string.emvenue_trailblzers_venueid));
        }
        emvenue_vertical_listview = (ListView) findViewById(R.id.emvenue_vertical_listview);
        // A null divider removes the separator lines, so the tiles sit edge to edge.
        emvenue_vertical_listview.setDivider(null);
        // Any cached menu is drawn at once, before the network result arrives, so the list is not
        // empty while the request runs.
        if (StoreDetails.getMenuListData(this,key)!=null && StoreDetails.getMenuListData(this,key).length()>0){
            dataUpdating();
        }
        // check app_user_id
        if (StoreDetails.getAppUserId(this) != null && StoreDetails.getAppUserId(this).length() > 0) {
            if (EmVenueUtility.isNetworkAvailable(this)) {
                EmvenueMenuAsyncTask menuAsyncTask = new EmvenueMenuAsyncTask(this, getApplicationContext());
                // From Honeycomb on, plain execute() runs AsyncTasks one after another on a single
                // thread. The thread pool executor lets this task run alongside other tasks.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    menuAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "" + emvenueId);
                } else {
                    menuAsyncTask.execute("" + emvenueId);
                }
            } else {
                EmVenueUtility.createDialog(this, getResources().getString(R.string.app_name), getResources().getString(R.string.network_text), false);
            }

        } else {
            if (EmVenueUtility.isNetworkAvailable(this)) {
                // The progress dialog is shown only on this path. It is hidden in
                // emVenueMenuSuccess or emVenueMenuFailure, or in the app id callbacks when offline.
                EmVenueUtility.showProgressDlg(this, null);
                EmvenueAppIdAsyncTask appasync = new EmvenueAppIdAsyncTask(this, getApplicationContext());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    appasync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    appasync.execute();
                }
            } else {
                EmVenueUtility.createDialog(this, getResources().getString(R.string.app_name), getResources().getString(R.string.network_text), false);
            }
        }
    }

    /**
     * Rebuilds the list from the cached JSON alone; onCreate calls this only when the cache under
     * key is non-empty.
     */
    public void dataUpdating() {
        Logger.i(TAG, "dataUpdating is going" + StoreDetails.getlastupdatedTime(EmVenueVerticalBaseActivity.this));
        String res = StoreDetails.getMenuListData(this,key);
        if (res != null) {
            Gson gson = new Gson();
            EmQuickMenu quickMenu = gson.fromJson(res.toString(), EmQuickMenu.class);
            // Sorting comes before the adapter is built, so the adapter's get(0) refers to the
            // first list in the comparator's order.
            Collections.sort(quickMenu.getEmQuickMenuLists(), EmQuickMenuList.menuSortComparator);
            mAdapter = new MenuListAdapter(getApplicationContext(), quickMenu);
            emvenue_vertical_listview.setAdapter(mAdapter);
            Logger.i(TAG, "the quickMenus is :::" + quickMenu.getEmQuickMenuLists().size());
        }
    }


    @Override
    public void emVenueMenuSuccess(String res) {
            Logger.d(TAG, "getEmvenueMenuList emVenueMenuSuccess:: " + res);
            EmVenueUtility.hideProgressDlg();
        if (res != null) {
            Gson gson = new Gson();
            EmQuickMenu quickMenu = gson.fromJson(res.toString(), EmQuickMenu.class);
            Logger.i(TAG, "dataUpdating is going res::" + quickMenu.getLastupdatedtime());
            // With no cached copy, the first response is saved with its last-updated time and
            // drawn without any comparison.
            if (StoreDetails.getMenuListData(this,key) == null) {
                Logger.i(TAG, "dataUpdating is going 1");
                StoreDetails.saveMenuListData(this,key, res);
                StoreDetails.savelastupdatedTime(this, quickMenu.getLastupdatedtime());
                Collections.sort(quickMenu.getEmQuickMenuLists(), EmQuickMenuList.menuSortComparator);
                mAdapter = new MenuListAdapter(getApplicationContext(), quickMenu);
                emvenue_vertical_listview.setAdapter(mAdapter);
            } else {
                try {
                    Logger.i(TAG, "dataUpdating is going 3");
                    // Both the cached and the new last-updated strings are parsed with this
                    // pattern.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date strDate = sdf.parse(gson.fromJson(StoreDetails.getMenuListData(this, key), EmQuickMenu.class).getLastupdatedtime());
                    Date endDate = sdf.parse(quickMenu.getLastupdatedtime());
                    Logger.i(TAG, "dataUpdating is going 4");
                    // The comparison is strictly greater. A response one second later than the
                    // cache replaces it, while an equal or older time leaves both the cache and
                    // the list unchanged.
                    if (endDate.getTime() > strDate.getTime()) {
                        Logger.i(TAG, "dataUpdating is going 5");
                        StoreDetails.saveMenuListData(this,key, res);
                        StoreDetails.savelastupdatedTime(this, quickMenu.getLastupdatedtime());
                        Collections.sort(quickMenu.getEmQuickMenuLists(), EmQuickMenuList.menuSortComparator);
                        mAdapter = new MenuListAdapter(getApplicationContext(), quickMenu);
                        emvenue_vertical_listview.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        Logger.i(TAG, "dataUpdating is going 6");
                    }
                } catch (Exception e) {
                    Logger.i(TAG, "dataUpdating is going 7");
                    e.printStackTrace();
                }
            }
            Logger.i(TAG, "the quickMenus is :::" + quickMenu.getEmQuickMenuLists().size());
        }

    }

    /**
     * Binds the sub-menu entries of the first quick menu list, one row per entry. It is built with
     * the application context.
     */
    public class MenuListAdapter extends BaseAdapter {
        EmQuickMenu quickMenu;
        private Context context;
        private LayoutInflater mInflater;
        public MenuListAdapter(Context context, EmQuickMenu quickMenu) {
            this.context = context;
            this.quickMenu = quickMenu;
            picassoInstance = Picasso.with(context);
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The row count comes from the first quick menu list alone; the other lists are never
            // shown.
            return quickMenu.getEmQuickMenuLists().get(0).getSubMenuList().size();
        }

        @Override
        public Object getItem(int position) {
            return quickMenu.getEmQuickMenuLists().get(0).getSubMenuList().get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, since the entries carry no id of their own here.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            VerticalViewHolder holder;
            // A new view is inflated only when no recycled view is available. Recycled views reuse
            // the holder stored in their tag, which avoids repeated findViewById calls.
            if (convertView == null) {
                holder = new VerticalViewHolder();
                // Inflating with a null parent means the layout params of the item root are not
                // applied.
                convertView = mInflater.inflate(R.layout.emvenue_vertical_base_list_item, null);
                holder.background_image = (ImageView) convertView.findViewById(R.id.background_image);
                holder.title_textview = (TextView) convertView.findViewById(R.id.title_textview);
                convertView.setTag(holder);
            } else {
                holder = (VerticalViewHolder) convertView.getTag();
            }
            // The drawable name is the entry's icon plus "_" plus the static current venue id. For
            // example, icon "tickets" with venue id 7 looks up the drawable "tickets_7".
            String icon = quickMenu.getEmQuickMenuLists().get(0).getSubMenuList().get(position).getIcon() + "_" + EmVenue.currentVenueId;
            int resource = getImage(context, icon);
            Logger.i(TAG, "the icon is::" + quickMenu.getEmQuickMenuLists().get(0).getSubMenuList().get(position).getIcon() + "_" + EmVenue.currentVenueId);
            // A result of 0 means no drawable has that name, so the default background is loaded
            // at 700 by 422 instead.
            if (resource != 0) {
                picassoInstance.load(resource).error(R.drawable.emv_default_bg).into(holder.background_image);
            } else {
                picassoInstance.load(R.drawable.emv_default_bg).resize(700, 422).into(holder.background_image);
            }

            // The listener is set on every bind, so a recycled view's listener captures the
            // position it now shows.
            holder.background_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every tap first sends a USER_ACTION / SUBMENU_SELECTED event as JSON on a
                    // background task, with the entry's deep link as its value. The event's
                    // success and failure callbacks do nothing.
                    EmvenueLogEvent logEvent = new EmvenueLogEvent();
                    logEvent.setAppUserId(StoreDetails.getAppUserId(context));
                    logEvent.setEventCategory("USER_ACTION");
                    logEvent.setEventType("SUBMENU_SELECTED");
                    logEvent.setEventValue(quickMenu.getEmQuickMenuLists().get(0).getSubMenuList().get(position).getDeeplink_url());
                    Gson gson = new Gson();
                    String LogeventData = gson.toJson(logEvent);
                    Logger.i("", "the LogeventData is:::" + LogeventData);
                    EmvenueLogEventAsyncTask eventAsyncTask = new EmvenueLogEventAsyncTask(EmVenueVerticalBaseActivity.this, context);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        eventAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, LogeventData);
                    } else {
                        eventAsyncTask.execute(LogeventData);
                    }
                    // The string "1" marks an entry that needs sign-in. Any other value opens the
                    // link directly through the ACTION_VIEW branch.
                    if (quickMenu.getEmQuickMenuLists().get(0).getSubMenuList().get(position).getSignupRequired().equals("1")) {
                        // A user who is not signed in through the kit instance is sent to
                        // EmVendorMemberActivity instead of the link.
                        if (EmkitInstance.getInstance(context).isUserSignedIntoSkidata(context)) {
                            String deeplink = quickMenu.getEmQuickMenuLists().get(0).getSubMenuList().get(position).getDeeplink_url();
                            String weburl = quickMenu.getEmQuickMenuLists().get(0).getSubMenuList().get(position).getWeburl();
                            // This intent carries only data, flags and extras and has no action,
                            // unlike the ACTION_VIEW intent in the no-sign-in branch.
                            Intent deeplinkIntent = new Intent();
                            // A web url counts as present only when it is non-null, is not the
                            // literal "null" and is not blank after trimming. In that case it
                            // travels as the "emvenue_web_url" extra, the entry value goes as
                            // "emvenue_title", and network access is required.
                            if (weburl != null && !weburl.trim().equals("null") && weburl.trim().length() > 0) {
                                Logger.i("CardAdapter", "the weburl is::" + weburl);
                                if (EmVenueUtility.isNetworkAvailable(context)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("emvenue_web_url", weburl);
                                    bundle.putString("emvenue_title", quickMenu.getEmQuickMenuLists().get(0).getSubMenuList().get(position).getValue());
                                    deeplinkIntent.putExtras(bundle);
                                    deeplinkIntent.setData(Uri.parse(deeplink));
                                    // FLAG_ACTIVITY_NEW_TASK is needed because the adapter's
                                    // context is the application context, not an activity.
                                    deeplinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(deeplinkIntent);
                                } else {
                                    Logger.i("CardAdapter", "No Interent Connection is::");
                                    // In the sign-in branch, being offline shows a short toast,
                                    // while the branch without sign-in shows a dialog.
                                    Toast.makeText(context, context.getResources().getString(R.string.network_text), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                deeplinkIntent.setData(Uri.parse(deeplink));
                                deeplinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(deeplinkIntent);
                            }

                        } else {
                            Intent memberIntent = new Intent(context, EmVendorMemberActivity.class);
                            memberIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(memberIntent);
                        }
                    } else {
                        String deeplink = quickMenu.getEmQuickMenuLists().get(0).getSubMenuList().get(position).getDeeplink_url();
                        String weburl = quickMenu.getEmQuickMenuLists().get(0).getSubMenuList().get(position).getWeburl();
                        Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
                        if (weburl != null && !weburl.trim().equals("null") && weburl.trim().length() > 0) {
                            Logger.i("verticaladapter", "the weburl is1::" + weburl);
                            if (EmVenueUtility.isNetworkAvailable(context)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("emvenue_web_url", weburl);
                                bundle.putString("emvenue_title", quickMenu.getEmQuickMenuLists().get(0).getSubMenuList().get(position).getValue());
                                deeplinkIntent.putExtras(bundle);
                                deeplinkIntent.setData(Uri.parse(deeplink));
                                deeplinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(deeplinkIntent);
                            } else {
                                Logger.i("verticaladapter", "No Interent Connection is::");
                                // The dialog is given the activity instead of the adapter's
                                // application context, since a dialog needs an activity window.
                                EmVenueUtility.createDialog(EmVenueVerticalBaseActivity.this, context.getResources().getString(R.string.app_name), context.getResources().getString(R.string.network_text), false);
                            }
                        } else {
                            deeplinkIntent.setData(Uri.parse(deeplink));
                            deeplinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(deeplinkIntent);
                        }
                    }
                }
            });
            // The row title is the entry's value, the same string sent as "emvenue_title".
            holder.title_textview.setText(quickMenu.getEmQuickMenuLists().get(0).getSubMenuList().get(position).getValue());
            return convertView;
        }

        public class VerticalViewHolder {
            public ImageView background_image;
            public TextView title_textview;
        }
    }
    @Override
    public void emVenueMenuFailure() {
        EmVenueUtility.hideProgressDlg();
    }
    /**
     * Resolves a drawable by name in this package. It returns 0 for a null name or when no
     * drawable matches, and getView checks for that 0.
     */
    public int getImage(Context context, String name) {
        if (name == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id;
    }

    @Override
    public void emvenueonAppIdSuccess(String res) {
        if (EmVenueUtility.isNetworkAvailable(this)) {
            Logger.i(TAG, "The EmvenueMenuAsyncTask calling ::");

            EmvenueMenuAsyncTask menuAsyncTask = new EmvenueMenuAsyncTask(EmVenueVerticalBaseActivity.this, getApplicationContext());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                menuAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "" + emvenueId);
            } else {
                menuAsyncTask.execute("" + emvenueId);
            }
        } else {
            EmVenueUtility.hideProgressDlg();
            EmVenueUtility.createDialog(this, getResources().getString(R.string.app_name), getResources().getString(R.string.network_text), false);
        }
    }

    @Override
    public void emvenueonAppIdFailure() {
        if (EmVenueUtility.isNetworkAvailable(EmVenueVerticalBaseActivity.this)) {
            Logger.i(TAG, "The EmvenueMenuAsyncTask calling ::");
            EmvenueMenuAsyncTask menuAsyncTask = new EmvenueMenuAsyncTask(EmVenueVerticalBaseActivity.this, getApplicationContext());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                menuAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "" + emvenueId);
            } else {
                menuAsyncTask.execute("" + emvenueId);
            }
        } else {
            EmVenueUtility.hideProgressDlg();
            EmVenueUtility.createDialog(EmVenueVerticalBaseActivity.this, getResources().getString(R.string.app_name), getResources().getString(R.string.network_text), false);
        }
    }

    @Override
    public void emvenueLogEventSuccess(String res) {
    }

    @Override
    public void emvenueLogEventFailure() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
