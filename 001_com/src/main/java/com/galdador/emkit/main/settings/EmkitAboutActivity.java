/*
 * Shows an about screen with the app name, the version name read from the package manager, the
 * user id from EmkitInstance, developer labels and a web view. The font comes from the navigation
 * bar font name in the scavenger hunt config, looked up under fonts/emkitfonts. When that font
 * cannot be created, every label falls back to EmVendorUtility.htfMediumCondenced. The web view
 * loads a URL taken from a string resource. Its client opens links ending in ".pdf" in another
 * activity and loads every other link in place.
 */
package com.galdador.emkit.main.settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.scavengerhunt.ScavengerHuntConfig;
import com.galdador.emkit.main.vendor.EmVendorUtility;

public class EmkitAboutActivity extends Activity {

    private WebView webView;
    private TextView emp2idTextView;
    /**
     * Stays null when the asset font cannot be created; each label's if/else tests it to choose
     * the fallback typeface.
     */
    Typeface face=null;
    private ScavengerHuntConfig scavengerHuntConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.emkit_about);
        TextView emkit_about_title_textView = (TextView) findViewById(R.id.emkit_about_title_textView);
        scavengerHuntConfig = EmkitInstance.getScavengerHuntConfig(getApplicationContext());
        // Any exception here, whether from reading the config or from a missing asset, is
        // swallowed and leaves face null, so the labels get the fallback font.
        try {
            face = Typeface.createFromAsset(getResources().getAssets(),
                    "fonts/emkitfonts/"+scavengerHuntConfig.getSETTINGS().getNAVIGATIONBAR().getFONTNAME());
            emkit_about_title_textView.setTypeface(face);
        } catch (Exception e) {

        }

        // AboutUS Code
        TextView emkit_about_headTextView = (TextView) findViewById(R.id.emkit_about_headTextView);
        // Linkify.ALL turns web addresses, email addresses and phone numbers in the app name text
        // into tappable links.
        emkit_about_headTextView.setAutoLinkMask(Linkify.ALL);
        emkit_about_headTextView.setText(getResources().getString(R.string.emkit_about_appname));
        if(face!=null)
        {
            emkit_about_headTextView.setTypeface(face);

        }
        else {
            emkit_about_headTextView.setTypeface(EmVendorUtility.htfMediumCondenced);

        }
        // Version Code
        TextView emkit_about_versionTextView = (TextView) findViewById(R.id.emkit_about_versionTextView);
        if(face!=null)
       
        {
            emkit_about_versionTextView.setTypeface(face);

        }
        else {
            emkit_about_versionTextView.setTypeface(EmVendorUtility.htfMediumCondenced);

        }
        emp2idTextView = (TextView) findViewById(R.id.emkit_about_emp2idTextView);
        if(face!=null)
        {
            emp2idTextView.setTypeface(face);

        }
        else {
            emp2idTextView.setTypeface(EmVendorUtility.htfMediumCondenced);

        }
        // Selectable so the user can copy the displayed user id.
        emp2idTextView.setTextIsSelectable(true);
        Logger.i("", "emp2userid" + EmkitInstance.getInstance(this).getEmpUserId(this));

        emp2idTextView.setText(EmkitInstance.getInstance(this).getEmpUserId(this));
        TextView emkit_about_developerTextView = (TextView) findViewById(R.id.emkit_about_developerTextView);
        if(face!=null)
        {
            emkit_about_developerTextView.setTypeface(face);

        }
        else {
            emkit_about_developerTextView.setTypeface(EmVendorUtility.htfMediumCondenced);

        }
        // The resource string goes to loadUrl, so it must hold a URL rather than HTML markup.
        displayWebContent(getResources().getString(R.string.emkit_about_url));

        // Looks up the same view id as emkit_about_versionTextView; the version name is written
        // through this second reference.
        TextView  emkit_about_versionTextView1= (TextView) findViewById(R.id.emkit_about_versionTextView);
         TextView versiontitle_textview = (TextView) findViewById(R.id.versiontitle_textview);
        TextView  website_TextView= (TextView) findViewById(R.id.website_TextView);
        TextView emkit_about_developer_venue_TextView= (TextView) findViewById(R.id.emkit_about_developer_venue_TextView);
        TextView emkit_about_emp2_id_textview= (TextView) findViewById(R.id.emkit_about_emp2_id_textview);

        if(face!=null)
        {
            versiontitle_textview.setTypeface(face);
            website_TextView.setTypeface(face);
            emkit_about_developer_venue_TextView.setTypeface(face);
            emkit_about_emp2_id_textview.setTypeface(face);

        }
        else {
            versiontitle_textview.setTypeface(EmVendorUtility.htfMediumCondenced);
            website_TextView.setTypeface(EmVendorUtility.htfMediumCondenced);
            emkit_about_developer_venue_TextView.setTypeface(EmVendorUtility.htfMediumCondenced);
            emkit_about_emp2_id_textview.setTypeface(EmVendorUtility.htfMediumCondenced);

        }
        try {
            // On any exception, such as the package not being found, the version label keeps the
            // text from its layout.
            emkit_about_versionTextView1.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    private void displayWebContent(String content) {
        webView = (WebView) findViewById(R.id.emkit_about_poweredbyWebView);
        displayWebView(webView, content);
    }

    public void displayWebView(WebView webview, String content) {
        // Without a custom client, tapped links would leave the WebView; this client decides where
        // each link opens.
        webview.setWebViewClient(new MainWebViewClient());
        WebSettings webSettings = webview.getSettings();
        // DOM storage and JavaScript are enabled so the loaded page can use scripts and local
        // storage.
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webview.setScrollbarFadingEnabled(true);
        webview.loadUrl(content);
        // Color 0 is fully transparent, so the layout background shows behind the page.
        webview.setBackgroundColor(0);
    }

    /**
     * The page-start, page-finish and error callbacks are empty, so loading shows no progress or
     * error UI.
     */
    private class MainWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The test is case-sensitive and looks only at the end of the string, so "a.pdf" opens
            // externally while "a.PDF" or "a.pdf?x=1" loads in the WebView.
            if (url.endsWith(".pdf")) {
                Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // NEW_TASK allows the activity to start from the view's context even when that
                // context is not an Activity.
                browseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(browseIntent);
            } else {
                view.loadUrl(url);
            }
            // Returning true stops the WebView from handling the URL itself, which is why the else
            // branch calls loadUrl explicitly.
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
        }
    }
}
