/*
 * Shows a vertical list of seven attraction rows. onCreateView inflates the layout, finds the
 * recycler, attaches an inner adapter built with the host activity, and then sets a linear layout
 * manager. The adapter creates each row from the activity's inflater and binds nothing, so rows
 * show only their layout's content. The view holder caches the two text views of each row.
 */
package com.lanmefen.wemdev.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmefen.wemdev.R;

public class AttractionsList extends Fragment {
    View v;
    RecyclerView attraction_recycler;
    AttractionsRecyclerAdapter adapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        v=inflater.inflate(R.layout.attractions_list_fragment,container,false);
        attraction_recycler=(RecyclerView)v.findViewById(R.id.attraction_recycler);

        adapter = new AttractionsRecyclerAdapter(getActivity());
        attraction_recycler.setAdapter(adapter);
        // A fixed size fits here because the item count never changes.
        attraction_recycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        attraction_recycler.setLayoutManager(layoutManager);
        return v;
    }
    public class AttractionsRecyclerAdapter extends RecyclerView.Adapter<AttractionsRecyclerAdapter.ViewHolder>{
        private Activity activity;

        public AttractionsRecyclerAdapter(Activity activity){
            this.activity=activity;
        }
        @Override
        public AttractionsRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView adds the row itself; passing the parent
            // still gives the row correct layout params.
            View view = activity.getLayoutInflater().inflate(R.layout.attractions_list_item, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(AttractionsRecyclerAdapter.ViewHolder viewHolder, int i) {

        }
        @Override
        public int getItemCount(){
            // Constant count, so the list always has exactly seven rows.
            return 7;
        }
        public class ViewHolder extends RecyclerView.ViewHolder{
            TextView attractions_text, attractions_details_text;

            public ViewHolder(View itemView){
                super(itemView);
               attractions_text = (TextView)itemView.findViewById(R.id.attractions_text);
               attractions_details_text = (TextView)itemView.findViewById(R.id.attractions_details_text);
            }
        }
    }
}
