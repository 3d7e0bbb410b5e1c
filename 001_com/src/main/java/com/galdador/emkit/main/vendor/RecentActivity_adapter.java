/*
 * Adapter for an expandable list in which each group is one string from the given array and holds
 * exactly one child. Group headers are recycled through a tag holder, and the header text is set
 * from the array. The arrow and background colours follow whether the ExpandableListView passed in
 * reports that group as expanded. Child rows inflate a fixed layout and bind no data. mInflater is
 * set only in getGroupView, so a group view must be built before any child view.
 */
package com.galdador.emkit.main.vendor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;

public class RecentActivity_adapter extends BaseExpandableListAdapter {
	Context context;
	
	LayoutInflater mInflater;
	


	
	ExpandableListView el;

	String[] list;

	VenueWidgetHolder widgetHolder = null;

	public RecentActivity_adapter(Context context, String[] list,
			ExpandableListView el) {
		this.context = context;
		this.list = list;
		this.el = el;

	}

	public int getGroupCount() {
		return list.length;
	}

	/**
	 * Every group has exactly one child, whatever its position.
	 */
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	public Object getGroup(int groupPosition) {
		return list[groupPosition];
	}

	/**
	 * No child data is exposed; getChild always returns null and getChildId always returns 0.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	public boolean hasStableIds() {
		return false;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		Logger.i("Benfits", "getGroupView");
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new header is inflated and its views are stored in a holder tag only when nothing is
		// recycled. Recycled views reuse the tagged holder.
		if (convertView == null) {

			convertView = mInflater.inflate(
					R.layout.emkit_vendor_recent_list, null);

			widgetHolder = new VenueWidgetHolder();
			widgetHolder.recenttextHeader = (TextView) convertView
					.findViewById(R.id.recenttextHeader);
			widgetHolder.recenttextHeader.setTypeface(EmVendorUtility.RobotoBd);
			widgetHolder.arrowImage = (ImageView) convertView
					.findViewById(R.id.arrowImage);
			widgetHolder.leftLayout = (RelativeLayout) convertView
					.findViewById(R.id.leftLayout);
			widgetHolder.arrowLayout = (RelativeLayout) convertView
					.findViewById(R.id.arrowLayout);
			convertView.setTag(widgetHolder);

		} else {
			widgetHolder = (VenueWidgetHolder) convertView.getTag();
		}
		widgetHolder.recenttextHeader.setText(list[groupPosition]);
		// Expanded groups show the down arrow on the bid-now button colour. Collapsed groups show
		// the up arrow on white.
		if (el.isGroupExpanded(groupPosition)) {
			Logger.i("Benfits", "getGroupView");
			widgetHolder.arrowImage
					.setBackgroundResource(R.drawable.emkit_vendor_downarrow);
			widgetHolder.leftLayout.setBackgroundColor(context.getResources()
					.getColor(R.color.emkit_bidnow_button_bg));
			widgetHolder.arrowLayout.setBackgroundColor(context.getResources()
					.getColor(R.color.emkit_bidnow_button_bg));

		} else {
			Logger.i("Benfits", "getGroupView");
			widgetHolder.arrowImage
					.setBackgroundResource(R.drawable.emkit_vendor_uparrow);
			widgetHolder.leftLayout.setBackgroundColor(context.getResources()
					.getColor(R.color.emkit_white));
			widgetHolder.arrowLayout.setBackgroundColor(context.getResources()
					.getColor(R.color.emkit_white));

		}
		return convertView;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		Logger.i("Benfits", "getGroupView");
		// Relies on mInflater having been assigned by an earlier getGroupView call.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.emkit_vendor_recent_sub_list, null);
		}
		return convertView;
	}

	/**
	 * Child rows cannot be selected.
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	static class VenueWidgetHolder {
		TextView recenttextHeader;
		ImageView arrowImage;
		RelativeLayout leftLayout, arrowLayout;
	}

}
