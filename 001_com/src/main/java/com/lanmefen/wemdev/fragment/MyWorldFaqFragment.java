/*
 * Shows a question list as four fixed expandable groups, each with one static answer row, and sets
 * the main activity's shared toolbar title while hiding its flow view. onCreateView inflates the
 * screen, finds the list and passes both the activity and that list into FAQExpandAdapter before
 * attaching it. The adapter keeps no items: group and child counts are constants, lookups return
 * null and all ids are 0. Each getGroupView call asks the stored list whether that group is open
 * and picks the arrow image to match.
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

public class MyWorldFaqFragment extends Fragment {

    View v;
    ExpandableListView faqexpandablistview, el;
    private LayoutInflater mInflater;
    FAQExpandAdapter adapter;

    public MyWorldFaqFragment() {
        //dummy constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.myworld_faq_fragment, container, false);
        faqexpandablistview = (ExpandableListView) v.findViewById(R.id.faqexpandablistview);
        adapter = new FAQExpandAdapter(getActivity(), faqexpandablistview);
        faqexpandablistview.setAdapter(adapter);
        // These writes go to static members of MainActivity, which must be set before this
        // fragment builds its view.
        MainActivity.toolbar_title.setText(getResources().getString(R.string.myworld_faq_headertext));
        MainActivity.flowview.setVisibility(View.GONE);
        return v;
    }

    public class FAQExpandAdapter extends BaseExpandableListAdapter {

        Context context;
        ExpandableListView el;
        ImageView imageView;

        public FAQExpandAdapter(Context context, ExpandableListView el) {
            this.context = context;
            this.el=el;
        }

        @Override
        public int getGroupCount() {


            // Four groups times one child each gives at most eight visible rows.
            return 4;
        }

        @Override
        public int getChildrenCount(int groupPosition) {

            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {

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

            if (convertView == null) {
                LayoutInflater inf = (LayoutInflater) context.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
                // Inflated only when the list has no row to recycle; the null parent means the
                // root's XML layout parameters are ignored.
                convertView = inf.inflate(R.layout.myworld_faq_list_item, null);
            }

            ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
            // Recycled rows keep their old background, so the arrow is set on every call, in both
            // branches.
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
                convertView = inf.inflate(R.layout.myworld_faq_child_item, null);
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // False makes the answer rows non-selectable, so taps on them are not handled as child
            // clicks.
            return false;
        }
    }
}
