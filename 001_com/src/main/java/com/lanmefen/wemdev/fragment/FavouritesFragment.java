/*
 * Builds the favourites screen: a spinner offering four fixed category labels above a vertical
 * recycler of six rows. onCreateView registers the fragment itself as the spinner's selection
 * listener, then sets the spinner's adapter. It then wires the recycler with an inner adapter
 * built from the host activity. The selection callbacks have empty bodies, so choosing a category
 * leaves the list unchanged, and the recycler adapter binds no data.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanmefen.wemdev.R;

import java.util.ArrayList;
import java.util.List;

public class FavouritesFragment extends Fragment implements AdapterView.OnItemSelectedListener{
    View view;
    Spinner fav_spinner;
    RecyclerView fav_recyclerView;
    FavouritesRecyclerAdapter favouritesRecyclerAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        view=inflater.inflate(R.layout.favourite_layout,container,false);
        fav_spinner=(Spinner)view.findViewById(R.id.fav_spinner);
        fav_recyclerView=(RecyclerView)view.findViewById(R.id.fav_recyclerView);
        // Spinner reports its initial selection, position 0, when it is laid out, so
        // onItemSelected runs once without any user tap.
        fav_spinner.setOnItemSelectedListener(this);
        // List order fixes the spinner positions: position 0 is ALL FAVOURITES and position 3 is
        // FAVOURITES.
        List<String> categories = new ArrayList<String>();
        categories.add("ALL FAVOURITES");
        categories.add("MALL FAVOURITES");
        categories.add("FOOD FAVOURITES");
        categories.add("FAVOURITES");
        // Creating ArrayAdapter using the category list and the custom spinner item layout
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.fav_spinner_item, categories);
        // No drop-down resource is set, so ArrayAdapter uses fav_spinner_item for both the closed
        // spinner and its drop-down rows.
        fav_spinner.setAdapter(dataAdapter);

        favouritesRecyclerAdapter = new FavouritesRecyclerAdapter(getActivity());
        fav_recyclerView.setAdapter(favouritesRecyclerAdapter);
        fav_recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        fav_recyclerView.setLayoutManager(layoutManager);
        return view;
    }

    /**
     * Receives positions 0 to 3 in the order of the category list; the body uses none of its
     * arguments.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public class FavouritesRecyclerAdapter extends RecyclerView.Adapter<FavouritesRecyclerAdapter.ViewHolder>{
        private Activity activity;

        public FavouritesRecyclerAdapter(Activity activity){
            this.activity=activity;
        }
        @Override
        public FavouritesRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = activity.getLayoutInflater().inflate(R.layout.favourites_recyclerview_list, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(FavouritesRecyclerAdapter.ViewHolder viewHolder, int i) {

        }
        @Override
        public int getItemCount(){
            // Fixed at six rows, regardless of the selected category.
            return 6;
        }
        public class ViewHolder extends RecyclerView.ViewHolder{
            TextView fav_text;
            ImageView fav_ImageView;
            public ViewHolder(View itemView){
                super(itemView);
                fav_text = (TextView)itemView.findViewById(R.id.fav_text);
                // The heart image is cached per row, but nothing here changes it, so it shows the
                // layout's drawable.
                fav_ImageView = (ImageView)itemView.findViewById(R.id.fav_heart_image);
            }
        }
    }
}
