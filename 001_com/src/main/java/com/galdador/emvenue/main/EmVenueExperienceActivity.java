/*
 * Launches the experience SDK from an intent and finishes at once, so the activity never shows a
 * screen of its own. The data URI is matched by substring: the first host text selects BILLS (1)
 * and the second selects SABRES (2). Any other URI, or no data at all, passes 0. Because BILLS is
 * checked first, a URI containing both strings gets BILLS.
 */
package com.galdador.emvenue.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class EmVenueExperienceActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        if(null != in && null != in.getData()) {
            if (in.getData().toString().indexOf("venue-one.app.example") != -1) {
                EmVenue.getInstance(EmVenueExperienceActivity.this).openExperienceSDK(EmVenueExperienceActivity.this, EmVenueType.BILLS.getValue());
            } else if (in.getData().toString().indexOf("venue-two.app.example") != -1) {
                EmVenue.getInstance(EmVenueExperienceActivity.this).openExperienceSDK(EmVenueExperienceActivity.this, EmVenueType.SABRES.getValue());
            } else {
                EmVenue.getInstance(EmVenueExperienceActivity.this).openExperienceSDK(EmVenueExperienceActivity.this, 0);
            }
        }else{
            EmVenue.getInstance(EmVenueExperienceActivity.this).openExperienceSDK(EmVenueExperienceActivity.this, 0);
        }
        EmVenueExperienceActivity.this.finish();
    }
}
