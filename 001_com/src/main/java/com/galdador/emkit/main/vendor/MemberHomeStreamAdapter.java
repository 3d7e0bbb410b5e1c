/*
 * Backs a list with one WebView row per URL in webViewList. getView inflates a new row or takes
 * the recycled one, stores that row's holder in the shared widgetHolder field, then calls
 * loadWebView, which sets up that WebView and loads the URL at the same position. loadWebView
 * reads widgetHolder instead of taking a view, so it must run right after getView has set that
 * field. Links tapped inside a page stay in the same WebView through MainWebViewClient.
 */
package com.galdador.emkit.main.vendor;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;

import com.galdador.emkit.main.R;

public class MemberHomeStreamAdapter extends BaseAdapter {
	Context context;
	LayoutInflater mInflater;
    /**
     * Holder of the row most recently bound by getView; one field serves all rows and every call
     * overwrites it.
     */
    VenueWidgetHolder widgetHolder = null;
    String[] webViewList, titleList;
    private final String TAG = getClass().getSimpleName();

	public MemberHomeStreamAdapter(Context mContext, String[] webViewList, String[] titleList) {
		this.context = mContext;
        this.webViewList = webViewList;
        this.titleList=titleList;
	}
	@Override
	public int getCount() {
		// The row count comes from the URL array alone, so an array of three URLs gives three
		// rows.
		return webViewList.length;
	}

	@Override
	public Object getItem(int position) {
		return webViewList[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			
			// Inflating with a null parent means layout parameters set on the layout's root are
			// not applied.
			vi = mInflater
					.inflate(R.layout.emkit_vendor_homestream_list, null);
			widgetHolder = new VenueWidgetHolder();
			widgetHolder.webView = (WebView) vi
					.findViewById(R.id.webView);
			vi.setTag(widgetHolder);

		} else {
			// Recycled row: use the holder that belongs to this view
			widgetHolder = (VenueWidgetHolder) vi.getTag();
		}
			loadWebView(position);


		return vi;
	}

    static class VenueWidgetHolder {
        WebView webView;
    }
    public void loadWebView(int position) {
            // Every bind sets the client and settings again and reloads the URL, recycled rows
            // included, so a reused row switches to its new page instead of keeping the old one.
            widgetHolder.webView.setWebViewClient(new MainWebViewClient());
            WebSettings webSettings = widgetHolder.webView.getSettings();
            webSettings.setDomStorageEnabled(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(false);
            widgetHolder.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            widgetHolder.webView.setScrollbarFadingEnabled(false);
            widgetHolder.webView.loadUrl(webViewList[position]);
    }

    private class MainWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {


        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.e(TAG, "onReceivedError");

        }

        /**
         * Returning true after loading the URL here keeps tapped links inside this row's WebView
         * instead of passing them to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

    }
}
