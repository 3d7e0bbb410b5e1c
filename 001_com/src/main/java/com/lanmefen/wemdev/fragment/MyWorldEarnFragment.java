/*
 * Shows an expandable list of four fixed groups, each opening onto one static child row, and sets
 * up the main activity's shared toolbar for this screen. onCreateView inflates the layout, finds
 * the list, and hands the activity and the list to the inner adapter before attaching it. The
 * adapter holds no data: its counts are constants and each row is just an inflated layout. The
 * only state that varies per row is the group arrow, which the adapter reads back from the list it
 * was given.
 */
package com.lanmefen.wemdev.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.lanmefen.wemdev.R;
import com.lanmefen.wemdev.activity.MainActivity;

public class MyWorldEarnFragment extends Fragment {

    View v;
    ExpandableListView earnexpandablistview, el;
    private LayoutInflater mInflater;
    EarnExpandAdapter adapter;

    public MyWorldEarnFragment() {
        //dummy constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.myworld_earn_fragment, container, false);
        earnexpandablistview = (ExpandableListView) v.findViewById(R.id.earnexpandablistview);
        adapter = new EarnExpandAdapter(getActivity(), earnexpandablistview);
        earnexpandablistview.setAdapter(adapter);
        // toolbar_title and flowview are reached through the MainActivity class rather than the
        // host activity, so they must already be set when this view is created.
        MainActivity.toolbar_title.setText(getResources().getString(R.string.myworld_earn_headertext));
        MainActivity.flowview.setVisibility(View.GONE);
        return v;
    }

    public class EarnExpandAdapter extends BaseExpandableListAdapter {

        Context context;
        ExpandableListView el;
        ImageView imageView;

        public EarnExpandAdapter(Context context, ExpandableListView el) {
            this.context = context;
            this.el=el;
        }

        @Override
        public int getGroupCount() {


            // With one child per group, a fully expanded list shows eight rows.
            return 4;
        }

        @Override
        public int getChildrenCount(int groupPosition) {

            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {

            // There are no backing objects, so getGroup and getChild return null and every id
            // below is 0.
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {


            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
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
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            // A recycled row is reused as it is. A new one is inflated only when none is offered,
            // and with no parent, so the XML root's layout parameters are dropped.
            if (convertView == null) {
                LayoutInflater inf = (LayoutInflater) context.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
                convertView = inf.inflate(R.layout.myworld_earn_list_item, null);
            }

            ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
            // Both branches set the arrow because a recycled row still shows the arrow of the
            // group it last held.
            if(el.isGroupExpanded(groupPosition)){
                imageView.setBackgroundResource(R.drawable.emvendor_wallet_collapse_arrow);
            } else {
                imageView.setBackgroundResource(R.drawable.emvendor_wallet_normalstate_arrow);
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inf = (LayoutInflater) context.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
                convertView = inf.inflate(R.layout.myworld_earnlist_child_listitem, null);
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning false marks child rows as not selectable, so the list does not treat taps
            // on them as clicks.
            return false;
        }
    }

}
