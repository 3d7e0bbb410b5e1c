/*
 * Takes the path of an incoming deep link and either starts another map screen or begins loading
 * map data. onCreate styles the header and installs the crash handler. It then compares the path
 * with entries of the emkit_maps_deeplinks string array: whole-path matches open the friend
 * finder, the friends tab or a maps-list request, while longer paths are split into segments
 * carrying a location id and, for outdoor links, point or coordinate values. Results go into
 * public static fields and the emkit_info preferences for later screens to read, and onPause
 * always finishes the activity.
 */
package com.galdador.emkit.main.maps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitExceptionHandler;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.scavengerhunt.ScavengerHuntConfig;
import com.galdador.emkit.main.scavengerhunt.ScavengerUtility;
import com.galdador.emkit.main.vendor.EmVendorUtility;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

// Routes incoming map deep links to the matching screen.
public class EmkitMapDeepLinkActivity extends Activity implements MapListNotifier {
    String TAG = EmkitMapDeepLinkActivity.class.getSimpleName();
    private String[] mapDeepLinkArray;
    /**
     * These fields are public static, so they outlive this activity instance and are shared across
     * the process; a later link or another class sees the values left by the last link handled
     * here.
     */
    public static EmkitMapsList mapsList = new EmkitMapsList();
    /**
     * Location ids from the last maps-list response, cleared and refilled in
     * onEmkitMapListSuccess.
     */
    public static ArrayList<String> mapIds = new ArrayList<String>();
    public static String locationId = "";
    /**
     * Each location id opened through the map and outdoor branches is appended here, and nothing
     * in this class removes entries, so the list grows with every such link.
     */
    public static ArrayList<String> maplocationlist = new ArrayList<String>();
    public static String deeplinkValue = "";
    /**
     * Values parsed from the last outdoor link, under the keys poi_id, poi_title and latlongs.
     */
    public static HashMap<String,String> outdoorvalues = new HashMap<String, String>();
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emkit_map_deeplink);

        // "current_location_id" is stored here before any map sync or open
        // starts.
        final SharedPreferences mappref = this
                .getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        final SharedPreferences.Editor mapEdit = mappref.edit();

        RelativeLayout navigation_layout1 = (RelativeLayout) findViewById(R.id.navigation_layout1);
        ScavengerHuntConfig scavengerHuntConfig = EmkitInstance.getScavengerHuntConfig(this);
        Logger.i(TAG,"the color code is ::"+scavengerHuntConfig.getMAPS().getNAVIGATIONBAR().getTINTCOLOR());
        // The config gives the color as hex without the leading '#', so "1A2B3C" becomes
        // "#1A2B3C"; an empty value keeps the layout's own background.
        if(!scavengerHuntConfig.getMAPS().getNAVIGATIONBAR().getTINTCOLOR().equals("")) {
            navigation_layout1.setBackgroundColor(Color.parseColor("#" + EmkitInstance.getScavengerHuntConfig().getMAPS().getNAVIGATIONBAR().getTINTCOLOR()));
        }

        // This replaces the default handler for every thread in the process, not only this
        // screen's.
        Thread.setDefaultUncaughtExceptionHandler(new EmkitExceptionHandler(
                this));

        TextView title_textView = (TextView) findViewById(R.id.title_textView);
        title_textView.setTypeface(EmVendorUtility.htfbookcondenced);

        Logger.i(TAG,"tom oncreate EmkitMapDeepLinkActivity");

        // The branches below pick entries by fixed index (0 to 4 and 6), so the order of this
        // resource array must match them.
        mapDeepLinkArray = getResources().getStringArray(
                R.array.emkit_maps_deeplinks);

        // Without a URI path nothing is routed, and the activity stays on its empty layout until
        // paused.
        if (getIntent() != null && getIntent().getData() != null && getIntent().getData().getPath() != null) {
            String deeplinkvalue = getIntent().getData().getPath();
            Logger.i("it is deeplinkvalue to ::", "" + deeplinkvalue);

            if (deeplinkvalue != null) {
                // Entries 0 and 4 both lead to the friend finder; the activity finishes so Back
                // does not return to it.
                if (deeplinkvalue.equals(mapDeepLinkArray[0]) || deeplinkvalue.equals(mapDeepLinkArray[4])) {
                    Logger.i("it is going to ::", "" + mapDeepLinkArray[0]);
                    Intent i = new Intent(this, EmkitFindMyFriendActivity.class);
                    startActivity(i);
                    finish();
                } else if (deeplinkvalue.equals(mapDeepLinkArray[2])) {
                    Logger.i("it is going to ::", "" + mapDeepLinkArray[2]);
                    // This branch neither navigates nor finishes; the result comes back through
                    // onEmkitMapListSuccess or onEmkitMapListFailure on this activity.
                    EmkitInstance.getInstance(this).getMapsList(this, this);

                } else if (deeplinkvalue.equals(mapDeepLinkArray[3])) {
                    Logger.i("it is going to ::", "" + mapDeepLinkArray[3]);
                    Intent i = new Intent(this, EmkitMapFriendsTabActivity.class);
                    i.putExtra("from", "deeplink");
                    startActivity(i);
                    finish();
                }
                else {
                    //open maps
                    String[] deepArr = getIntent().getData().getEncodedPath().split("\\/");
                    Logger.i("it is going to ::", "" + deeplinkvalue);
                    // Splitting the encoded path on '/' leaves an empty first element, so
                    // "/seg/42" gives ["", "seg", "42"]. The length check makes sure a second
                    // segment (the location id) exists, and the leading '/' is put back before
                    // comparing with the array entries.
                    if (deepArr != null && deepArr.length > 2) {
                        // Stores the location id in both the static field and preferences, resets
                        // the outdoor list held by EmkitMapActivity, then syncs that location
                        // behind a progress dialog that onPause hides.
                        if (("/"+deepArr[1]).equals(mapDeepLinkArray[1])) {
                            deeplinkValue = deepArr[1];
                            locationId = deepArr[2];
                            mapEdit.putString("current_location_id",locationId);
                            mapEdit.commit();
                            EmkitMapActivity.outdoorMapList = null;
                            Logger.i("it is going to ::", "" + mapDeepLinkArray[1]);
                            ScavengerUtility.showProgressDlg(EmkitMapDeepLinkActivity.this,null);
                            ScavengerUtility.showProgressDlg(EmkitMapDeepLinkActivity.this,null);
                            maplocationlist.add(deepArr[2]);
                            EmkitInstance.getInstance(EmkitMapDeepLinkActivity.this).syncMapCall(EmkitMapDeepLinkActivity.this, deepArr[2]);
                        }
                        else if (("/"+deepArr[1]).equals(mapDeepLinkArray[2])) {
                            locationId = deepArr[2];
                            mapEdit.putString("current_location_id",locationId);
                            mapEdit.commit();
                            Logger.i("it is going to ::", "" + deepArr[2]);
                        }
                        else if (("/"+deepArr[1]).equals(mapDeepLinkArray[6])) {
                            deeplinkValue = deepArr[1];
                            EmkitMapActivity.outdoorMapList = null;
                            Logger.i("it is going to ::", "");
                            ScavengerUtility.showProgressDlg(EmkitMapDeepLinkActivity.this,null);
                            ScavengerUtility.showProgressDlg(EmkitMapDeepLinkActivity.this,null);
                            maplocationlist.add(deepArr[2]);

                            String value = deepArr.length > 3 ? Uri.decode(deepArr[3]) : "";
                            locationId = deepArr[2];
                            mapEdit.putString("current_location_id",locationId);
                            mapEdit.commit();
                            Logger.i("it is going to outdoor ::", "" + value);
                            // Cleared first so values from a previous outdoor link are not reused.
                            if(outdoorvalues != null)
                            {
                                outdoorvalues.clear();
                            }

                            // The checks use contains, not a prefix match, and poi_id is tested
                            // first, so a value holding both keys stores only poi_id; replace
                            // removes every "poi_id=" in the value.
                            if(value.contains("poi_id"))
                            {
                                Logger.i("it is going to outdoor1 ::", "" + value);
                                outdoorvalues.put("poi_id",value.replace("poi_id=", ""));
                            }
                            else if(value.contains("poi_title"))
                            {
                                Logger.i("it is going to outdoor2 ::", "" + value);
                                outdoorvalues.put("poi_title",value.replace("poi_title=", ""));
                            }

                            // Example: "latitude=1.5&longitude=2.5" splits into two parts and is
                            // stored as "1.5;2.5"; without an '&' the coordinates are not stored.
                            if(value.contains("latitude") && value.split("&").length > 1){
                                String[] latlongs = value.split("&");
                                Logger.i("it is going to outdoor3 ::", "" + latlongs[0] + "," + latlongs[1]);
                                outdoorvalues.put("latlongs",latlongs[0].replace("latitude=", "")+";"+latlongs[1].replace("longitude=", ""));}

                             // openMap runs even when no value was parsed, so a bare outdoor link
                             // still opens the location.
                             EmkitInstance.getInstance(EmkitMapDeepLinkActivity.this).openMap(EmkitMapDeepLinkActivity.this, deepArr[2]);
                        }
                        else {
                            // Any other first segment goes to the map list screen, which receives
                            // the raw path in the "deeplink" extra.
                            Intent intent = new Intent(EmkitMapDeepLinkActivity.this, EmkitMapListActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("deeplink",deeplinkvalue);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        }
                    }
                    else
                    {
                        // A path with no segment after the first also goes to the list screen.
                        Intent intent = new Intent(EmkitMapDeepLinkActivity.this, EmkitMapListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("deeplink",deeplinkvalue);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }
                }

            }
        }
    }

    /**
     * Finishing on pause makes this a pass-through screen: once anything covers it, it is gone and
     * any progress dialog it showed is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Logger.i("", "the class is going to onPause");
        EmkitMapDeepLinkActivity.this.finish();
        ScavengerUtility.hideProgressDlg();
    }

    /**
     * Handles the maps-list result requested by the whole-path branch: it refills mapIds and
     * starts a bulk sync beginning with the first location.
     */
    @Override
    public void onEmkitMapListSuccess(String response) {
        Logger.i(TAG, "onMapListSuccess" + response);
        if(mapIds != null)
        {
            mapIds.clear();
        }
        Gson gson = new Gson();
        // The raw array is wrapped as {"mapsList": ...} so Gson can map it onto EmkitMapsList's
        // mapsList field; for example, "[{...}]" becomes {"mapsList":[{...}]}.
        String res = "{\"mapsList\":"+ response +"}";
        mapsList = gson.fromJson(res, EmkitMapsList.class);
        // A null or empty list leaves mapIds empty and starts no sync.
        if (mapsList != null && mapsList.getMapsList() != null
                && mapsList.getMapsList().size() > 0) {

            for(int i=0;i<mapsList.getMapsList().size();i++)
            {
                Logger.i(TAG, "Map ids are :::"+mapsList.getMapsList().get(i).getLocationId());
                mapIds.add(mapsList.getMapsList().get(i).getLocationId());
            }

            ScavengerUtility.showProgressDlg(EmkitMapDeepLinkActivity.this,null);
            ScavengerUtility.showProgressDlg(EmkitMapDeepLinkActivity.this,null);
            EmkitInstance.getInstance(this).syncBulkMapCall(this, mapsList.getMapsList().get(0).getLocationId());

        }
    }
    /**
     * A failed list request does nothing; the activity stays until it is paused.
     */
    @Override
    public void onEmkitMapListFailure() {
    }


}
