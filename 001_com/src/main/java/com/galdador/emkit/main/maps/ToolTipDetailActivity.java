/*
 * Shows the details of one map point of interest. onCreate inflates the layout and styles the
 * title view. It then reads a serialized Map_POI from the intent extra "data" and fills a label
 * with its title, a WebView with its HTML description, and an image view through Picasso.
 */
package com.galdador.emkit.main.maps;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdador.emkit.main.R;
import com.galdador.emkit.main.vendor.EmVendorUtility;
import com.squareup.picasso.Picasso;

public class ToolTipDetailActivity extends Activity {
    private final String TAG = getClass().getSimpleName();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emkit_tooltip_activity);
        ImageView poi_image = (ImageView) findViewById(R.id.poi_img_vw);
        TextView labelTv = (TextView) findViewById(R.id.poi_text);
        WebView webview = (WebView) findViewById(R.id.poi_desc);
        TextView title_textView = (TextView) findViewById(R.id.title_textView);
        title_textView.setTypeface(EmVendorUtility.htfbookcondenced);

        // Any exception here is printed and the screen is left partly filled. For example, a
        // missing extra makes mappoi null, so the first getter throws and nothing is shown.
        try {
            Map_POI mappoi = (Map_POI) getIntent().getSerializableExtra("data");
            labelTv.setText(mappoi.getPoi_title());
            // The description is rendered as HTML text in UTF-8.
            webview.loadDataWithBaseURL(null, mappoi.getPoi_description(), "text/html", "UTF-8", null);
            // Picasso loads the image in the background and sets it on poi_image when it arrives.
            Picasso.with(getApplicationContext()).load(mappoi.getPoi_detail_image()).into(poi_image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
    }
}
