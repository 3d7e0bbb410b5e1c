/*
 * Fetches attractions through an async task started when the view is created, keeps only the
 * featured ones and shows them in a two-column grid. onCreateView builds the RecyclerView and
 * starts EmVenueAttractionsAsyncTask with this fragment as the callback. The success callback
 * wraps the raw JSON array so Gson can map it to AttractionsList, filters it, and installs a
 * Grid_RecyclerView_Adapter. Tapping a cell stores that attraction in the static finalAttractions
 * field and fires a deep-link intent; the intent carries no attraction data, so the chosen item is
 * left only in that shared field.
 */
package com.galdador.emvenue.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.Logger;
import com.galdador.emvenue.plugin.asynctask.EmVenueAttractionsAsyncTask;
import com.galdador.emvenue.plugin.holder.Attractions;
import com.galdador.emvenue.plugin.holder.AttractionsList;
import com.galdador.emvenue.plugin.notifier.EmvenueHomeStreamMenuListNotifier;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * this fragment is using for showing featured attractions as grid view and handling the attractions response
 * this is also implementing responce callback {@link EmvenueHomeStreamMenuListNotifier}
 */

public class EmvenueGridViewFragment extends Fragment implements EmvenueHomeStreamMenuListNotifier{

    View view;
    RecyclerView gridview_recycler_view;
    /**
     * Shared by every instance of this fragment; it is null until a featured cell is tapped and
     * then holds the last tapped attraction.
     */
    public static Attractions finalAttractions = null;
    String TAG = EmvenueGridViewFragment.class.getSimpleName();
    /**
     * Set from the "menuId" argument when arguments exist, otherwise null; it is only logged and
     * is not passed to the task.
     */
    String menuId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.gridview_fragment, container, false);
        final int numberOfColumns = 2;
        if(getArguments() != null){
            menuId = getArguments().getString("menuId");
            Logger.i(TAG, "it is goifng to menuid"+menuId);
        }

        gridview_recycler_view = (RecyclerView) view.findViewById(R.id.gridview_recycler_view);
        gridview_recycler_view.setHasFixedSize(true);
        gridview_recycler_view.setLayoutManager(new GridLayoutManager(getActivity(), numberOfColumns ));
        gridview_recycler_view.setItemAnimator(new DefaultItemAnimator());
        Logger.i(TAG, "it is going to async");
        // The task gets this fragment as its notifier, so its result comes back in
        // emvenueHomeStreamMenuListSuccess or emvenueHomeStreamMenuListFailure. Each call to
        // onCreateView fetches again.
        EmVenueAttractionsAsyncTask hometask = new EmVenueAttractionsAsyncTask(this,getActivity());
        hometask.execute();

        return view;
    }

    /**
     * this method is getting the responce success from service layer
     * this method keeps the featured attractions from the server response and shows them in the grid
     * @param sring responce of the attractions as string
     */
    @Override
    public void emvenueHomeStreamMenuListSuccess(String sring) {
        Logger.i(TAG, "it is goifng to streamlist"+sring);
        Logger.i("", "jordan is checking home stream"+ sring);
        // A null or empty response returns without setting an adapter, so the grid stays empty.
        if(sring!=null && !sring.equals("")){
            Gson gson = new Gson();
            // The server body is a bare JSON array, so it is wrapped: [{...},{...}] becomes
            // {"attractions":[{...},{...}]}, giving Gson an object whose "attractions" key fills
            // the list in AttractionsList.
            String response = "{\"attractions\":"+sring+"}";
            AttractionsList attractions = gson.fromJson(response, AttractionsList.class);
            ArrayList<Attractions> tempAttractions = new ArrayList<>();
            if(attractions!=null){
                for (int i=0;i<attractions.getAttractions().size();i++){
                    // Only items whose featured flag is exactly "1" are kept. A null flag counts
                    // as not featured.
                    if("1".equals(attractions.getAttractions().get(i).getFeaturedAttraction())){
                        tempAttractions.add(attractions.getAttractions().get(i));
                    }
                }
            }
            // Nothing is shown when no item is featured: flags "0", "1" and null keep one item,
            // but flags that are all "0" keep none and no adapter is set.
            if(tempAttractions !=null && tempAttractions.size()>0){

                // The parsed list is replaced by the filtered one, so the adapter only ever sees
                // featured items.
                attractions.setAttractions(tempAttractions);

                if(attractions != null){
                    Logger.i(TAG, "attractions list not null");
                    if(attractions.getAttractions() != null && attractions.getAttractions().size() >0){
                        Logger.i(TAG, "attractions list size"+attractions);

                        Grid_RecyclerView_Adapter adapter = new Grid_RecyclerView_Adapter(getActivity(), attractions.getAttractions());
                        gridview_recycler_view.setAdapter(adapter);
                    }
                }
            }



        }
    }

    /**
     * this method is getting failure responce of the attractions
     */
    @Override
    public void emvenueHomeStreamMenuListFailure() {

    }

    /**
     * Binds each featured attraction to a grid cell that holds a logo loaded by Picasso and a
     * click handler that opens the detail deep link.
     */
    public class Grid_RecyclerView_Adapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        ArrayList<Attractions> attractions;
        private Context context;



        public Grid_RecyclerView_Adapter(Context context, ArrayList<Attractions> attractions) {
            this.context = context;
            this.attractions = attractions;

        }


        @Override
        public int getItemCount() {
            return (attractions != null ? attractions.size() : 0);
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
            Attractions model = attractions.get(position);
            RecyclerViewHolder mainHolder = holder;
            mainHolder.grid_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is checked again at click time. The list holds only items flagged
                    // "1", so every cell here passes.
                    if(attractions.get(position).getFeaturedAttraction().equals("1")) {
                        Logger.i(TAG, "attraction featured"+attractions.get(position).getFeaturedAttraction());
                        finalAttractions = attractions.get(position);

                        Intent attractionsdeeplinkIntent = new Intent(Intent.ACTION_VIEW);
                        // The deep-link pattern from resources is filled with the fixed text "Grid
                        // Details".
                        attractionsdeeplinkIntent.setData(Uri.parse(String.format(getResources().getString(R.string.emvenue_deeplink), "Grid Details")));
                        startActivity(attractionsdeeplinkIntent);
                    }
                }
            });
                if(attractions.get(position).getDarkLogo() != null && !attractions.get(position).getDarkLogo().equals("")) {
                    Logger.i("", "the attracation image is:::"+attractions.get(position).getDarkLogo());
                    Picasso.with(getActivity()).load("http://" + attractions.get(position).getDarkLogo()).into(mainHolder.imageview);
                } else {
                    // Holders are recycled, so the pending load is cancelled first. Otherwise an
                    // earlier request for another item could finish later and replace the default
                    // image.
                    Picasso.with(getActivity()).cancelRequest(mainHolder.imageview);
                    mainHolder.imageview.setImageResource(R.drawable.emv_default_bg);
                }
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // create a new view
            LayoutInflater mInflater = LayoutInflater.from(viewGroup.getContext());
            ViewGroup mainGroup = (ViewGroup) mInflater.inflate(
                    R.layout.grid_item_list, viewGroup, false);

            RecyclerViewHolder listHolder = new RecyclerViewHolder(mainGroup);
            return listHolder;
        }

    }

    /**
     * Finds the views of one grid_item_list cell; the adapter uses only imageview and grid_layout.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public TextView title,promotionstextView;
        public ImageView imageview;
        public WebView webview;
        public RelativeLayout grid_layout;

        public RecyclerViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            imageview = (ImageView) view.findViewById(R.id.image);
            webview = (WebView) view.findViewById(R.id.webview);
            grid_layout =(RelativeLayout) view.findViewById(R.id.grid_layout);

        }
    }


}
