/*
 * Activity that only shows the emkit_map_poi layout; it reads no intent extras and sets up no
 * views.
 */
package com.galdador.emkit.main.maps;

import android.app.Activity;
import android.os.Bundle;

import com.galdador.emkit.main.R;

public class MapPoiDetailActivity extends Activity {


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emkit_map_poi);

    }



}
