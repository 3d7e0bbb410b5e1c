/*
 * Full-screen zoomable viewer that reads "image_url" from the launching intent's extras and loads
 * it with Picasso into a PhotoView. If the intent, its extras or the key is missing, the view
 * stays empty.
 */
package com.galdador.emkit.main.vendor;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.galdador.emkit.main.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

public class EmvendorReceiptFullViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android throws when the window feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.em_vendor_receipt_zoom_view);

        String image_url = null;
        if (getIntent() != null) {

            if (getIntent().getExtras() != null) {
                image_url = getIntent().getExtras().getString("image_url");

            }

        }

        PhotoView photoView = (PhotoView) findViewById(R.id.receipt_fullview_zoomimage);

        if (image_url != null) {


            Picasso.with(this).load(image_url).into(photoView);

        }

    }
}
