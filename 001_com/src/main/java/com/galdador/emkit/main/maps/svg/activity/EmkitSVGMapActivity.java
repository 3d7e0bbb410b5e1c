/*
 * Shows an SVG map loaded from the string HTTPPoster returns and reacts to taps on it. A tap is
 * turned into map coordinates and tested against a box the size of the indicator bitmap at each
 * pivot parsed by SVGParser. On the first hit, the tenant at the same list index in the 3.json
 * asset is shown in a toast. Every tap then moves a single reused location overlay to the tapped
 * point. Two buttons record a named zone or clear the sighted list through SVGApplication, and
 * lifecycle calls are passed on to the map view.
 */
package com.galdador.emkit.main.maps.svg.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galdador.emkit.main.R;
import com.galdador.emkit.main.maps.svg.SVGApplication;
import com.galdador.emkit.main.maps.svg.http.HTTPPoster;
import com.galdador.emkit.main.maps.svg.overlay.Tenant;
import com.galdador.emkit.main.maps.svg.widget.SVGMapGridOverlay;
import com.galdador.emkit.main.maps.svg.widget.SVGMapLocationOverlay;
import com.galdador.emkit.main.maps.svg.widget.SVGMapView;
import com.galdador.emkit.main.maps.svg.widget.SVGMapViewListener;
import com.galdador.emkit.main.maps.svg.widget.SVGParser;
import com.galdador.emkit.main.maps.svg.widget.SVGPixelGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Activity which displays an SVG map and marks tapped locations on it.
 */
