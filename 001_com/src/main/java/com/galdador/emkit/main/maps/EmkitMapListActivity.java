/*
 * Shows the available map locations as a list and syncs the one the user taps. onCreate styles the
 * title bar and list from the maps section of the scavenger hunt config, then requests the maps
 * list with itself as listener. onEmkitMapListSuccess parses the response into the static mapsList
 * and installs MapListAdapter, which draws one row per location. A tap looks up the location id at
 * that position and calls syncMapCall behind a progress dialog, which onPause hides.
 */
package com.galdador.emkit.main.maps;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.scavengerhunt.ScavengerHuntConfig;
import com.galdador.emkit.main.scavengerhunt.ScavengerUtility;
import com.google.gson.Gson;

public class EmkitMapListActivity extends Activity  implements MapListNotifier
{
    String TAG = EmkitMapListActivity.class.getSimpleName();
    /**
     * Public static, so it outlives instances and is read by the click listener; it holds the list
     * from the last successful response.
     */
    public static EmkitMapsList mapsList = new EmkitMapsList();
    ListView maps_listview;
    private EmkitInitialization eMkit;
    private ScavengerHuntConfig scavengerHuntConfig;
    TextView title_textView;
    RelativeLayout navigation_layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emkit_map_list);
        maps_listview = (ListView) findViewById(R.id.maps_listview);

        // Dismisses any progress dialog still shown through ScavengerUtility when this screen
        // opens.
        ScavengerUtility.hideProgressDlg();
        maps_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ScavengerUtility.showProgressDlg(EmkitMapListActivity.this,null);

                // Rows exist only after an adapter built from this same list has been set, so the
                // position picks the tapped location.
                getEmkit(EmkitMapListActivity.this).syncMapCall(EmkitMapListActivity.this, mapsList.getMapsList().get(position).getLocationId());
            }
        });

        scavengerHuntConfig = EmkitInstance.getScavengerHuntConfig(this);
        title_textView = (TextView)findViewById(R.id.title_textView);
        navigation_layout = (RelativeLayout) findViewById(R.id.navigation_layout);
        // The config title replaces the layout text only when it is non-empty.
        if(!scavengerHuntConfig.getMAPS().getNAVIGATIONBAR().getTITLE().equals("")) {
            title_textView.setText(EmkitInstance.getScavengerHuntConfig().getMAPS().getNAVIGATIONBAR().getTITLE());
        }

        //set title font name
        try {
            // The font file is looked up under fonts/emkitfonts/ in the assets; any exception (a
            // missing file or an empty name) is swallowed and the default typeface stays.
            Typeface typeface = Typeface.createFromAsset(getResources().getAssets(),"fonts/emkitfonts/" + scavengerHuntConfig.getMAPS().getNAVIGATIONBAR().getFONTNAME());
            title_textView.setTypeface(typeface);
        } catch (Exception e) {
        }

        if(!scavengerHuntConfig.getMAPS().getNAVIGATIONBAR().getFONTSIZE().equals("")) {
            // The size string is parsed as a float and applied in scaled pixels, so "18" gives
            // 18sp.
            title_textView.setTextSize(Float.parseFloat(EmkitInstance.getScavengerHuntConfig().getMAPS().getNAVIGATIONBAR().getFONTSIZE()));
        }
        if(!scavengerHuntConfig.getMAPS().getNAVIGATIONBAR().getTEXTCOLOR().equals("")) {
            title_textView.setTextColor(Color.parseColor("#"+EmkitInstance.getScavengerHuntConfig().getMAPS().getNAVIGATIONBAR().getTEXTCOLOR()));
        }
        if(!scavengerHuntConfig.getMAPS().getNAVIGATIONBAR().getTINTCOLOR().equals("")) {
            navigation_layout.setBackgroundColor(Color.parseColor("#"+EmkitInstance.getScavengerHuntConfig().getMAPS().getNAVIGATIONBAR().getTINTCOLOR()));
        }

        // Config colors come without '#', so an empty value leaves just "#", which is skipped,
        // while "EEEEEE" becomes "#EEEEEE".
        String colorcode = "#"+EmkitInstance.getScavengerHuntConfig().getMAPS().getLISTVIEW().getLISTBGCOLOR();
        if(!colorcode.equals("#")) {
            maps_listview.setBackgroundColor(Color.parseColor(colorcode));
        }
        // The list comes back through onEmkitMapListSuccess or onEmkitMapListFailure on this
        // activity.
        getEmkit(this).getMapsList(this, this);
    }

    @Override
    public void onEmkitMapListSuccess(String response) {
        Logger.i(TAG, "onMapListSuccess" + response);
        Gson gson = new Gson();
        // Wrapped as {"mapsList": ...} so Gson can fill EmkitMapsList's mapsList field from the
        // raw array.
        String res = "{\"mapsList\":"+ response +"}";
        mapsList = gson.fromJson(res, EmkitMapsList.class);
        // A null or empty list installs no adapter, so the screen keeps whatever it showed before.
        if (mapsList != null && mapsList.getMapsList() != null
                && mapsList.getMapsList().size() > 0) {

            Logger.i(TAG, "cardsList scavnger Id is :"+ mapsList.getMapsList().get(0).getLocationId());
            MapListAdapter adapter = new MapListAdapter(this, mapsList);
            maps_listview.setAdapter(adapter);

        }
    }
    @Override
    public void onEmkitMapListFailure() {
        // A failure is only logged; the list stays as it was.
        Logger.i(TAG, "onEmkitMapListFailure");
    }
    /**
     * Looks up the EmkitInstance object on every call and keeps the latest one in eMkit.
     */
    private EmkitInitialization getEmkit(Context ctx) {
        eMkit = EmkitInstance.getInstance(ctx);
        return eMkit;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.i(TAG,"the class is going to onPause");
        ScavengerUtility.hideProgressDlg();
    }

    /**
     * Draws one row per location from the list given at construction, not from the static field;
     * getItemId simply returns the position.
     */
    public class MapListAdapter extends BaseAdapter {
        Context context;
        EmkitMapsList mapsList;

        public MapListAdapter(Context context,EmkitMapsList mapsList) {
            this.context = context;
            this.mapsList = mapsList;
        }

        @Override
        public int getCount() {
            return mapsList.getMapsList().size();
        }

        @Override
        public Object getItem(int position) {
            return mapsList.getMapsList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when no recycled view is passed in; text and styling are set
            // on every call so recycled rows show the current location.
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.emkit_map_list_item, null);
            }
            Logger.i(TAG, "MapListAdapter in"+mapsList.getMapsList().get(position).getLocationName());
            TextView txtTitle = (TextView) convertView
                    .findViewById(R.id.title_textView);

            txtTitle.setText(mapsList.getMapsList().get(position).getLocationName());

            // Font size is skipped when the value is empty or "0".
            if(!scavengerHuntConfig.getMAPS().getLISTVIEW().getFONTSIZE().equals("") && !EmkitInstance.getScavengerHuntConfig().getMAPS().getLISTVIEW().getFONTSIZE().equals("0")) {
                txtTitle.setTextSize(Float.parseFloat(EmkitInstance.getScavengerHuntConfig().getMAPS().getLISTVIEW().getFONTSIZE()));
            }
            if(!scavengerHuntConfig.getMAPS().getLISTVIEW().getTEXTCOLOR().equals("")) {
                txtTitle.setTextColor(Color.parseColor("#" + EmkitInstance.getScavengerHuntConfig().getMAPS().getLISTVIEW().getTEXTCOLOR()));
            }
            Logger.i(TAG,"cell bg color"+scavengerHuntConfig.getMAPS().getLISTVIEW().getCELLBGCOLOR());
            if(!scavengerHuntConfig.getMAPS().getLISTVIEW().getCELLBGCOLOR().equals("")) {
                convertView.setBackgroundColor(Color.parseColor("#"+ scavengerHuntConfig.getMAPS().getLISTVIEW().getCELLBGCOLOR()));
            }
            //set title font name
            try {
                // The row font is loaded from assets on each getView call; failures are ignored
                // and the row keeps its default typeface.
                Typeface typeface = Typeface.createFromAsset(getResources().getAssets(),"fonts/emkitfonts/" + scavengerHuntConfig.getMAPS().getLISTVIEW().getFONTNAME());
                txtTitle.setTypeface(typeface);
            } catch (Exception e) {
            }

            return convertView;
        }
    }
}
