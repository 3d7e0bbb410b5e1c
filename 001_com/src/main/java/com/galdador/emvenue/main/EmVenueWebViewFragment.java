package com.galdador.emvenue.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web page screen: it loads the "emvenue_web_url" extra of its screen's intent (a menu card's web
 * page), or else the page a venue screen left in EmVenue.weburl before opening the "Webview
 * Details" deep link.
 */
public class EmVenueWebViewFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.emvenue_webview_fragment, container, false);
        WebView webview = (WebView) view.findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen, not in a browser
        webview.setWebViewClient(new WebViewClient());
        String url = getActivity().getIntent().getStringExtra("emvenue_web_url");
        webview.loadUrl(url != null ? url : EmVenue.weburl);
        return view;
    }
}
