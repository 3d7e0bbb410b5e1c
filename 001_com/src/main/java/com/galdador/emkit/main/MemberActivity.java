/*
 * Activity that only inflates the emkit_mem_central layout, with no views, listeners or data wired
 * to it.
 */
package com.galdador.emkit.main;

import android.app.Activity;
import android.os.Bundle;

public class MemberActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.emkit_mem_central);

    }
}
