/*
 * Posts a request body for one menu and shows the sub-items of the first menu entry as a
 * single-column list. onCreateView reads menuId, builds a MenuJsonData with three places and the
 * stored app user id, serializes it with Gson, and starts EmvenueHomeStreamMenuAsyncTask with the
 * progress bar and this fragment as notifier. On success the response is parsed directly as
 * HomeStreamMenuList. Only the sub-menu list of its first entry reaches List_RecyclerView_Adapter,
 * which draws each item's icon and renders its value as HTML in a WebView.
 */
package com.galdador.emvenue.main;

import android.content.Context;
import android.graphics.Color;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.Logger;
import com.galdador.emvenue.plugin.asynctask.EmvenueHomeStreamMenuAsyncTask;
import com.galdador.emvenue.plugin.holder.HomeStreamMenuList;
import com.galdador.emvenue.plugin.holder.HomeStreamMenuSubList;
import com.galdador.emvenue.plugin.holder.MenuJsonData;
import com.galdador.emvenue.plugin.holder.UserCurrentPlaces;
import com.galdador.emvenue.plugin.notifier.EmvenueHomeStreamMenuListNotifier;
import com.galdador.emvenue.utils.StoreDetails;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class EmvenueListViewDetailsFragment extends Fragment implements EmvenueHomeStreamMenuListNotifier {

    View view;
    RecyclerView List_details_recycler_view;
    LinearLayout List_details_view_layout;
    String TAG = EmvenueListViewDetailsFragment.class.getSimpleName();
    /**
     * Null when the fragment has no arguments; in that case null is passed to the task as the menu
     * id.
     */
    String  menuId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.emvenue_listview_details_fragment, container , false);
        // A GridLayoutManager with one column lays the items out as a plain vertical list.
        int numberOfColumns = 1;


        if(getArguments() != null){
            menuId = getArguments().getString("menuId");
            Logger.i(TAG, "it is going to menuid"+menuId);
        }

        List_details_view_layout = (LinearLayout) view.findViewById(R.id.List_details_view_layout);
        List_details_recycler_view = (RecyclerView) view.findViewById(R.id.List_details_recycler_view);

        List_details_recycler_view.setHasFixedSize(true);
        List_details_recycler_view.setLayoutManager(new GridLayoutManager(getActivity(), numberOfColumns ));
        List_details_recycler_view.setItemAnimator(new DefaultItemAnimator());
        Logger.i(TAG, "it is goifng to async");


        MenuJsonData data = new MenuJsonData();
        ArrayList<UserCurrentPlaces> userCurrentPlaces = new ArrayList<>();
        // Builds exactly three places: the first gets one fixed name and the other two share a
        // second name.
        for (int loop = 0; loop < 3; loop++){
            UserCurrentPlaces userCurrentPlaces1 = new UserCurrentPlaces();
            if(loop == 0){
                userCurrentPlaces1.setPlaceName("Acme Office");
            }else {
                userCurrentPlaces1.setPlaceName("Test Place");
            }
            userCurrentPlaces.add(userCurrentPlaces1);

        }
        data.setUserCurrentPlaces(userCurrentPlaces);
        // The user id is read from StoreDetails using the host activity.
        data.setAppUserId(StoreDetails.getAppUserId(getActivity()));
        Gson gson = new Gson();
      // The serialized request body is posted for this menu's entries, which come back through
      // emvenueHomeStreamMenuListSuccess or emvenueHomeStreamMenuListFailure.
      String  bodyJson = gson.toJson(data);
        Logger.i(TAG, "it is goifng to bodyJson"+bodyJson);
        // The menu id goes first and the serialized body second; the progress bar is handed to the
        // task along with the notifier.
        new EmvenueHomeStreamMenuAsyncTask((ProgressBar) view.findViewById(R.id.progressBar), this, getActivity()).execute(menuId, bodyJson);


        return view;
    }

    @Override
    public void emvenueHomeStreamMenuListSuccess(String sring) {
        Logger.i(TAG, "it is goifng to streamlist"+sring);
        Logger.i("", "jordan is checking home stream"+ sring);
        if(sring!=null && !sring.equals("")){
            Gson gson = new Gson();
            HomeStreamMenuList homeStreamMenuList = gson.fromJson(sring, HomeStreamMenuList.class);
            // Each level is checked before get(0) is called, so any null or empty level leaves the
            // list without an adapter. Menu entries after the first are ignored.
            if(homeStreamMenuList !=null && homeStreamMenuList.getMenulist()!=null && homeStreamMenuList.getMenulist().size()>0 && homeStreamMenuList.getMenulist().get(0).getSubMenuList() != null && homeStreamMenuList.getMenulist().get(0).getSubMenuList().size()>0){
                List_RecyclerView_Adapter adapter = new List_RecyclerView_Adapter(getActivity(),homeStreamMenuList.getMenulist().get(0).getSubMenuList() );
                List_details_recycler_view.setAdapter(adapter);
            }
        }
    }

    /**
     * Failure does nothing, so the list stays empty.
     */
    @Override
    public void emvenueHomeStreamMenuListFailure() {

    }

    /**
     * Finds the views of one list_details_items_list row; the adapter uses only imageview and
     * webview.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public TextView title,promotionstextView;
        public ImageView imageview;
        public WebView webview;
        public RelativeLayout list_layout;


        public RecyclerViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            imageview = (ImageView) view.findViewById(R.id.image);
            webview = (WebView) view.findViewById(R.id.webview);
            list_layout = (RelativeLayout) view.findViewById(R.id.list_layout) ;

        }
    }

    public class List_RecyclerView_Adapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        private ArrayList<HomeStreamMenuSubList> subLists;
        private Context context;



        public List_RecyclerView_Adapter(Context context, ArrayList<HomeStreamMenuSubList> subLists) {
            this.context = context;
            this.subLists = subLists;

        }


        @Override
        public int getItemCount() {
            return (subLists != null ? subLists.size() : 0);
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            HomeStreamMenuSubList model = subLists.get(position);
            RecyclerViewHolder mainHolder = holder;
            // With no icon, nothing is loaded or reset, so a recycled holder keeps whatever image
            // it showed last.
            if(model.getIcon_2x() != null && !model.getIcon_2x().equals("")){
                Picasso.with(context).load(model.getIcon_2x()).into(mainHolder.imageview);
            }
            mainHolder.webview.getSettings();
            // "#80000000" is ARGB black with alpha 0x80, which is about half transparent, behind
            // the HTML.
            mainHolder.webview.setBackgroundColor(Color.parseColor("#80000000"));
            // The item's value string is rendered as HTML markup inside the row's WebView.
            mainHolder.webview.loadData(model.getValue(), "text/html", "utf-8");
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            LayoutInflater mInflater = LayoutInflater.from(viewGroup.getContext());
            ViewGroup mainGroup = (ViewGroup) mInflater.inflate(
                    R.layout.list_details_items_list, viewGroup, false);

            RecyclerViewHolder listHolder = new RecyclerViewHolder(mainGroup);
            return listHolder;
        }

    }



}
