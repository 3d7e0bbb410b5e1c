/*
 * Sets the header text from the "emvenue_title" extra and puts one EmVenueWebViewFragment in the
 * frame container, which reads the page address itself.
 */
package com.galdador.emvenue.main;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

/**
 * Shows the page of the "emvenue_web_url" extra under the "emvenue_title" header.
 */
public class EmVenueWebViewActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emvenue_webview_activity);
        ((TextView) findViewById(R.id.headertext)).setText(getIntent().getStringExtra("emvenue_title"));
        // On recreation the fragment manager restores the fragment, so adding it again would stack
        // a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_container, new EmVenueWebViewFragment()).commit();
        }
    }
}
