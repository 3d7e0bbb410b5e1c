/*
 * Shows a vertical list of favourites, each row with a checkbox star, a round image and a label,
 * after setting the main activity's toolbar text and hiding its flow view. onCreateView builds
 * RecyclerviewRemoveFavAdapter from the host activity, attaches it and gives the list a linear
 * layout manager. The adapter reports a fixed five rows and inflates each one from the row layout.
 * MyViewHolder finds the row's views once when the row is created.
 */
package com.lanmefen.wemdev.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmefen.wemdev.R;
import com.lanmefen.wemdev.activity.MainActivity;

public class RemoveFavouriteFragment extends Fragment {

    View v;
    RecyclerView remove_fav_recycler;
    RecyclerviewRemoveFavAdapter favadapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.remove_favourite_fragment, container, false);

        MainActivity.toolbar_title.setText(getResources().getString(R.string.twitter_headertext));
        MainActivity.hideFlowView();

        remove_fav_recycler = (RecyclerView) v.findViewById(R.id.remove_fav_recycler);

        favadapter = new RecyclerviewRemoveFavAdapter(getActivity());
        remove_fav_recycler.setAdapter(favadapter);
        // Fixed size lets the list skip a re-measure of itself when the adapter's contents change.
        remove_fav_recycler.setHasFixedSize(true);
        // Without a layout manager the RecyclerView lays out no rows at all, whatever the adapter
        // reports.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        remove_fav_recycler.setLayoutManager(layoutManager);

        return v;
    }


    public class RecyclerviewRemoveFavAdapter extends RecyclerView.Adapter<RecyclerviewRemoveFavAdapter.MyViewHolder> {

        private Context mContext;private Activity activity;

        public RecyclerviewRemoveFavAdapter(Activity activity) {
            this.activity = activity;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            // Inflating against the parent with attachToRoot false applies the row's XML layout
            // parameters but leaves adding the view to the RecyclerView.
            View view=activity.getLayoutInflater().inflate(R.layout.remove_favourite_list,viewGroup,false);
            MyViewHolder viewHolder = new MyViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder myViewHolder, int i) {

        }

        @Override
        public int getItemCount() {
            // Constant, so the list always shows five rows.
            return 5;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder{
            CheckBox star_image;
            ImageView fav_circular_image;
            TextView fav_text;

            public MyViewHolder(View itemView) {
                super(itemView);
                // Looked up once per created row; bound rows reuse these references instead of
                // searching again.
                star_image = (CheckBox) itemView.findViewById(R.id.star_image);
                fav_circular_image = (ImageView) itemView.findViewById(R.id.fav_circular_image);
                fav_text = (TextView) itemView.findViewById(R.id.fav_text);
            }
        }
    }

}
