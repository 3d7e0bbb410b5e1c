/*
 * Shows one inline menu as a horizontal carousel. onCreateView sets up a snapping RecyclerView and
 * starts EmvenueFlipperMenuAsyncTask with the menu id and a JSON body. The success callback parses
 * the reply, sorts the first menu's cards, adds one dot per card and keeps the dots in step with
 * scrolling. The dot views are shared by the adapter and the scroll listener. On failure only a
 * log line is written and the carousel stays empty.
 */
package com.galdador.emvenue.main;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.EmkitSightedPlaces;
import com.galdador.emvenue.model.EmSubMenuList;
import com.galdador.emvenue.plugin.asynctask.EmvenueFlipperMenuAsyncTask;
import com.galdador.emvenue.plugin.holder.FlipperMenuList;
import com.galdador.emvenue.plugin.holder.MenuJsonData;
import com.galdador.emvenue.plugin.holder.UserCurrentPlaces;
import com.galdador.emvenue.plugin.notifier.EmvenueFlipperMenuListNotifier;
import com.galdador.emvenue.utils.Logger;
import com.galdador.emvenue.utils.StoreDetails;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The flipper carousel of one inline menu ("menuId" argument): its cards flip one page at a time
 * with a dot per card, and a tap opens the card as the venue menu does.
 */
public class EmvenueViewPagerFragment extends Fragment implements EmvenueFlipperMenuListNotifier {

    String TAG = EmvenueViewPagerFragment.class.getSimpleName();
    RecyclerView recyclerView;
    LinearLayout dots_layout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.emvenue_viewpager_fragment, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        dots_layout = (LinearLayout) view.findViewById(R.id.dots_layout);
        // The horizontal layout and the PagerSnapHelper together make each swipe settle on a
        // single card.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(recyclerView);

        // The request body carries the names of the places the kit has sighted, if any, and the
        // app user id.
        MenuJsonData data = new MenuJsonData();
        ArrayList<UserCurrentPlaces> userCurrentPlaces = new ArrayList<UserCurrentPlaces>();
        ArrayList<EmkitSightedPlaces> sightedPlaces = EmkitInstance.getInstance(getActivity()).getSightedPlaces(getActivity());
        if (sightedPlaces != null) {
            for (int i = 0; i < sightedPlaces.size(); i++) {
                UserCurrentPlaces places = new UserCurrentPlaces();
                places.setPlaceName(sightedPlaces.get(i).getPlace_name());
                userCurrentPlaces.add(places);
            }
        }
        data.setUserCurrentPlaces(userCurrentPlaces);
        data.setAppUserId(StoreDetails.getAppUserId(getActivity()));
        // Without arguments or a "menuId" key, a null id goes to the task.
        String menuId = getArguments() != null ? getArguments().getString("menuId") : null;
        // The thread-pool executor lets this request run alongside other AsyncTasks instead of
        // waiting in the default serial queue.
        new EmvenueFlipperMenuAsyncTask((ProgressBar) view.findViewById(R.id.progressBar), this, getActivity())
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, menuId, new Gson().toJson(data));
        return view;
    }

    @Override
    public void emvenueFlipperMenuListSuccess(String res) {
        Logger.i(TAG, "emvenueFlipperMenuListSuccess" + res);
        FlipperMenuList flipperMenuList = new Gson().fromJson(res, FlipperMenuList.class);
        // Only the first menu is shown, and only when it has cards
        if (getActivity() == null || flipperMenuList == null || flipperMenuList.getMenulist() == null
                || flipperMenuList.getMenulist().isEmpty() || flipperMenuList.getMenulist().get(0).getSubMenuList() == null) {
            // The reply may arrive after the fragment left its activity. With no activity, or no
            // cards in the first menu, nothing is drawn.
            return;
        }
        ArrayList<EmSubMenuList> subMenuLists = flipperMenuList.getMenulist().get(0).getSubMenuList();
        // Sorting by sortOrder before the dots are made keeps card n and dot n in the same order.
        Collections.sort(subMenuLists, EmSubMenuList.sortComparator);
        final ArrayList<ImageView> dots = new ArrayList<ImageView>();
        // Clearing first keeps a second reply from adding a second set of dots.
        dots_layout.removeAllViews();
        for (int i = 0; i < subMenuLists.size(); i++) {
            ImageView dot = new ImageView(getActivity());
            dot.setImageResource(i == 0 ? R.drawable.emv_carousel_selected_circle : R.drawable.emv_carousel_white_circle);
            // The size and margins are raw pixels, not dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            params.setMargins(10, 0, 10, 0);
            dots_layout.addView(dot, params);
            dots.add(dot);
        }
        recyclerView.setAdapter(new CardAdapter(getActivity().getApplicationContext(), subMenuLists, dots));
        // Removing old listeners keeps a repeat reply from stacking scroll listeners over stale
        // dot lists.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // With 4 dots, position 2 lights the third dot and clears the rest. Mid-swipe no
                // card may be fully visible; then NO_POSITION leaves the dots as they are.
                int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                if (position != RecyclerView.NO_POSITION) {
                    for (int i = 0; i < dots.size(); i++) {
                        dots.get(i).setImageResource(i == position ? R.drawable.emv_carousel_selected_circle : R.drawable.emv_carousel_white_circle);
                    }
                }
            }
        });
    }

    @Override
    public void emvenueFlipperMenuListFailure() {
        Logger.i(TAG, "emvenueFlipperMenuListFailure");
    }
}
