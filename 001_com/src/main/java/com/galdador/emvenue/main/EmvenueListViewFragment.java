/*
 * Shows a single-column list of hotel entries fetched from a server. onCreateView builds a JSON
 * request body from the user's sighted places and app user id, then starts EmVenueHotelsAsyncTask
 * with the progress bar and this fragment as its callback. It returns the view at once, before any
 * data arrives. On success the response is parsed into HomeStreamMenuList, and only the first
 * menu's sub-list feeds the inner adapter. Tapping a row stores that row's web URL in the static
 * EmVenue.weburl and then fires a deep-link intent that does not itself carry the URL.
 */
package com.galdador.emvenue.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.EmkitSightedPlaces;
import com.galdador.emkit.main.Logger;
import com.galdador.emvenue.plugin.asynctask.EmVenueHotelsAsyncTask;
import com.galdador.emvenue.plugin.holder.HomeStreamMenuList;
import com.galdador.emvenue.plugin.holder.HomeStreamMenuSubList;
import com.galdador.emvenue.plugin.holder.MenuJsonData;
import com.galdador.emvenue.plugin.holder.UserCurrentPlaces;
import com.galdador.emvenue.plugin.notifier.EmvenueHomeStreamMenuListNotifier;
import com.galdador.emvenue.utils.EmVenueUtility;
import com.galdador.emvenue.utils.StoreDetails;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class EmvenueListViewFragment extends Fragment implements EmvenueHomeStreamMenuListNotifier {

    String menuId;
    LinearLayout List_view_layout;
    RecyclerView List_recycler_view;

    /**
     * Log tag taken from the class's simple name, so it follows the class if it is renamed.
     */
    String TAG = EmvenueListViewFragment.class.getSimpleName();
    View view;
    ProgressBar progressBar;

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater,@Nullable  ViewGroup container,@Nullable  Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.emvenue_listview_fragment, container, false);
        EmVenueUtility emvenueUtility = new EmVenueUtility();
        // Passes two string resources and the fixed label "Hotels" to
        // EmVenueUtility.updateReqProperties before the request is built.
        emvenueUtility.updateReqProperties(getResources().getString(R.string.emvenue_screen_view), getResources().getString(R.string.emvenue_screen_name), "Hotels");
        // With one column, GridLayoutManager lays the rows out as a plain vertical list.
        int numberOfColumns = 1;
        // Arguments are absent when the fragment is created without a bundle, and menuId then
        // stays null.
        if (getArguments() != null) {
            menuId = getArguments().getString("menuId");
            Logger.i(TAG, "it is going to menuid" + menuId);

        }

        List_view_layout = (LinearLayout) view.findViewById(R.id.List_view_layout);
        List_recycler_view = (RecyclerView) view.findViewById(R.id.List_recycler_view);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Tells RecyclerView that changes to the items never resize the RecyclerView itself, so it
        // can skip a full relayout when items change.
        List_recycler_view.setHasFixedSize(true);
        List_recycler_view.setLayoutManager(new GridLayoutManager(getActivity(), numberOfColumns));
        List_recycler_view.setItemAnimator(new DefaultItemAnimator());
        Logger.i(TAG, "it is goifng to async");
        MenuJsonData data = new MenuJsonData();
        ArrayList<UserCurrentPlaces> userCurrentPlaces = new ArrayList<>();
        // getSightedPlaces may return null, and the loop is then skipped. For example, two sighted
        // places become two UserCurrentPlaces that carry only their place names.
        ArrayList<EmkitSightedPlaces> sightedPlaces = EmkitInstance.getInstance(getActivity()).getSightedPlaces(getActivity());
        if (sightedPlaces != null){
            for (int i = 0; i < sightedPlaces.size(); i++){
                UserCurrentPlaces places = new UserCurrentPlaces();
                places.setPlaceName(sightedPlaces.get(i).getPlace_name());
                userCurrentPlaces.add(places);
            }
        }
        // The list is set even when it is empty, so Gson writes an empty array rather than leaving
        // the field out as it would for null.
        data.setUserCurrentPlaces(userCurrentPlaces);

        data.setAppUserId(StoreDetails.getAppUserId(getActivity()));
        Gson gson = new Gson();
        // Gson turns the MenuJsonData fields into the JSON string that becomes the task's only
        // parameter.
        String bodyJson = gson.toJson(data);
        Logger.i(TAG, "it is goifng to bodyJson" + bodyJson);
        // The task receives this fragment as its notifier, and its outcome is reported through
        // emvenueHomeStreamMenuListSuccess or emvenueHomeStreamMenuListFailure.
        EmVenueHotelsAsyncTask hometask = new EmVenueHotelsAsyncTask(progressBar, this, getActivity());
        // execute runs asynchronously, so the RecyclerView has no adapter and shows no rows until
        // the success callback sets one.
        hometask.execute(bodyJson);
        return view;
    }

    @Override
    public void emvenueHomeStreamMenuListSuccess(String res) {
        Logger.i(TAG, "it is goifng to streamlist" + res);
        Logger.i("", "alex is checking home stream" + res);
        if (res != null && !res.equals("")) {
            Gson gson = new Gson();
            HomeStreamMenuList homeStreamMenuList = gson.fromJson(res, HomeStreamMenuList.class);
            if (homeStreamMenuList != null && homeStreamMenuList.getMenulist() != null && homeStreamMenuList.getMenulist().size() > 0) {
                if (homeStreamMenuList.getMenulist().get(0).getSubMenuList() != null && homeStreamMenuList.getMenulist().get(0).getSubMenuList().size() > 0) {
                    // Each successful response builds a new adapter and replaces any adapter set
                    // earlier.
                    List_RecyclerView_Adapter adapter = new List_RecyclerView_Adapter(getActivity(), homeStreamMenuList.getMenulist().get(0).getSubMenuList());
                    List_recycler_view.setAdapter(adapter);

                }

            }
        }

    }

    @Override
    public void emvenueHomeStreamMenuListFailure() {

    }

    /**
     * Caches the views of one list_item_list row so onBindViewHolder does not have to look them up
     * again on each bind.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public TextView title, promotionstextView;
        public ImageView imageview;
        public WebView webview;
        public RelativeLayout  list_layout;

        public RecyclerViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            imageview = (ImageView) view.findViewById(R.id.image);
            webview = (WebView) view.findViewById(R.id.webview);
            list_layout = (RelativeLayout) view.findViewById(R.id.list_layout);
            // The listener set here is replaced by the one set in onBindViewHolder on every bind.
            list_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }

    }

    /**
     * Binds HomeStreamMenuSubList entries to rows. The context is used only for Picasso image
     * loading.
     */
    public class List_RecyclerView_Adapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        private Context context;
        private ArrayList<HomeStreamMenuSubList> subLists;


        public List_RecyclerView_Adapter(Context context, ArrayList<HomeStreamMenuSubList> subLists) {
            this.context = context;
            this.subLists = subLists;
        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null list, so the adapter works even when it is built without data.
            return subLists != null ? subLists.size() : 0;
        }


        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
            final HomeStreamMenuSubList model = subLists.get(position);
            final RecyclerViewHolder mainHolder = holder;
            // Skips image loading when the icon URL is null or empty.
            if (model.getIcon_2x() != null && !model.getIcon_2x().equals("")) {
                Picasso.with(context).load(model.getIcon_2x()).into(mainHolder.imageview);

            }
            // The WebView is set to GONE on every bind, so the HTML loaded into it below takes up
            // no space in the row.
            mainHolder.webview.setVisibility(View.GONE);
            mainHolder.webview.getSettings();
            mainHolder.webview.setBackgroundColor(Color.parseColor("#80000000"));
            // Loads getValue() as an HTML string in UTF-8 instead of fetching it from a URL.
            mainHolder.webview.loadData(model.getValue(), "text/html", "utf-8");

            // The listener is reassigned on each bind and captures this position's model, so a
            // recycled holder opens the URL of the row it currently shows.
            mainHolder.list_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Logger.i(TAG, "the hotel weburl is:" + model.getWeb_url());
                    EmVenue.weburl = model.getWeb_url();
                    Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
                    // The deep-link URI comes from formatting the emvenue_deeplink string resource
                    // with "Webview Details".
                    deeplinkIntent.setData(Uri.parse(String.format(getResources().getString(R.string.emvenue_deeplink),"Webview Details")));
                    startActivity(deeplinkIntent);
                }
            });

        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // The row is inflated with the RecyclerView as its parent, which gives it layout
            // params, but it is not attached to it, because RecyclerView adds rows itself.
            LayoutInflater mInflater = LayoutInflater.from(viewGroup.getContext());
            ViewGroup mainGroup = (ViewGroup) mInflater.inflate(R.layout.list_item_list, viewGroup, false);
            RecyclerViewHolder listHolder = new RecyclerViewHolder(mainGroup);
            return listHolder;
        }
    }
}
