/*
 * Shows a venue's submenu as a vertical list, filled first from menu JSON cached under a per-venue
 * key and then from a network refresh. onCreateView shows any cached copy. It then fetches the
 * menu directly when an app user id is stored, or first runs the app id task, whose success and
 * failure callbacks both go on to the menu fetch. emVenueMenuSuccess stores and rebinds the
 * response only when nothing is cached or its last-updated time is later than the cached one. The
 * adapter draws only the first menu group after sorting, and each row click logs a selection event
 * and then opens a web URL, a deep link or the member screen.
 */
package com.galdador.emvenue.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class EmvenueVerticalViewFragment extends Fragment implements
		EmvenueMenuNotifier, EmvenueAppIdNotifier, EmvenueLogEventNotifier {
	/**
	 * The tag is the base activity's simple name, not this fragment's, so log lines from both
	 * share one tag.
	 */
	String TAG = EmVenueVerticalBaseActivity.class.getSimpleName();
	ListView emvenue_vertical_listview;
	MenuListAdapter mAdapter;
	/**
	 * The adapter's constructor assigns this field and getView reads it, so it is set only once an
	 * adapter has been built.
	 */
	Picasso picassoInstance = null;
	int emvenueId;
	/**
	 * Preference key for the cached menu JSON; it is assigned only when the activity has an
	 * intent.
	 */
	String key;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
              Bundle savedInstanceState) {
       View v = inflater.inflate(R.layout.emvenue_vertical_base_activity, container, false);
       EmVenueUtility.loadFonts(getActivity());
		if (getActivity().getIntent() != null) {
			// Lookup order is fragment argument, then activity intent extra, then the resource
			// string parsed as an int. The fallback is parsed on every call, even when the
			// argument is present.
			emvenueId = getArguments()
					.getInt("emvenueId",
							getActivity().getIntent().getIntExtra(
									"emvenueId",
									Integer.parseInt(getResources().getString(
											R.string.emvenue_trailblzers_venueid))));
			// For example, venue id 12 gives the key "carousel_menu_12".
			key = "carousel_menu_" + emvenueId;
			Logger.i(TAG, "the emvenueId is ::" + emvenueId);
		} else {
			// This branch does not assign key, so the cache reads below run with key still unset.
			emvenueId = Integer.parseInt(getResources().getString(
					R.string.emvenue_trailblzers_appid));
		}
		emvenue_vertical_listview = (ListView) v.findViewById(R.id.emvenue_vertical_listview);
		// The cached menu is bound first so the list shows content before any network result
		// arrives.
		if(StoreDetails.getMenuListData(getActivity(), key)!=null && StoreDetails.getMenuListData(getActivity(), key).length()>0){
			dataUpdating();
		}
		// With a stored app user id, the app id step is skipped and the menu is fetched at once;
		// no progress dialog is shown on this path.
		if(StoreDetails.getAppUserId(getActivity())!=null && StoreDetails.getAppUserId(getActivity()).length()>0){
			if (EmVenueUtility.isNetworkAvailable(getActivity())) {
				EmvenueMenuAsyncTask menuAsyncTask = new EmvenueMenuAsyncTask(this,getActivity());
				// On API 11 and later, the thread pool executor keeps this task from queuing
				// behind other AsyncTasks on the default serial executor.
				if (Build.VERSION.SDK_INT >= 11) {
					menuAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "" + emvenueId);
				} else {
					menuAsyncTask.execute("" + emvenueId);
				}
			} else {
				EmVenueUtility.createDialog(getActivity(), getResources().getString(
						R.string.app_name), getResources().getString(R.string.network_text), false);
			}
		}else {
			if (EmVenueUtility.isNetworkAvailable(getActivity())) {
				// The menu callbacks, or the app id callbacks when offline, hide this dialog.
				EmVenueUtility.showProgressDlg(getActivity(),null);
				EmvenueAppIdAsyncTask appasync = new EmvenueAppIdAsyncTask(this, getActivity());
				if (Build.VERSION.SDK_INT >= 11) {
					appasync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					appasync.execute();
				}
			} else {
				EmVenueUtility.createDialog(getActivity(), getResources().getString(
						R.string.app_name), getResources().getString(R.string.network_text), false);
			}
		}	
		return v;
    }

	/**
	 * Rebuilds the adapter from the cached JSON. The sort must come before the adapter is built,
	 * because the adapter shows only the group at index 0 of the sorted list.
	 */
	public void dataUpdating(){
		Logger.i(TAG,"dataUpdating is going"+StoreDetails.getlastupdatedTime(getActivity()));
		String res = StoreDetails.getMenuListData(getActivity(), key);
		if(res!=null){
			Gson gson = new Gson();
			EmQuickMenu quickMenu = gson.fromJson(res, EmQuickMenu.class);
			Collections.sort(quickMenu.getEmQuickMenuLists(),
					EmQuickMenuList.menuSortComparator);
			mAdapter = new MenuListAdapter(getActivity(),quickMenu);
			emvenue_vertical_listview.setAdapter(mAdapter);
			Logger.i(TAG, "the quickMenus is :::"
					+ quickMenu.getEmQuickMenuLists().size());
		}
	}
	/**
	 * Rows are the submenu items of the first menu group only. Every count, item and view lookup
	 * calls get(0), so the parsed menu must hold at least one group.
	 */
	public class MenuListAdapter extends BaseAdapter {
		TextView title_textview;
		private LayoutInflater mInflater;
		private Context context;
		EmQuickMenu quickMenu;

		public MenuListAdapter(Context context,EmQuickMenu quickMenu) {
			this.context = context;
			this.quickMenu = quickMenu;
			picassoInstance = Picasso.with(context);
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return quickMenu.getEmQuickMenuLists().get(0)
					.getSubMenuList().size();
		}

		public Object getItem(int position) {
			return quickMenu.getEmQuickMenuLists().get(0)
					.getSubMenuList().get(position);
		}

		public long getItemId(int position) {
			// The position doubles as the row id.
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			VerticalViewHolder holder;
			// A new row inflates its views once and keeps them in a holder tag; a recycled row
			// reuses that holder.
			if (convertView == null) {
				holder = new VerticalViewHolder();
				convertView = mInflater.inflate(
						R.layout.emvenue_vertical_base_list_item, null);
				holder.background_image = (ImageView) convertView.findViewById(R.id.background_image);
				holder.title_textview = (TextView) convertView
						.findViewById(R.id.title_textview);
				holder.title_textview.setTypeface(EmVenueUtility.UniversLTStdCn);
				convertView.setTag(holder);
			} else {
				holder = (VerticalViewHolder) convertView.getTag();
			}
			// Builds a drawable name from the item icon and the current venue id; for example,
			// icon "food" with venue 12 gives "food_12".
			String icon = quickMenu.getEmQuickMenuLists()
					.get(0).getSubMenuList()
					.get(position).getIcon()+"_"+EmVenue.currentVenueId;
			int resource = getImage(context,icon);
			Logger.i(TAG, "the icon is::"+quickMenu.getEmQuickMenuLists()
					.get(0).getSubMenuList().get(position).getIcon()+"_"+EmVenue.currentVenueId);
			// getImage returns 0 when no drawable has that name, and the row then gets the default
			// background resized to 700 by 422.
			if(resource!=0){
				picassoInstance
						.load(resource)
						.error(R.drawable.emv_default_bg)
						.into(holder.background_image);
			}
			else{
				picassoInstance
						.load(R.drawable.emv_default_bg)
						.resize(700, 422)
						.into(holder.background_image);
			}
			// The anonymous listener needs a final copy of the row view to recolour it.
			final View finalConvertView = convertView;
			// The listener is replaced on every bind, so a recycled row always acts on its current
			// position.
			convertView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// Set the  background when clicked
					finalConvertView.setBackgroundColor(getResources()
							.getColor(R.color.emvenue_selected));
					// Log the selection asynchronously
					EmvenueLogEvent logEvent = new EmvenueLogEvent();
					// The event value is the item's deep link URL; the log callbacks ignore the
					// outcome.
					logEvent.setAppUserId(StoreDetails.getAppUserId(context));
					logEvent.setEventCategory("USER_ACTION");
					logEvent.setEventType("SUBMENU_SELECTED");
					logEvent.setEventValue(quickMenu.getEmQuickMenuLists().get(0).getSubMenuList().get(position).getDeeplink_url());
					Gson gson = new Gson();
					String LogeventData = gson.toJson(logEvent);
					Logger.i("", "the LogeventData is:::"+LogeventData);
					EmvenueLogEventAsyncTask eventAsyncTask = new EmvenueLogEventAsyncTask(EmvenueVerticalViewFragment.this, context);
					if (Build.VERSION.SDK_INT >= 11) {
						eventAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, LogeventData);
					} else {
						eventAsyncTask.execute(LogeventData);
					}
					// Any failure while opening the target, such as no activity for the URI, is
					// only printed, and the click does nothing more.
					try {
						// Only the exact string "1" requires sign-in; any other value, including
						// null, takes the open path below.
						if("1".equals(quickMenu.getEmQuickMenuLists().get(0).getSubMenuList().get(position).getSignupRequired())){
							if(EmkitInstance.getInstance(context).isUserSignedIntoSkidata(context)){
								String deeplink = quickMenu.getEmQuickMenuLists().get(0).getSubMenuList().get(position).getDeeplink_url();
								String weburl = quickMenu.getEmQuickMenuLists().get(0).getSubMenuList().get(position).getWeburl();
								// Unlike the ACTION_VIEW intent in the other branch, this intent
								// has no action and is resolved from its data URI alone.
								Intent deeplinkIntent = new Intent();
								// A blank web URL or the literal text "null" counts as no web URL.
								if(weburl!=null&&!weburl.trim().equals("null")&&weburl.trim().length()>0){
									Logger.i("CardAdapter", "the weburl is::"+weburl);
									if (EmVenueUtility.isNetworkAvailable(context)) {
										Bundle bundle = new Bundle();
										bundle.putString("emvenue_web_url", weburl);
										bundle.putString("emvenue_title", quickMenu.getEmQuickMenuLists().get(0).getSubMenuList().get(position).getValue());
										deeplinkIntent.putExtras(bundle);
										// The deep link is the target; the web URL travels as
										// extra "emvenue_web_url" and the item value as
										// "emvenue_title".
										deeplinkIntent.setData(Uri.parse(deeplink));
										deeplinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										context.startActivity(deeplinkIntent);
									} else {
										Logger.i("CardAdapter", "No Interent Connection is::");
										Toast.makeText(context, context.getResources().getString(R.string.network_text), Toast.LENGTH_SHORT).show();
									}
								}else{
									// With no web URL and an empty deep link, the click only logs
									// the event.
									if(deeplink!=null&&deeplink.length()>0){
										deeplinkIntent.setData(Uri .parse(deeplink));
										deeplinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										context.startActivity(deeplinkIntent);
									}
								}
							}else{
								// A user who is not signed in is sent to the member screen instead
								// of the item's target.
								Intent memberIntent = new Intent(context,EmVendorMemberActivity.class);
								memberIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(memberIntent);
							}
						}else{
							String deeplink = quickMenu.getEmQuickMenuLists().get(0).getSubMenuList().get(position).getDeeplink_url();
							String weburl = quickMenu.getEmQuickMenuLists().get(0).getSubMenuList().get(position).getWeburl();
							Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
							if(weburl!=null&&!weburl.trim().equals("null")&&weburl.trim().length()>0){
								Logger.i("verticaladapter", "the weburl is1::"+weburl);
								if (EmVenueUtility.isNetworkAvailable(context)) {
									Bundle bundle = new Bundle();
									bundle.putString("emvenue_web_url",weburl);
									bundle.putString("emvenue_title",quickMenu.getEmQuickMenuLists().get(0).getSubMenuList().get(position).getValue());
									deeplinkIntent.putExtras(bundle);
									deeplinkIntent.setData(Uri.parse(deeplink));
									deeplinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									context.startActivity(deeplinkIntent);
								} else {
									Logger.i("verticaladapter", "No Interent Connection is::");
									// Offline, this branch shows a dialog where the sign-in branch
									// shows a toast.
									EmVenueUtility.createDialog(context, context.getResources().getString(R.string.app_name), context.getResources().getString(R.string.network_text),false);
								}
							}else{
								deeplinkIntent.setData(Uri .parse(deeplink));
								deeplinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(deeplinkIntent);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			}); 
				// The title is set on every bind, so recycled rows never keep an old title.
				holder.title_textview
				.setText(quickMenu.getEmQuickMenuLists().get(0)
						.getSubMenuList().get(position)
						.getValue());
			
			return convertView;
		}

		public class VerticalViewHolder {
			public ImageView background_image;
			public TextView title_textview;
		}
	}
	/**
	 * getImage method to retrieve the image
	 * based on the given name.
	 */
	public int getImage(Context context, String imageName) {
		// getIdentifier returns 0 for an unknown name, so 0 means no drawable for both a null name
		// and an unknown one.
		return imageName == null ? 0 : context.getResources().getIdentifier(
				imageName, "drawable", context.getPackageName());
	}
	
	@Override
	public void emVenueMenuSuccess(String res) {
		Logger.d(TAG, "getEmvenueMenuList emVenueMenuSuccess:: " + res);
		// The progress dialog is hidden before the activity check, so it is dismissed even after
		// the fragment has detached.
		EmVenueUtility.hideProgressDlg();
		if (getActivity() == null) return;
		if(res!=null) {
			Gson gson = new Gson();
			EmQuickMenu quickMenu = gson.fromJson(res, EmQuickMenu.class);
			Logger.i(TAG, "dataUpdating is going res::"+quickMenu.getLastupdatedtime());
			
			// With nothing cached, the response is stored, its timestamp saved, and the list bound
			// without any comparison.
			if(StoreDetails.getMenuListData(getActivity(), key)==null){
				Logger.i(TAG, "dataUpdating is going 1");
				StoreDetails.saveMenuListData(getActivity(), key, res);
				StoreDetails.savelastupdatedTime(getActivity(), quickMenu.getLastupdatedtime());
				Collections.sort(quickMenu.getEmQuickMenuLists(),
						EmQuickMenuList.menuSortComparator);
				mAdapter = new MenuListAdapter(getActivity(),quickMenu);
				emvenue_vertical_listview.setAdapter(mAdapter);
			}
			else{try {
					Logger.i(TAG, "dataUpdating is going 3");
					// Replaces the cached menu only when the new last-updated time is strictly
					// later; an equal or older time keeps the current list. A parse failure or a
					// missing timestamp ends in the catch and also keeps the cache.
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					Date strDate = sdf.parse(gson.fromJson(StoreDetails.getMenuListData(getActivity(), key), EmQuickMenu.class).getLastupdatedtime());
					Date endDate = sdf.parse(quickMenu.getLastupdatedtime());
					Logger.i(TAG, "dataUpdating is going 4");
					if (endDate.getTime() > strDate.getTime()) {
							Logger.i(TAG, "dataUpdating is going 5");
							StoreDetails.saveMenuListData(getActivity(), key, res);
							StoreDetails.savelastupdatedTime(getActivity(), quickMenu.getLastupdatedtime());
							Collections.sort(quickMenu.getEmQuickMenuLists(),
									EmQuickMenuList.menuSortComparator);
							mAdapter = new MenuListAdapter(getActivity(),quickMenu);
							emvenue_vertical_listview.setAdapter(mAdapter);
							// The adapter was just replaced, so this extra notify only asks the
							// list to redraw.
							mAdapter.notifyDataSetChanged();
					}
					else{
						Logger.i(TAG, "dataUpdating is going 6");
					}
				}catch (Exception e) {
					Logger.i(TAG, "dataUpdating is going 7");
					e.printStackTrace();
				}}
			Logger.i(TAG, "the quickMenus is :::"
					+ quickMenu.getEmQuickMenuLists().size());
		
			
		}
	}

	@Override
	public void emVenueMenuFailure() {
		// Failure only hides the dialog; any cached list stays on screen.
		EmVenueUtility.hideProgressDlg();
	}

	@Override
	public void emvenueonAppIdSuccess(String res) {
		// Both app id callbacks continue to the menu fetch, so a failed app id lookup still loads
		// the menu.
		if (EmVenueUtility.isNetworkAvailable(getActivity())) {
			Logger.i(TAG, "The EmvenueMenuAsyncTask calling ::");
			EmvenueMenuAsyncTask menuAsyncTask = new EmvenueMenuAsyncTask(this,getActivity());
			if (Build.VERSION.SDK_INT >= 11) {
				menuAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ""+emvenueId);
			} else {
				menuAsyncTask.execute(""+emvenueId);
			}
		} else {
			EmVenueUtility.hideProgressDlg();
			EmVenueUtility.createDialog(getActivity(), getResources().getString(
					R.string.app_name), getResources().getString(R.string.network_text), false);
		}
		
		
	}

	@Override
	public void emvenueonAppIdFailure() {
		// Same flow as the success callback: fetch the menu when online, otherwise close the
		// progress dialog and warn.
		if (EmVenueUtility.isNetworkAvailable(getActivity())) {
			Logger.i(TAG, "The EmvenueMenuAsyncTask calling ::");
			EmvenueMenuAsyncTask menuAsyncTask = new EmvenueMenuAsyncTask(this,getActivity());
			if (Build.VERSION.SDK_INT >= 11) {
				menuAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ""+emvenueId);
			} else {
				menuAsyncTask.execute(""+emvenueId);
			}
		} else {
			EmVenueUtility.hideProgressDlg();
			EmVenueUtility.createDialog(getActivity(), getResources().getString(
					R.string.app_name), getResources().getString(R.string.network_text), false);
		}
	}

	@Override
	public void emvenueLogEventSuccess(String res) {
		
	}

	@Override
	public void emvenueLogEventFailure() {
		
	}
}
