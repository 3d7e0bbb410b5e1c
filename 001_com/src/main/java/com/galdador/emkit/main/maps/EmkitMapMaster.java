/*
 * Builds a deep link for an outdoor map location and sends it as an ACTION_VIEW intent.
 * getInstance creates a single instance lazily, and it keeps the context it was first given.
 * openPickuplocation appends the chosen values to the link as key=value segments, the form the
 * deep-link screen strips when parsing.
 */
package com.galdador.emkit.main.maps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;

import java.util.HashMap;
import java.util.Map;

public class EmkitMapMaster {
    Context mContext;
    public static EmkitMapMaster emkitMapMaster;

    public EmkitMapMaster(Context context) {
        mContext = context;
    }

    /**
     * Later calls return the first instance, whatever context they pass.
     */
    public static EmkitMapMaster getInstance(Context context) {
        if (emkitMapMaster == null) {
            emkitMapMaster = new EmkitMapMaster(context);
        }
        return emkitMapMaster;
    }

    /**
     * Example: locationid "12" with poi_id "7" yields ".../map/outdoor/12/poi_id=7". poi_title is
     * URI-encoded so spaces or slashes stay inside one segment. latitude adds a segment and
     * longitude joins it with '&'. Other keys are ignored.
     */
    public void openPickuplocation(String locationid,HashMap<String,String> values) {
        String deeplinkUrl = "emkit"+ mContext.getResources().getString(R.string.emkitAPIKey) + "://map/outdoor/"+locationid;
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if(entry.getKey().equals("poi_id"))
            {
                String poi_id = entry.getValue();
                deeplinkUrl = deeplinkUrl+"/poi_id="+poi_id;
            }
            else if(entry.getKey().equals("poi_title"))
            {
                String poi_title = entry.getValue();
                deeplinkUrl = deeplinkUrl+"/poi_title="+Uri.encode(poi_title);
            }
            else  if(entry.getKey().equals("latitude"))
            {
                String latitude = entry.getValue();
                deeplinkUrl = deeplinkUrl+"/latitude="+latitude;
            }
            else  if(entry.getKey().equals("longitude"))
            {
                String longitude = entry.getValue();
                deeplinkUrl = deeplinkUrl+"&longitude="+longitude;
            }

        }

        Logger.i("","the complete deeplink url is:::"+deeplinkUrl);
        Intent mapdeeplinkIntent = new Intent(Intent.ACTION_VIEW);
        mapdeeplinkIntent.setData(Uri.parse(deeplinkUrl));
        // NEW_TASK is required because the stored context may not be an Activity.
        mapdeeplinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(mapdeeplinkIntent);
    }
}
