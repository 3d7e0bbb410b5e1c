/*
 * Drives an expandable list in which each group is a title string from list, and its single child
 * shows the HTML text that hm maps to that title. getGroupView inflates group rows, keeps their
 * views in a VenueWidgetHolder tag, and styles the arrow and background from the expanded state
 * that el reports. getChildView reuses the inflater that getGroupView stored in mInflater, so a
 * group row must be bound before any child row. Child text passes through fromHtml and then
 * EmVendorUtility.linkify, and KitMovementCheck makes its links respond to taps.
 */
package com.galdador.emkit.main.vendor;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;

import java.util.ArrayList;
import java.util.HashMap;

public class EarnPoints_adapter extends BaseExpandableListAdapter {

	/**
	 * Set on every getGroupView call; getChildView only reads it and never sets it.
	 */
	LayoutInflater mInflater;
	Context context;
	ArrayList<String> list;
	ExpandableListView el;
	HashMap<String, String> hm;
	/**
	 * Scratch holder shared by group and child binding. Each call overwrites it, so it only means
	 * something inside the call that set it.
	 */
	VenueWidgetHolder widgetHolder = null;

	public EarnPoints_adapter(Context context, ArrayList<String> list,
                              ExpandableListView el, HashMap<String, String> hm) {
		this.context = context;
		this.list = list;
		this.el = el;
		this.hm = hm;

	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group has exactly one child, so three titles in list give three groups and three
		// child rows in total.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Child data is not served here; getChildView looks up hm with the group title directly.
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so an item's id changes when list is reordered.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		Logger.i("Benfits", "getGroupView");

		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflation and findViewById run only for a fresh row; recycled rows get their views back
		// from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.emkit_vendor_earn_list,
					null);
			widgetHolder = new VenueWidgetHolder();
			widgetHolder.title_textView = (TextView) convertView
					.findViewById(R.id.title_textView);
			widgetHolder.title_textView.setTypeface(EmVendorUtility.RobotoBd);
			widgetHolder.imageView1 = (ImageView) convertView
					.findViewById(R.id.imageView1);
			widgetHolder.benfits_list_layout = (RelativeLayout) convertView
					.findViewById(R.id.benfits_list_layout);
			widgetHolder.view = (View) convertView.findViewById(R.id.view);
			convertView.setTag(widgetHolder);
		} else
			widgetHolder = (VenueWidgetHolder) convertView.getTag();

		// The typeface set here replaces the one set at inflation, so titles always render in
		// AveniNextLTProRegular.
		widgetHolder.title_textView.setText(list.get(groupPosition));
		widgetHolder.title_textView
				.setTypeface(EmVendorUtility.AveniNextLTProRegular);
		// An open group hides the divider view, shows the up arrow and has a transparent
		// background. A closed group shows the divider, the down arrow and a white background.
		if (el.isGroupExpanded(groupPosition)) {
			Logger.i("Benfits", "getGroupView");
			widgetHolder.view.setVisibility(View.GONE);
			widgetHolder.imageView1
					.setBackgroundResource(R.drawable.emkit_benifits_up_blackarrow);
			widgetHolder.benfits_list_layout.setBackgroundColor(context
					.getResources().getColor(R.color.emkit_transparent));
		} else {
			Logger.i("Benfits", "getGroupView");
			widgetHolder.view.setVisibility(View.VISIBLE);
			widgetHolder.imageView1
					.setBackgroundResource(R.drawable.emkit_benifits_down_blackarrow);
			widgetHolder.benfits_list_layout.setBackgroundColor(context
					.getResources().getColor(R.color.emkit_white));
		}
		return convertView;
	}

	@SuppressWarnings("static-access")
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		Logger.i("Benfits", "getGroupView");
		// mInflater stays null until getGroupView has run once, so this branch depends on a group
		// row having been bound first.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.emkit_vendor_earn_child_list, null);
			widgetHolder = new VenueWidgetHolder();
			widgetHolder.child_text = (TextView) convertView
					.findViewById(R.id.textView1);
			widgetHolder.child_text
					.setTypeface(EmVendorUtility.AveniNextLTProRegular);
			convertView.setTag(widgetHolder);
		} else
			widgetHolder = (VenueWidgetHolder) convertView.getTag();

		// The autolink mask stays off, because setText would then drop the HTML anchors; links
		// are detected in linkify instead.
		widgetHolder.child_text.setAutoLinkMask(0);
		// The text is the hm value stored under this group's title, parsed as HTML and then passed
		// to linkify.
		widgetHolder.child_text
				.setText(EmVendorUtility.linkify(fromHtml(hm.get(list.get(groupPosition)))));
		// A new KitMovementCheck is attached on each bind so that anchors in the text respond to
		// taps.
		widgetHolder.child_text.setMovementMethod(new KitMovementCheck());
		return convertView;
	}

	@SuppressWarnings("deprecation")
	public static Spanned fromHtml(String source) {
		// On API 24 and later, FROM_HTML_MODE_LEGACY gives the same parsing as the single-argument
		// call that older devices use.
		if (Build.VERSION.SDK_INT >= 24) {
			// for 24 api and more
			return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
		} else {
			// or for older api
			return Html.fromHtml(source);
		}
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows report themselves as not selectable; the TextView's movement method handles
		// link taps.
		return false;
	}

	/**
	 * One holder type serves both kinds of row: group rows fill title_textView, imageView1,
	 * benfits_list_layout and view, while child rows fill only child_text.
	 */
	static class VenueWidgetHolder {
		TextView title_textView, child_text;
		RelativeLayout benfits_list_layout;
		ImageView imageView1;
		View view;
	}

	// Swallows exceptions thrown while handling link touches and treats the event as handled
	private class KitMovementCheck extends LinkMovementMethod {

		@Override
		public boolean onTouchEvent(final TextView widget,
				final Spannable buffer, final MotionEvent event) {
			// Starting at true means that a touch whose handling threw is still reported as
			// consumed.
			boolean handled = true;
			try {
				handled = super.onTouchEvent(widget, buffer, event);

			} catch (Exception e) {
			}
			return handled;
		}
	}

}