public class EmkitSVGMapActivity extends ActionBarActivity {
    /**
     * Top-left corner of the pivot box being tested; both values are overwritten with the parsed
     * pivot numbers on each loop pass during a tap.
     */
    float x = 500;
    float y = 500;
    double placex = 0.570747;
    double placey = 0.352798;
    String zonename = "";
    private SVGMapView mapView;
    public static SVGPixelGridView pixelGrid;
    SVGMapGridOverlay gridOverlay;
    SVGMapLocationOverlay locationOverlay2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.emkit_svg_main);

        Button zoneButton = ( Button) findViewById(R.id.zoneButton);
        zoneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDialog();
            }
        });

        Button clearButton = ( Button) findViewById(R.id.clearButton);
        clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
              SVGApplication.clearSightedList();
            }
        });

        mapView = (SVGMapView) this.findViewById(R.id.basic_mapview);
        // The listener is registered before loadMap at the end of onCreate, so it is already in
        // place when the map starts loading.
        mapView.registerMapViewListener(new SVGMapViewListener() {
            @Override
            public void onMapLoadComplete() {
                EmkitSVGMapActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                    }
                });
            }

            @Override
            public void onMapLoadError() {
                EmkitSVGMapActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(EmkitSVGMapActivity.this, "onMapLoadError", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onGetCurrentMap(Bitmap arg0) {
                EmkitSVGMapActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(EmkitSVGMapActivity.this, "onGetCurrentMap", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onMapClicked(final PointF coordinate) {
                Bitmap mBitmap;
                // The arrow bitmap is decoded on every tap; its width and height set the size of
                // the hit box, and the same bitmap becomes the overlay's indicator.
                mBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.indicator_arrow);
                // coords[0] and coords[1] serve as the map-space point for both the hit test and
                // the overlay position below.
                float[] coords = mapView.getMapCoordinateWithScreenCoordinate(coordinate.x, coordinate.y);
                // Hit-test the tapped point against the indicator bounds at each parsed pivot
                for(int i=0;i< SVGParser.SVGHandler.pivotArr.size();i++){
                    String pivot = SVGParser.SVGHandler.pivotArr.get(i);
                    pivot.split("\\-");
                    // The substring keeps the last hyphen, so a pivot "a-12,34" gives finalArr
                    // ["-12","34"], x = -12 and y = 34. A pivot with no hyphen makes substring(-1)
                    // throw; the outer catch logs it and the loop moves on to the next pivot.
                    String finalTemp = pivot.substring(pivot.lastIndexOf("-"));
                    String [] finalArr= finalTemp.split("\\,");
                    try{
                        x=Integer.parseInt(finalArr[0]);
                        y=Integer.parseInt(finalArr[1]);

                        // The cast binds before the negation, so a map x of 15.7 gives checkx -15,
                        // which is compared against the negative parsed x; y is only truncated.
                        int checkx=(int)coords[0]*-1;
                        int checky=(int)coords[1];
                        System.out.println(checkx+","+checky+" Dorvan "+SVGParser.SVGHandler.rectArr.get(i).left+","+SVGParser.SVGHandler.rectArr.get(i).top);
                        if(checkx>= x && checkx<=x+mBitmap.getWidth() && checky >= y && checky <= y+mBitmap.getHeight()){
                            System.out.println("Dorvan matching "+finalArr[0]+","+finalArr[1]);
                            // Tenants are matched to pivots by list position, so pivot i shows the
                            // NodeName of the i-th entry in the JSON list.
                            String mapData = loadJSONFromAsset();
                            Gson gson=new Gson();
                            try{
                                final Type listType = new TypeToken<List<Tenant>>(){}.getType();
                                List<Tenant> posts = gson.fromJson(mapData,listType);
                                System.out.println("Dorvan mapdata "+posts.size());
                                Toast.makeText(EmkitSVGMapActivity.this, posts.get(i).getNodeName(), Toast.LENGTH_SHORT).show();
                                break;
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            // Either break ends the loop, so only the first matching pivot is
                            // handled, even when the tenant lookup throws.
                            break;
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }


                }

                // The overlay is created on the first tap and reused after that, so later taps
                // move the same indicator.
                if (locationOverlay2 == null) {
                    locationOverlay2 = new SVGMapLocationOverlay(mapView);
                }

                locationOverlay2.setIndicatorArrowBitmap(mBitmap);
                PointF position = new PointF(coords[0], coords[1]);
                locationOverlay2.setPosition(position);
                // The rotation and mode values are fixed, so the indicator looks the same wherever
                // it is placed.
                locationOverlay2.setIndicatorCircleRotateDegree(90);
                locationOverlay2.setMode(0);
                locationOverlay2.setIndicatorArrowRotateDegree(-45);

                mapView.getOverLays().add(locationOverlay2);
                mapView.refresh();
            }

        });
        // The map source is whatever string HTTPPoster returns at the moment the activity is
        // created.
        String mapString = HTTPPoster.returnedstring();
        mapView.loadMap(mapString);
        mapView.setMapZoom();


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so each one counts as handled; only Up (android.R.id.home)
        // acts, and it closes the activity.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                break;
        }

        return true;
    }


    /**
     * Each lifecycle callback calls super first and then the map view's method of the same name.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * Builds a dialog with one text field. Record stores the text, which may be empty, in zonename
     * and passes it to SVGApplication.recordZoneData; Cancel only closes the dialog.
     */
    private void showDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(EmkitSVGMapActivity.this);
        alertDialog.setTitle("Record Zone");
        alertDialog.setMessage("Enter Zone name");


        // Use an EditText view to get user input.

        final EditText input = new EditText(EmkitSVGMapActivity.this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(lp);
        alertDialog.setView(input);
        alertDialog.setPositiveButton("Record",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        zonename = input.getText().toString();
                        SVGApplication.recordZoneData(zonename);

                    }
                });
        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                            dialog.cancel();

                    }
                });
        alertDialog.show();
    }

    /**
     * Reads the whole 3.json asset into a string: the buffer is sized from available(), filled by
     * a single read and decoded as UTF-8. On IOException it returns null; Gson then yields null in
     * the tap handler, and posts.size() throws there, which the inner catch logs.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("3.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Shows an alert titled Map with the given text after 100 ms, and its OK button only dismisses
     * it. The Handler binds to the calling thread's Looper, so the caller must run on a thread
     * that has one, such as the UI thread.
     */
    private void showInfoDialog(final String name) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {

                AlertDialog.Builder builder = new AlertDialog.Builder(EmkitSVGMapActivity.this);
                builder.setTitle("Map")
                        .setMessage(name);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                    }
                });
                builder.create().show();
            }
        }, 100);
    }
}
