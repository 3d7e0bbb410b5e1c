/*
 * Adapts a list of LeaderBoardHolder entries to a PullToRefreshExpandableListViewold, with one
 * group per entry and exactly one child under each group. Group rows reuse a cached
 * VenueWidgetHolder, apply fonts, alternate white and grey backgrounds, and pick a dropdown or
 * right arrow from the pull-to-refresh view's isGroupExpanded. Each child is inflated from the
 * sub-list layout with no data. getChildView uses the inflater that getGroupView sets, so a group
 * view must be built first.
 */
package com.galdador.emkit.main.vendor;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galdador.emkit.main.LeaderBoardHolder;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.pulltorefresh.library.PullToRefreshExpandableListViewold;

import java.util.ArrayList;

public class Leader_adapter_new extends BaseExpandableListAdapter {

	Context context;
	LayoutInflater mInflater;
	ArrayList<LeaderBoardHolder> values;
	/**
	 * Holder of the group row most recently built; each getGroupView call replaces it.
	 */
	VenueWidgetHolder widgetHolder = null;
	
	/**
	 * Used only to ask whether a group is expanded when choosing the arrow.
	 */
	PullToRefreshExpandableListViewold el;

	public Leader_adapter_new(Context context, ArrayList<LeaderBoardHolder> ll,PullToRefreshExpandableListViewold el) {

		this.context = context;
		this.values = ll;

		this.el=el;

	}

	@Override
	public int getGroupCount() {
		return values.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group has exactly one child, regardless of the entry.
		return 1;
	}

	@Override
	public LeaderBoardHolder getGroup(int groupPosition) {
		return values.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// IDs are positions and shift when the list changes; hasStableIds returns false to match.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		Logger.i("Benfits", "getGroupView");
		// The inflater is fetched on every group call and reused by getChildView, which has no
		// other source for it.
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.emkit_vendor_leader_list,
					null);
			widgetHolder = new VenueWidgetHolder();
			
			// Only new rows look up the progress bar; recycled rows keep it through the tagged
			// holder.
			widgetHolder.pbar=(ProgressBar)convertView.findViewById(R.id.progressBar);
			convertView.setTag(widgetHolder);
			
			widgetHolder.iv = (ImageView) convertView.findViewById(R.id.profile_image);

			LeaderBoardHolder holder = values.get(groupPosition);
			widgetHolder.imageView1 = (ImageView) convertView
					.findViewById(R.id.imageview);
			widgetHolder.title_textView = (TextView) convertView
					.findViewById(R.id.title_textView);
			widgetHolder.textView2 = (TextView) convertView
					.findViewById(R.id.textView2);
			widgetHolder.recent_textView = (TextView) convertView
					.findViewById(R.id.recent_textView);
			widgetHolder.points_textView = (TextView) convertView
					.findViewById(R.id.points_textView);

			widgetHolder.title_textView.setTypeface(EmVendorUtility.RobotoBd);
			widgetHolder.textView2.setTypeface(EmVendorUtility.RobotoBd);
			widgetHolder.recent_textView.setTypeface(EmVendorUtility.RobotoRg);
			widgetHolder.points_textView.setTypeface(EmVendorUtility.RobotoBd);

			

		} else {

			// A recycled row takes its holder from the tag, then looks up its views again and
			// reapplies the fonts.
			widgetHolder = (VenueWidgetHolder) convertView.getTag();
			LeaderBoardHolder holder = values.get(groupPosition);
			widgetHolder.iv = (ImageView) convertView
					.findViewById(R.id.profile_image);
			widgetHolder.title_textView = (TextView) convertView
					.findViewById(R.id.title_textView);
			widgetHolder.textView2 = (TextView) convertView
					.findViewById(R.id.textView2);
			widgetHolder.recent_textView = (TextView) convertView
					.findViewById(R.id.recent_textView);
			widgetHolder.points_textView = (TextView) convertView
					.findViewById(R.id.points_textView);
			
			widgetHolder.title_textView.setTypeface(EmVendorUtility.RobotoBd);
			widgetHolder.textView2.setTypeface(EmVendorUtility.RobotoBd);
			widgetHolder.recent_textView.setTypeface(EmVendorUtility.RobotoRg);
			widgetHolder.points_textView.setTypeface(EmVendorUtility.RobotoBd);

		}
		
		
		// Backgrounds alternate by position: for example, position 4 is white and position 5 is
		// grey.
		if (groupPosition % 2 == 0) { // Even
			
			convertView.setBackgroundColor(
					Color.parseColor("#ffffff"));
			
		}
		else{ // Odd
			
			convertView.setBackgroundColor(
					Color.parseColor("#BCBCBC"));
		}
		 // Expansion comes from the pull-to-refresh view rather than from the isExpanded argument.
		 if (el.isGroupExpanded(groupPosition)) {
				widgetHolder.imageView1.setBackgroundResource(R.drawable.emkit_vendor_redarrow_dropdown);
			} else {
				widgetHolder.imageView1.setBackgroundResource(R.drawable.emkit_vendor_redarrow_right);
			}
		 // Both branches above assign convertView, so this log line always reports "notnull".
		 Logger.e("convertview", ((convertView==null)? "null":"notnull"));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		Logger.i("Benfits", "getGroupView");
		
		View view;

		if (convertView == null) {

			// Without a recycled view, the child inflates the sub-list layout using the inflater
			// that getGroupView stored.
			view = mInflater.inflate(R.layout.emkit_vendor_recent_sub_list, null);

		} else {
			
			view=convertView;
			
		}
		
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * Caches a group row's views and is stored as the row's tag, so recycling skips another
	 * inflation.
	 */
	static class VenueWidgetHolder {

		ImageView iv, imageView1;

		TextView title_textView, recent_textView, textView2, points_textView;
		
		ProgressBar pbar;

	}

}
