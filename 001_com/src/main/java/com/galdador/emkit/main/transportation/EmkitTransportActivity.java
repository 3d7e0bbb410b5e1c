/*
 * Lists transport services parsed from a JSON intent extra and, when one is tapped, opens the
 * matching ride or navigation app through a deep link. onCreate reads the "from", "jsonvalue" and
 * "placenames" extras and compares the passed places with the sighted places from EmkitInstance to
 * set geofenceFlag. It then parses the JSON with Gson into EmkitTransportConfig, keeps the
 * destination coordinates and service list in fields, and hands that list to the inner adapter.
 * The click handlers run later and read those fields, so they rely on onCreate having filled them.
 * The init*Deeplink methods share the static helpers openLink and isPackageInstalled, and
 * geofenceFlag decides whether they append the destination.
 */
package com.galdador.emkit.main.transportation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.EmkitPlace;
import com.galdador.emkit.main.EmkitSightedPlaces;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.vendor.EmVendorUtility;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class EmkitTransportActivity extends AppCompatActivity {

    TextView title_textview, service_textview, nodata_textview;

    private Context mContext;

    private final static String LYFT_CLIENT_ID = "YOUR_LYFT_CLIENT_ID";

    private static final String LYFT_PACKAGE = "me.lyft.android";

    private static final String UBER_CLIENT_ID = "YOUR_UBER_CLIENT_ID";

    private static final String UBER_PACKAGE = "com.ubercab";

    private static final String TAG = "rideshare";
    EmkitTransportConfig emkitTransportConfig;
    /**
     * The same list object is given to the adapter, so a clicked row position indexes straight
     * into it.
     */
    ArrayList<EmkitTransportDataConfig> transportServices;
    ListView service_listview;


    /**
     * "ride" selects the rideshare title and the Uber/Lyft click branch; any other value is
     * treated as navigation.
     */
    String from;

    String jsonvalue;
    String latitude, longitude;
    ArrayList<EmkitPlace> placenames;
    ArrayList<EmkitSightedPlaces> sightedPlaces;
    /**
     * True when any passed place name equals a sighted place name; the deep links then leave out
     * the destination coordinates.
     */
    boolean geofenceFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emkit_transport_main);

        mContext = this;

        title_textview = (TextView) findViewById(R.id.title_textview);
        service_textview = (TextView) findViewById(R.id.service_textview);
        nodata_textview = (TextView) findViewById(R.id.nodata_textview);
        service_listview = (ListView) findViewById(R.id.service_listview);
        service_listview.setDivider(null);

        title_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
        service_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
        nodata_textview.setTypeface(EmVendorUtility.UniversLTStdCn);

        if (getIntent() != null) {
            from = getIntent().getStringExtra("from");
            jsonvalue = getIntent().getStringExtra("jsonvalue");
            placenames = (ArrayList<EmkitPlace>) getIntent().getSerializableExtra("placenames");
            // Fetched on every launch, even when no place names were passed.
            sightedPlaces = EmkitInstance.getInstance(mContext).getSightedPlaces(getApplicationContext());

            if (from.equals("ride")) {
                title_textview.setText(getResources().getString(R.string.emkit_transport_rideshare));
            } else {
                title_textview.setText(getResources().getString(R.string.emkit_transport_traffic));
            }

            // Only whether this ends up non-null is used; it holds the first matching name.
            String matchPlace = null;

            Logger.i(TAG, "transport matching placelist " + placenames);


            if (jsonvalue != null) {
                if(placenames != null && placenames.size()>0) {
                    if (sightedPlaces != null && sightedPlaces.size() > 0) {

                        // Finds the first place, in placenames order, whose name equals any
                        // sighted name; flag lets the inner break also end the outer loop.
                        // Example: placenames [A, B] and sighted [B, C]: A matches nothing, B
                        // matches sighted B, matchPlace becomes "B" and both loops stop.
                        for (EmkitPlace ele : placenames) {
                            int flag = 0;
                            for (EmkitSightedPlaces sight : sightedPlaces) {

                                Logger.i(TAG, "transport matching place1 " + sight.getPlace_name());
                                Logger.i(TAG, "transport matching place2 " + ele.getPlaceName());

                                if (sight.getPlace_name().equals(ele.getPlaceName())) {
                                    matchPlace = ele.getPlaceName();
                                    flag = 1;
                                    break;
                                }

                            }

                            if (flag == 1) {
                                break;
                            }

                        }

                    }
                }

                // geofenceFlag is only recomputed when jsonvalue is present; otherwise it keeps
                // its false default.
                if (matchPlace != null) {
                    Logger.i(TAG, "transport matching");
                    geofenceFlag = true;
                } else {
                    Logger.i(TAG, "transport matching false");
                    geofenceFlag = false;
                }

                // Gson binds the JSON keys destinationAddress and transportServices to the
                // same-named fields of EmkitTransportConfig.
                Gson gson = new Gson();
                emkitTransportConfig = gson.fromJson(jsonvalue, EmkitTransportConfig.class);

                // Gson returns null for empty JSON input, which falls through to the no-data view.
                if (emkitTransportConfig != null) {
                    latitude = emkitTransportConfig.getDestinationAddress().getGpsLatitude();
                    longitude = emkitTransportConfig.getDestinationAddress().getGpsLongitude();

                    transportServices = emkitTransportConfig.getTransportServices();

                    // A missing or empty service list shows the no-data text instead of an empty
                    // list.
                    if (transportServices != null && transportServices.size() > 0) {
                        TransportServiceAdapter adapter = new TransportServiceAdapter(this, transportServices);
                        service_listview.setAdapter(adapter);
                        nodata_textview.setVisibility(View.GONE);
                        service_listview.setVisibility(View.VISIBLE);
                    } else {
                        nodata_textview.setVisibility(View.VISIBLE);
                        service_listview.setVisibility(View.GONE);
                    }
                } else {
                    nodata_textview.setVisibility(View.VISIBLE);
                    service_listview.setVisibility(View.GONE);
                }
            } else {
                nodata_textview.setVisibility(View.VISIBLE);
                service_listview.setVisibility(View.GONE);
            }

        }


        // Position i indexes transportServices. For "ride", service_type_id 101 opens Uber and 102
        // opens Lyft. Otherwise only 103 (waze) acts, and any other id does nothing.
        service_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if (from.equals("ride")) {
                    if (EmkitTransportationMaster.EmkitTransportType.Uber.getValue() == transportServices.get(i).getService_type_id()) {
                        initUberDeeplinkForRide();
                    } else if (EmkitTransportationMaster.EmkitTransportType.Lyft.getValue() == transportServices.get(i).getService_type_id()) {
                        initLyftDeeplinkForRide();
                    }

                } else {

                    if (EmkitTransportationMaster.EmkitTransportType.waze.getValue() == transportServices.get(i).getService_type_id()) {
                        initWazeDeeplinkForNavigation();
                    }


                }

            }
        });

        // These buttons call the deep links directly, whatever the "from" mode, but they still use
        // geofenceFlag and the parsed coordinates.
        final Button lyft_deeplink_btn = (Button) findViewById(R.id.lyft_deeplink_btn);

        lyft_deeplink_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                initLyftDeeplinkForRide();
            }
        });

        final Button uber_deeplink_btn = (Button) findViewById(R.id.uber_deeplink_btn);

        uber_deeplink_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                initUberDeeplinkForRide();
            }
        });

        final Button waze_deeplink_btn = (Button) findViewById(R.id.waze_deeplink_btn);

        waze_deeplink_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                initWazeDeeplinkForNavigation();
            }
        });


    }

    /**
     * When the Lyft app is installed, its scheme is opened, with the destination only when
     * geofenceFlag is false. Otherwise the signup web page opens with the client id.
     */
    private void initLyftDeeplinkForRide() {

        if (isPackageInstalled(EmkitTransportActivity.this, LYFT_PACKAGE)) {

            if (geofenceFlag) {
                openLink(mContext, "lyft://ridetype?id=lyft");
            } else {
                openLink(mContext, "lyft://ridetype?id=lyft&destination[latitude]=" + latitude + "&destination[longitude]=" + longitude);
            }
            Log.d(TAG, "Lyft is already installed on your phone.");
        } else {
            openLink(mContext, "https://www.lyft.com/signup/SDKSIGNUP?clientId=" + LYFT_CLIENT_ID + "&sdkName=android_direct");
            Log.d(TAG, "Lyft is not currently installed on your phone..");

        }
    }

    /**
     * Same pattern as Lyft: an installed Uber app gets its scheme with setPickup, plus the dropoff
     * coordinates when geofenceFlag is false. Without the app, the mobile signup page opens.
     */
    private void initUberDeeplinkForRide() {

        if (isPackageInstalled(EmkitTransportActivity.this, UBER_PACKAGE)) {

            if (geofenceFlag) {
                openLink(mContext, "uber://?client_id=" + UBER_CLIENT_ID + "&action=setPickup");
            } else {
                openLink(mContext, "uber://?client_id=" + UBER_CLIENT_ID + "&action=setPickup&dropoff[latitude]=" + latitude + "&dropoff[longitude]=" + longitude);
            }
            Log.d(TAG, "Uber is already installed on your phone.");
        } else {

            openLink(mContext, "https://m.uber.com/sign-up?client_id=" + UBER_CLIENT_ID);
            Log.d(TAG, "Uber is not currently installed on your phone..");

        }
    }

    /**
     * No install check here. The code relies on startActivity inside openLink throwing
     * ActivityNotFoundException when nothing handles the waze scheme, and then opens the store
     * listing.
     */
    private void initWazeDeeplinkForNavigation() {


        try {
            if (geofenceFlag) {
                String url = "waze://?navigate=yes";
                openLink(mContext, url);
            } else {
                String url = "waze://?ll=" + latitude + "," + longitude + "&navigate=yes";
                openLink(mContext, url);
            }

        } catch (ActivityNotFoundException ex) {
            // If Waze is not installed, open it in Google Play:

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"));
            startActivity(intent);
        }


    }


    /**
     * Opens any URI with ACTION_VIEW. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
     * startActivity throws ActivityNotFoundException when no app can handle the link, and only the
     * Waze path catches it.
     */
    static void openLink(final Context context, final String link) {
        final Intent playStoreIntent = new Intent(Intent.ACTION_VIEW);
        playStoreIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        playStoreIntent.setData(Uri.parse(link));
        context.startActivity(playStoreIntent);
    }

    static boolean isPackageInstalled(final Context context, final String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        try {
            // Only whether the lookup throws matters, since NameNotFoundException means the
            // package is absent.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }

    /**
     * Supplies one row per transport service; the item id is simply the position.
     */
    public class TransportServiceAdapter extends BaseAdapter {

        ArrayList<EmkitTransportDataConfig> transportServices;
        Context context;

        public TransportServiceAdapter(Context context, ArrayList<EmkitTransportDataConfig> transportServices) {
            this.context = context;
            this.transportServices = transportServices;
        }

        @Override
        public int getCount() {
            return transportServices.size();
        }

        @Override
        public Object getItem(int i) {
            return transportServices.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row view is reused, and a new layout is inflated only when none is given.
            if (view == null) {
                LayoutInflater mInflater = (LayoutInflater)
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = mInflater.inflate(R.layout.emkit_transport_service_list_items, null);
            }
            ImageView service_list_image = (ImageView) view.findViewById(R.id.service_list_image);

            // Rows with a null or empty image URL get a cleared ImageView.
            if (transportServices.get(i).getService_type_image_url() != null && !transportServices.get(i).getService_type_image_url().equals("")) {
                // Picasso loads the service image asynchronously into this row's ImageView.
                Picasso.with(context).load(transportServices.get(i).getService_type_image_url()).into(service_list_image);
            } else {
                // A recycled view may still have a pending load from an earlier row; cancelling it
                // stops that image from overwriting the cleared drawable.
                Picasso.with(context).cancelRequest(service_list_image);
                service_list_image.setImageDrawable(null);
            }

            return view;
        }
    }
}
