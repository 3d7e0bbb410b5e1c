/*
 * Inflates the attraction screen, looks up its three header text views and a recycler, and fills
 * the recycler through an inner adapter that always reports three rows. onCreateView builds the
 * adapter with the host activity, and the adapter uses that activity's inflater to create each
 * row. The adapter binds no data, so every row shows only the content its layout defines. The view
 * holder caches the selected-date and day-hours text views of each row.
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

public class AttractionFragment extends Fragment {
    View v;
    TextView change_date, attraction_description_header, attraction_header;
    RecyclerView selecteddate_recycler;
    AttractionFragment.AttractionRecyclerAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        v=inflater.inflate(R.layout.attraction_fragment, container, false);
        selecteddate_recycler=(RecyclerView)v.findViewById(R.id.attraction_selecteddate_recycler);
        change_date = (TextView)v.findViewById(R.id.change_date);
        attraction_description_header = (TextView)v.findViewById(R.id.attraction_description_header);
        attraction_header = (TextView)v.findViewById(R.id.attraction_header);

        // getActivity() is non-null while an attached fragment runs onCreateView; the adapter
        // keeps this activity for inflating rows.
        adapter=new AttractionRecyclerAdapter(getActivity());
        selecteddate_recycler.setAdapter(adapter);
        // Item changes never alter the recycler's own size here, since getItemCount is a constant,
        // so the recycler can skip a relayout on updates.
        selecteddate_recycler.setHasFixedSize(true);
        // A RecyclerView with no layout manager lays out no rows, so this vertical manager is
        // needed for anything to appear.
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        selecteddate_recycler.setLayoutManager(layoutManager);

        return v;
    }

    public class AttractionRecyclerAdapter extends RecyclerView.Adapter<AttractionRecyclerAdapter.ViewHolder>{
        private Activity activity;

        public AttractionRecyclerAdapter(Activity activity){
            this.activity=activity;
        }
        @Override
        public AttractionRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView attaches the row itself; passing the
            // parent still gives the row the parent's layout params.
            View view = activity.getLayoutInflater().inflate(R.layout.attraction_selecteddate_list, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(AttractionFragment.AttractionRecyclerAdapter.ViewHolder viewHolder, int i) {

        }
        @Override
        public int getItemCount(){
            // Fixed count, so the list shows exactly three rows whatever the data.
            return 3;
        }
        public class ViewHolder extends RecyclerView.ViewHolder{
            TextView selected_date,dayhour;

            public ViewHolder(View itemView){
                super(itemView);
                selected_date=(TextView)itemView.findViewById(R.id.selected_date);
                dayhour=(TextView)itemView.findViewById(R.id.day_hours);
            }
        }
    }
}
