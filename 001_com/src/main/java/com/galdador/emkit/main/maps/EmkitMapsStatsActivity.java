/*
 * Shows the team stats layout and asks the shared EmkitInitialization for team stats, passing
 * itself as both the context and the notifier. On success the JSON response is logged and Gson
 * parses it into the static teamStatsInfo, which any code in the process can read. A failure does
 * nothing.
 */
package com.galdador.emkit.main.maps;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.facebook.GraphRequest;
import com.google.gson.Gson;

public class EmkitMapsStatsActivity extends Activity implements EmkitMapsStatsListNotifier {

    /**
     * Static, so the parsed stats outlive this activity and are shared by every instance. It stays
     * null until a success callback arrives.
     */
    public static EmkitMapsStats teamStatsInfo;
    private EmkitInitialization eMkit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.emkit_maps_teamstats_info_list);
        super.onCreate(savedInstanceState);
        // A new request starts on every onCreate, including each time the activity is recreated.
        getEmkit(this).getTeamStats(this,this);
    }

    private EmkitInitialization getEmkit(Context ctx) {
        eMkit = EmkitInstance.getInstance(ctx);
        return eMkit;
    }

    @Override
    public void onEmkitMapsStatsListSuccess(String response) {
        Logger.i(GraphRequest.TAG, "onEmkitMapsStatsListSuccess"+ response);
        Gson gson= new Gson();
        // Gson matches JSON keys to field names, so the top-level key must be teamStatsInfo. A
        // null response yields null here.
        teamStatsInfo = gson.fromJson(response, EmkitMapsStats.class);
    }

    @Override
    public void onEmkitMapsStatsListFailure( ) {

    }
}
