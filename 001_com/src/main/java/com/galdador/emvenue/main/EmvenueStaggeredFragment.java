/*
 * Fills a two-column staggered grid with the sub-menus of one home stream menu, chosen by the
 * "menuId" argument. The menu request body is built by serialising, with Gson, a MenuJsonData that
 * holds the names of the sighted places and the app user id. When an app user id is already
 * stored, the menu task runs straight from onCreateView. Otherwise an app id task runs first with
 * the Emkit user id, and its success callback sends the same kind of request with the id it
 * receives. Both tasks report back through the notifier methods, which rely on recyclerView,
 * progressBar and menuId having been set in onCreateView.
 */
package com.galdador.emvenue.main;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.EmkitSightedPlaces;
import com.galdador.emkit.main.Logger;
import com.galdador.emvenue.plugin.asynctask.EmvenueAppIdAsyncTask;
import com.galdador.emvenue.plugin.asynctask.EmvenueHomeStreamMenuAsyncTask;
import com.galdador.emvenue.plugin.holder.HomeStreamMenuList;
import com.galdador.emvenue.plugin.holder.MenuJsonData;
import com.galdador.emvenue.plugin.holder.UserCurrentPlaces;
import com.galdador.emvenue.plugin.notifier.EmvenueAppIdNotifier;
import com.galdador.emvenue.plugin.notifier.EmvenueHomeStreamMenuListNotifier;
import com.galdador.emvenue.utils.StoreDetails;
import com.google.gson.Gson;

import java.util.ArrayList;

public class EmvenueStaggeredFragment extends Fragment implements EmvenueHomeStreamMenuListNotifier,EmvenueAppIdNotifier{


    String TAG=EmvenueStaggeredFragment.class.getSimpleName();
    View view;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    String menuId;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.emvenue_staggered_fragment, container, false);
        if (getArguments() != null) {
            // With no arguments, menuId stays null and is still passed as the first task
            // parameter.
            menuId=getArguments().getString("menuId");
            Logger.i(TAG,"it is goifng to menuid"+menuId);
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Fixed size tells the RecyclerView that item changes do not alter its own dimensions,
        // which lets it skip some relayout work.
        recyclerView.setHasFixedSize(true);
        // Two spans, scrolling vertically.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        progressBar=(ProgressBar)view.findViewById(R.id.progressBar);
        if(StoreDetails.getAppUserId(getActivity())!=null&&!StoreDetails.getAppUserId(getActivity()).equals(""))
        {
            Logger.i(TAG,"it is goifng to async");
            MenuJsonData data=new MenuJsonData();
            ArrayList<UserCurrentPlaces>userCurrentPlaces=new ArrayList<>();
            // A null sighted places list sends an empty place list rather than leaving it out,
            // since the list is always attached to the body.
            ArrayList<EmkitSightedPlaces>sightedPlaces=EmkitInstance.getInstance(getActivity()).getSightedPlaces(getActivity());
            if(sightedPlaces!=null){
                for(int i = 0;i<sightedPlaces.size();i++){
                    UserCurrentPlaces userCurrentPlaces1=new UserCurrentPlaces();
                    userCurrentPlaces1.setPlaceName(sightedPlaces.get(i).getPlace_name());
                    userCurrentPlaces.add(userCurrentPlaces1);
                }

            }

            data.setUserCurrentPlaces(userCurrentPlaces);
            data.setAppUserId(StoreDetails.getAppUserId(getActivity()));
            Gson gson=new Gson();
            String bodyJson=gson.toJson(data);
            Logger.i(TAG,"it is goifng to bodyJson"+bodyJson);
            EmvenueHomeStreamMenuAsyncTask hometask=new EmvenueHomeStreamMenuAsyncTask(progressBar,this,getActivity());
            // From Honeycomb on, the thread pool executor lets this task run alongside other
            // AsyncTasks instead of queueing behind them on the default serial executor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                hometask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,menuId,bodyJson);
            } else {
                hometask.execute(menuId,bodyJson);
            }

        }
        else
        {
            // No stored app user id yet: fetch it first, the menu request follows in emvenueonAppIdSuccess
            String emp2userId= EmkitInstance.getInstance(getActivity()).getEmpUserId(getActivity());
            EmvenueAppIdAsyncTask appasync=new EmvenueAppIdAsyncTask(this,getActivity());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                appasync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,emp2userId);
            } else {
                appasync.execute(emp2userId);
            }
        }


        return view;
    }

    @Override
    public void emvenueHomeStreamMenuListSuccess(String res) {
        Logger.i(TAG,"it is goifng to streamlist"+res);
        Logger.i("","alex is checking home stream"+res);
        // A null or empty response leaves the grid without an adapter.
        if(res!=null&&!res.equals("")){
            Gson gson=new Gson();
            HomeStreamMenuList homeStreamMenuList=gson.fromJson(res,HomeStreamMenuList.class);
            // All five checks must pass, so at least one menu and a non-empty sub-menu list are
            // needed; only the first menu's sub-menus are shown, and any others are ignored.
            if(homeStreamMenuList!=null&&homeStreamMenuList.getMenulist()!=null&&homeStreamMenuList.getMenulist().size()>0&&
                    homeStreamMenuList.getMenulist().get(0).getSubMenuList()!=null&&homeStreamMenuList.getMenulist().get(0).getSubMenuList().size()>0){
            final RecyclerView_Adapter adapter = new RecyclerView_Adapter(getActivity(), homeStreamMenuList.getMenulist().get(0).getSubMenuList());
            recyclerView.setAdapter(adapter);

            Handler handler=new Handler();
            Runnable runnable=new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            };
            // The Handler uses the looper of the thread that calls back, and the adapter is
            // refreshed once, one second after it is attached.
            handler.postDelayed(runnable, 1000);
            }
    }


    }

    @Override
    public void emvenueHomeStreamMenuListFailure() {

    }

    @Override
    public void emvenueonAppIdSuccess(String res) {

        // This builds the same body as onCreateView, except that the app user id is the id
        // returned by the app id task rather than the stored one.
        MenuJsonData data=new MenuJsonData();
        ArrayList<UserCurrentPlaces>userCurrentPlaces=new ArrayList<>();
        ArrayList<EmkitSightedPlaces>sightedPlaces=EmkitInstance.getInstance(getActivity()).getSightedPlaces(getActivity());
        if(sightedPlaces!=null){
        for(int i = 0;i<sightedPlaces.size();i++){
            UserCurrentPlaces userCurrentPlaces1=new UserCurrentPlaces();
            userCurrentPlaces1.setPlaceName(sightedPlaces.get(i).getPlace_name());
            userCurrentPlaces.add(userCurrentPlaces1);
        }

        }

        data.setUserCurrentPlaces(userCurrentPlaces);
        // res is used exactly as received, with no null or empty check before it goes into the
        // body.
        data.setAppUserId(res);
        Gson gson=new Gson();
        String bodyJson=gson.toJson(data);
        Logger.i(TAG,"it is goifng to bodyJson"+bodyJson);
        EmvenueHomeStreamMenuAsyncTask hometask=new EmvenueHomeStreamMenuAsyncTask(progressBar,this,getActivity());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            hometask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,menuId,bodyJson);
        } else {
            hometask.execute(menuId,bodyJson);
        }



    }

    @Override
    public void emvenueonAppIdFailure() {

    }
}
