/*
 * Turns a list of notification categories into rows of a label and a switch, styled from the
 * list-view values in the scavenger hunt config's settings section. Toggling a switch writes "1"
 * or "0" into that category, builds a JSON-style string of every category's status and hands it to
 * updateNotificationSettings with this adapter as the callback. A failure callback flips back the
 * row recorded in changedPosition and redraws the list, while a success callback only logs. The
 * category list is held by reference, so status changes land in the caller's list objects.
 */
package com.galdador.emkit.main.settings;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.galdador.emkit.main.ChangesNotificationNotifier;
import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.scavengerhunt.ScavengerHuntConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class EmkitNotificationAdapter extends BaseAdapter implements ChangesNotificationNotifier {

	String TAG = EmkitNotificationAdapter.class.getSimpleName();
	LayoutInflater mInflater;                                                  // Layout inflater
	List<NotificationCategories> categoriesList;											   // List
	/**
	 * Shared by every getView call; it holds the holder of whichever row is being bound at that
	 * moment.
	 */
	VenueWidgetHolder widgetHolder = null;
	boolean flag;																//	Whether the switches can be changed
	private Context context;
	private ScavengerHuntConfig scavengerHuntConfig;
	private EmkitInitialization eMkit;
	private Typeface face;
	private int changedPosition;												// Row of the last toggle sent

	public EmkitNotificationAdapter(Context ctx,List<NotificationCategories> list,boolean flag){
		this.context = ctx;
		this.categoriesList = list;
		this.flag= flag;
		scavengerHuntConfig = EmkitInstance.getScavengerHuntConfig(context);
		// The typeface is loaded once per adapter from the configured font file under
		// fonts/emkitfonts/; a missing font leaves the rows in their default font.
		try{
			face = Typeface.createFromAsset(context.getResources().getAssets(),"fonts/emkitfonts/"+scavengerHuntConfig.getSETTINGS().getLISTVIEW().getFONTNAME());
		}catch (Exception e){

		}
	}
	@Override
	public int getCount() {
		return this.categoriesList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.categoriesList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they are not stable if the list changes.
		return position;
	}

	/* inner class to hold the views */
	static class VenueWidgetHolder {
		TextView notification_textView;
		Switch notificationSwitch;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.notification_list_item, null);
			widgetHolder = new VenueWidgetHolder();
			widgetHolder.notification_textView = (TextView) convertView.findViewById(R.id.notification_textView);
			widgetHolder.notificationSwitch = (Switch) convertView.findViewById(R.id.notificationSwitch);
			convertView.setTag(widgetHolder);
		}
		else {
			widgetHolder = (VenueWidgetHolder) convertView.getTag();
		}

		widgetHolder.notification_textView.setText(this.categoriesList.get(position).getNotificationCategoryValue());

		// Detach the listener of a recycled row before restoring its state
		widgetHolder.notificationSwitch.setOnCheckedChangeListener(null);
		// Only the exact string "1" shows the switch on; "0" or any other value shows it off.
		if(categoriesList.get(position).getNotificationstatus().equals("1")){
			widgetHolder.notificationSwitch.setChecked(true);
		}else{
			widgetHolder.notificationSwitch.setChecked(false);
		}

		/*
		 * Switches are editable only when flag is set
		 */
		if(flag){
			widgetHolder.notificationSwitch.setEnabled(true);
		}else{
			widgetHolder.notificationSwitch.setEnabled(false);
		}

		// A fresh listener is attached on every bind, so its captured position always matches the
		// row currently shown, even for recycled views.
		widgetHolder.notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				changedPosition = position;
				if(isChecked){
					Logger.i(TAG, "the value is "+categoriesList.get(position).getNotificationCategoryValue());
					categoriesList.get(position).setNotificationstatus("1");
				}else{
					Logger.i(TAG, "the value is in else "+categoriesList.get(position).getNotificationCategoryValue());
					categoriesList.get(position).setNotificationstatus("0");
				}

				/*
				 * Build a JSON object of all category statuses and send it*/
				HashMap<String, String> NotificationCategory = new HashMap<String, String>();
				// Keyed by category key, so if two categories share a key only the later status is
				// sent.
				for(int i=0;i<categoriesList.size();i++)
				{
					NotificationCategory.put(categoriesList.get(i).getNotificationCategoryKey(), categoriesList.get(i).getNotificationstatus());
				}
				String notificationcategory = "{";
				StringBuffer sb = new StringBuffer();
				// countKey lets a comma follow every entry but the last; for example, three
				// entries give { "a":1 , "b":0 , "c":1 }, in HashMap iteration order rather than
				// list order.
				int countKey = 1;
				Set<String> keys = NotificationCategory.keySet();
				Iterator<String> it = keys.iterator();
				while (it.hasNext()) {
					String key = it.next();
					String val = NotificationCategory.get(key);
					// parseInt writes the status as an unquoted number; a status that is not
					// numeric throws NumberFormatException here.
					sb.append(" \""+ key + "\":" + Integer.parseInt(val) + " ");

					if (countKey != NotificationCategory.size()) {
						sb.append(",");
					}
					countKey++;
				}
				notificationcategory = notificationcategory + sb.toString() + "}";
				// Passing this adapter routes the server reply to onChangesNotificationSuccess or
				// onChangesNotificationFailure below.
				getEmkit(context).updateNotificationSettings(context,EmkitNotificationAdapter.this,notificationcategory);
			}
		});

		/*
		 * Set fontsize ,color,bgcolor
		 */
		if(!scavengerHuntConfig.getSETTINGS().getLISTVIEW().getFONTSIZE().equals("") &&
				!EmkitInstance.getScavengerHuntConfig().getSETTINGS().getLISTVIEW().getFONTSIZE().equals("0")){
			// The size string is parsed as a float and applied through setTextSize(float), which
			// uses scaled pixels; an empty or "0" value keeps the layout's size.
			widgetHolder.notification_textView.setTextSize(Float.parseFloat(EmkitInstance.getScavengerHuntConfig().getSETTINGS().getLISTVIEW().getFONTSIZE()));
		}
		if(!scavengerHuntConfig.getSETTINGS().getLISTVIEW().getTEXTCOLOR().equals("")){
			// Config colours are stored without the leading '#'; for example "FF0000" becomes
			// "#FF0000" before parsing.
			widgetHolder.notification_textView.setTextColor(Color.parseColor("#" + EmkitInstance.getScavengerHuntConfig().getSETTINGS().getLISTVIEW().getTEXTCOLOR()));
		}
		Logger.i(TAG, "cell bg color"+scavengerHuntConfig.getMAPS().getLISTVIEW().getCELLBGCOLOR());
		if(!scavengerHuntConfig.getSETTINGS().getLISTVIEW().getCELLBGCOLOR().equals("")){
			convertView.setBackgroundColor(Color.parseColor("#" + scavengerHuntConfig.getSETTINGS().getLISTVIEW().getCELLBGCOLOR()));
		}

		try{
			// face was loaded in the constructor and stays null if that load failed.
			widgetHolder.notification_textView.setTypeface(face);
		}catch (Exception e){

		}

		return convertView;
	}

	@Override
	public void onChangesNotificationSuccess(String onSuccess) {
		Logger.i(TAG, "onChangesNotificationSuccess "+onSuccess);
	}

	@Override
	public void onChangesNotificationFailure(String onFailure) {
		// The server kept the old status, so the toggled row turns back.
		NotificationCategories category = categoriesList.get(changedPosition);
		// "1" becomes "0" and any other value becomes "1"; notifyDataSetChanged then rebinds the
		// rows, and because getView detaches the listener before setChecked, the reverted switch
		// does not resend.
		category.setNotificationstatus(category.getNotificationstatus().equals("1") ? "0" : "1");
		notifyDataSetChanged();
		Toast.makeText(context, R.string.error_sth_went_wrong, Toast.LENGTH_SHORT).show();
	}

	private EmkitInitialization getEmkit(Context context) {

		// The instance is looked up on every call and cached in the eMkit field.
		eMkit = EmkitInstance.getInstance(context);
		return eMkit;
	}
}
