/*
 * Shows a benefits screen as an expandable list of four groups with one child each. It also sets
 * MainActivity's shared toolbar title and hides its flow view. The adapter keeps the list view so
 * that getGroupView can ask whether a group is expanded and pick the matching arrow drawable.
 * Groups and children carry no data objects or ids, so every row comes straight from its layout.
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

public class MyWorldBenefitsFragment extends Fragment {
    View v;
    ExpandableListView benifitexpandablistview;
    BenifitExpandAdapter adapter;
    private LayoutInflater mInflater;
    ExpandableListView el;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v=inflater.inflate(R.layout.myworld_benifits_fragment,container,false);
        benifitexpandablistview=(ExpandableListView)v.findViewById(R.id.benifitexpandablistview);
        // The adapter is given this same list view because it reads expansion state from it when
        // drawing group rows.
        adapter=new BenifitExpandAdapter(getActivity(),benifitexpandablistview);
        benifitexpandablistview.setAdapter(adapter);
        // toolbar_title and flowview are static fields on MainActivity, so they are reached
        // without an activity reference.
        MainActivity.toolbar_title.setText(getResources().getString(R.string.myworld_benifits_headertext));
        MainActivity.flowview.setVisibility(View.GONE);
        return v;
    }

    public class BenifitExpandAdapter extends BaseExpandableListAdapter {
        Context context;
        ExpandableListView el;
        ImageView imageView;
        public BenifitExpandAdapter(Context context,ExpandableListView el){
            this.context=context;
            this.el=el;
        }

        @Override
        public int getGroupCount() {
            // Four groups with one child each; for example, expanding group 2 shows a single child
            // at position 0.
            return 4;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            // There are no backing objects: getGroup and getChild return null and every id is 0,
            // while hasStableIds is false so the list does not rely on those ids.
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

            // A recycled row is reused when one is given; only a null convertView is inflated
            // anew. Inflating with a null root drops the layout root's layout params.
            if (convertView == null) {

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.myworld_benefit_list_item, null);
            }
            // Looked up on every call because a reused row may still show another group's arrow;
            // setting the drawable each time resets it.
            ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
            // arrow reflects the group's expanded state
            if (el.isGroupExpanded(groupPosition)){
                imageView.setBackgroundResource(R.drawable.emvendor_wallet_collapse_arrow);
            }else{
                imageView.setBackgroundResource(R.drawable.emvendor_wallet_normalstate_arrow);
            }


            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Uses the same reuse rule as group rows; with one child per group, every child row
            // comes from this one layout.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                int nb_layout = R.layout.myworld_benifit_child_listitem;

                convertView = inflater.inflate(nb_layout, null);
            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children are not selectable, so tapping a child row delivers no child click.
            return false;
        }
    }
}
