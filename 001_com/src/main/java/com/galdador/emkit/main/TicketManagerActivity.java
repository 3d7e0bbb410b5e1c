/*
 * Fragment that shows a web page whose URL arrives in its arguments. onCreateView only inflates
 * the layout. onActivityCreated then finds the WebView and ad image through the host activity,
 * clears all cookies, enables JavaScript, wires progress and page callbacks, and loads the URL.
 */
package com.galdador.emkit.main;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

public class TicketManagerActivity extends Fragment {
	private ImageView adView;
	private Context mContext;
	private WebView webView;
	private String url="";
	ProgressDialog ringProgressDialog;
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated with attachToRoot false so that the fragment machinery adds it
		// itself.
		View v = inflater.inflate(R.layout.emkit_skidata_activity_ticket_manager, container,false);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Logger.d("TicketManagerActivity", "onActivityCreated ");
		mContext =getActivity();
		// The lookup goes through the activity, which works because this fragment's view is
		// attached by the time onActivityCreated runs.
		webView = (WebView) getActivity().findViewById(R.id.bodyPart);
		// This requires an arguments Bundle; if the key is missing, url is left null.
		url=getArguments().getString("TicketManagerUrl");
		adView=(ImageView)getActivity().findViewById(R.id.adView);
		getActivity().getWindow().setFeatureInt(Window.FEATURE_PROGRESS,Window.PROGRESS_VISIBILITY_ON);
		webView.getSettings().setJavaScriptEnabled(true);
		// Cookies are cleared before loading, so the page starts with no stored cookies.
		CookieManager.getInstance().removeAllCookie();
		webView.setWebChromeClient(new WebChromeClient()
		{

			public void onProgressChanged(WebView view, int progress)
			{
				// Page progress runs from 0 to 100 while the window progress bar expects 0 to
				// 10000, so 45 becomes 4500.
				TicketManagerActivity.this.getActivity().setProgress(progress * 100);
			}
		});
		webView.setWebViewClient(new WebViewClient()
		{

			public void onReceivedError(WebView view, int errorCode,String description, String failingUrl){

				Toast.makeText(getActivity(), "Oh no! "+description,Toast.LENGTH_SHORT).show();

			}
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The progress dialog is shown on each page start and hidden on page finish or on
				// an SSL error.
				EmkitProximityService.showProgressDlg();
			}

			public void onPageFinished(WebView view, String url) {
				EmkitProximityService.hideProgressDlg();
				super.onPageFinished(view, url);
			}
			public void onReceivedSslError(WebView view,final SslErrorHandler handler, SslError error){
				EmkitProximityService.hideProgressDlg();
				super.onReceivedSslError(view, handler, error);
			}

		});

		webView.loadUrl(url);



	}
}
