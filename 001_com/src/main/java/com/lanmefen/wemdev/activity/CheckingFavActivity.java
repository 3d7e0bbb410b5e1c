/*
 * Decides where the user goes after sign-up by fetching the favourite stores list from the kit.
 * onCreate shows the layout and spinner and starts the request with this activity as listener; the
 * success callback parses the JSON with Gson and the failure callback falls back. With at least
 * one favourite, a first visit opens the bubble picker and later visits open MainActivity at home.
 * No favourites, unparsable data or a failed request also open the picker, and each path finishes
 * this activity.
 */
package com.lanmefen.wemdev.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.stores.EmkitGetFavouriteStoresPoiListNotifier;
import com.galdador.emkit.main.stores.EmkitStoresFavList;
import com.galdador.emkit.main.stores.EmkitStoresFavPoiList;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanmefen.wemdev.R;
import com.lanmefen.wemdev.bubblelist.BubblePickerActivity;

import java.util.ArrayList;

//implement interface to handle callback methods
public class CheckingFavActivity extends Activity implements EmkitGetFavouriteStoresPoiListNotifier{

    ProgressBar progressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        //have to make api call get fav poi stores
        EmkitInstance.getInstance(getApplicationContext()).getFavPoiStoresList(this, this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEmkitGetFavouriteStoresPoiListSuccess(String response) {
        progressBar.setVisibility(View.GONE);
        Logger.i("", "onEmkitGetFavouriteStoresPoiListSuccess is:" + response);
        //using gson object to parse response
        Gson gson = new Gson();
        EmkitStoresFavPoiList storesFavPoiList = null;
        try {
            storesFavPoiList = gson.fromJson(response, EmkitStoresFavPoiList.class);
        } catch (JsonParseException e) {
            // storesFavPoiList stays null, so the picker screen is shown.
        }
        if (storesFavPoiList != null) {
            ArrayList<EmkitStoresFavList> favoritesList = storesFavPoiList.getFavLists();
            // A missing list is treated the same as an empty one.
            if (favoritesList != null && favoritesList.size() > 0) {
                SharedPreferences sharedpref;
                sharedpref = getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                String tutorialflag = sharedpref.getString("tutorialflag", null);
                // The tutorialflag in the emkit_info preferences marks the first visit: on the
                // first pass it is null, is set to "true" and the picker opens; on the next pass
                // it is "true" and MainActivity opens with destination home.
                if (tutorialflag == null || tutorialflag.equals("")) {

                    SharedPreferences.Editor editor = sharedpref.edit();
                    editor.putString("tutorialflag", "true");
                    // commit writes synchronously, so the flag is stored before the next screen
                    // reads it.
                    editor.commit();
                    Intent i = new Intent(this, BubblePickerActivity.class);
                    startActivity(i);

                } else {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("destination", "home");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                }
            } else {
                Intent i = new Intent(this, BubblePickerActivity.class);
                startActivity(i);
            }

        } else {
            Intent i = new Intent(this, BubblePickerActivity.class);
            startActivity(i);
        }
        // Finishing removes this screen, so Back from the next screen does not return to it.
        finish();
    }

    @Override
    public void onEmkitGetFavouriteStoresPoiListFailure() {
        progressBar.setVisibility(View.GONE);
        Intent i = new Intent(CheckingFavActivity.this, BubblePickerActivity.class);
        startActivity(i);
        finish();
    }

}
