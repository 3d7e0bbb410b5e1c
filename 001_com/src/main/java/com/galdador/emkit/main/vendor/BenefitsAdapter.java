/*
 * Shows a list of articles as an expandable list in which each article is a group row with its
 * title and exactly one child row with its description. Group rows switch an arrow image and show
 * or hide a divider view according to whether the supplied ExpandableListView reports that group
 * as expanded. Rows are recycled by keeping holder objects in the view tags. getChildView inflates
 * with the inflater that getGroupView stores, so a group view must have been built before any
 * child view is created from scratch.
 */
package com.galdador.emkit.main.vendor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.ArticleByCatItem;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;

import java.util.ArrayList;

/**
 * Silences the lint warning caused by inflating both row layouts with a null parent.
 */
@SuppressLint("InflateParams")
public class BenefitsAdapter extends BaseExpandableListAdapter {
    private final String TAG = this.getClass().getSimpleName();
    private Context context;
    private ArrayList<ArticleByCatItem> list;
    private LayoutInflater mInflater;
    /**
     * These holder fields only carry the holder of whichever row was bound last; each get*View
     * call reassigns them.
     */
    private VenueWidgetHolder widgetHolder = null;
    private ChildWidgetHolder childWidget = null;
    /**
     * Kept so getGroupView can ask the list itself which groups are expanded.
     */
    private ExpandableListView expandableListView;

    public BenefitsAdapter(Context context, ArrayList<ArticleByCatItem> list, ExpandableListView expandableListView) {
        this.context = context;
        this.list = list;
        this.expandableListView = expandableListView;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each article has a single child row, its description, so an empty list gives no groups
        // and no children.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child object is the same description text that getChildView puts on screen.
        return list.get(groupPosition).getDescription();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, and hasStableIds returns false, so the list does not treat them
        // as identities that survive data changes.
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
        Logger.i(TAG, "getGroupView()");
        // Looked up on every group call and kept in a field because getChildView has no inflater
        // of its own.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.emkit_vendor_benefits_list, null);
            widgetHolder = new VenueWidgetHolder();
            widgetHolder.title_textView = (TextView) convertView.findViewById(R.id.title_textView);
            widgetHolder.title_textView.setTypeface(EmVendorUtility.AveniNextLTProRegular);
            widgetHolder.imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
            widgetHolder.benfits_list_layout = (RelativeLayout) convertView.findViewById(R.id.benfits_list_layout);
            widgetHolder.view = (View) convertView.findViewById(R.id.view);
            // The holder is tagged on the view so a recycled row skips the findViewById lookups on
            // later calls.
            convertView.setTag(widgetHolder);
        } else {
            widgetHolder = (VenueWidgetHolder) convertView.getTag();
        }
        widgetHolder.title_textView.setText(list.get(groupPosition).getTitle());
        // In the expanded state the row gets the down arrow and its divider view is removed from
        // layout. In the collapsed state it gets the up arrow, a visible divider and a white
        // background.
        if (expandableListView.isGroupExpanded(groupPosition)) {
            widgetHolder.imageView1.setBackgroundResource(R.drawable.emkit_benifits_down_blackarrow);
            widgetHolder.view.setVisibility(View.GONE);
        } else {
            widgetHolder.view.setVisibility(View.VISIBLE);
            widgetHolder.imageView1.setBackgroundResource(R.drawable.emkit_benifits_up_blackarrow);
            widgetHolder.benfits_list_layout.setBackgroundColor(context.getResources().getColor(R.color.emkit_white));
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Logger.i(TAG, "getChildView()");
        if (convertView == null) {
            // Depends on mInflater having been set by an earlier getGroupView call.
            convertView = mInflater.inflate(R.layout.emkit_vendor_benefits_child_list, null);
            childWidget = new ChildWidgetHolder();
            childWidget.title_textView = (TextView) convertView.findViewById(R.id.textView1);
            childWidget.title_textView.setTypeface(EmVendorUtility.AveniNextLTProRegular);
            convertView.setTag(childWidget);
        } else {
            childWidget = (ChildWidgetHolder) convertView.getTag();
        }
        childWidget.title_textView.setText(list.get(groupPosition).getDescription());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children cannot be selected, so taps on a description row do not count as child clicks.
        return false;
    }

    /**
     * Caches the title, arrow, row layout and divider views of one group row.
     */
    static class VenueWidgetHolder {
        TextView title_textView;
        ImageView imageView1;
        RelativeLayout benfits_list_layout;
        View view;
    }

    static class ChildWidgetHolder {
        TextView title_textView;
    }
}
