/*
 * Shows twitter.com in a WebView, sets the toolbar title and hides MainActivity's flow view.
 * Unlike startWebView in SocialShareFragment, it sets no WebViewClient and leaves JavaScript at
 * the WebView default.
 */
package com.lanmefen.wemdev.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lanmefen.wemdev.R;
import com.lanmefen.wemdev.activity.MainActivity;

public class TwitterFragment extends Fragment {


    WebView twitter_webview;
    View v;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.twitter_fragment, container, false);

        MainActivity.toolbar_title.setText(getResources().getString(R.string.twitter_headertext));
        MainActivity.hideFlowView();


        twitter_webview = (WebView) v.findViewById(R.id.twitter_webview);
        // With no WebViewClient set, link taps go to the system to handle rather than loading in
        // this view.
        twitter_webview.loadUrl("https://twitter.com/");




        return v;
    }
}
