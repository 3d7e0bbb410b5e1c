/*
 * Shows a terms page in a WebView loaded from a string resource, with decline and accept buttons.
 * Decline logs the tap and pops the back stack. Accept logs the tap, stores wallet_tos = "yes" in
 * the emkit_info preferences, and shows a WalletDetails fragment that carries the
 * customerProfileId argument. The from argument picks the target container and decides whether a
 * back stack entry is added. The web client copies each loaded page's title into the header.
 */
package com.galdador.emkit.main.vendor;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;

/**
 * Shows the wallet terms and conditions page; accepting stores the consent and opens the wallet details.
 */
public class WalletTC extends Fragment {

	View view;
	/* Member variables */
	String customerProfileId;
	TextView title_textview;
	String from=null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.emvendor_wallet_tc,
				container, false);

		WebView webView = (WebView) view.findViewById(R.id.webview);
		title_textview = (TextView) view.findViewById(R.id.title_textview);
		title_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
		if (getArguments() != null) {
			from = getArguments().getString("from");
			Logger.i("", "the bundle value"+from);
		}
	
		if (getArguments() != null) {
			customerProfileId=getArguments().getString("customerProfileId"); 
		}
		
		setWebViewProperties(webView);
		final Button declinebtn = (Button) view.findViewById(R.id.declinebtn);
		declinebtn.setTypeface(EmVendorUtility.htfMediumCondenced);
		final Button acceptbtn = (Button) view.findViewById(R.id.acceptbtn);
		acceptbtn.setTypeface(EmVendorUtility.htfMediumCondenced);
		declinebtn.setOnClickListener(new View.OnClickListener() {
            
			@Override
			public void onClick(View v) {
				EmVendorUtility eu=new EmVendorUtility();
				eu.callButtonLogevent(getActivity(), getResources().getString(R.string.emkit_log_cat_wallet), declinebtn.getText().toString());
				// Nothing is stored on decline; popping returns to whatever screen the back stack
				// holds.
				getActivity().getSupportFragmentManager().popBackStack();
			}
		});

		acceptbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					EmVendorUtility eu=new EmVendorUtility();
					eu.callButtonLogevent(getActivity(), getResources().getString(R.string.emkit_log_cat_wallet), acceptbtn.getText().toString());
					
					SharedPreferences pref=getActivity().getSharedPreferences("emkit_info", getActivity().MODE_PRIVATE);
					SharedPreferences.Editor edit=pref.edit();
					edit.putString("wallet_tos", "yes");
					// commit writes synchronously and returns a success flag, which is ignored;
					// the consent is written before the fragment switch is attempted.
					edit.commit();
					FragmentManager fragmentManager = getActivity()
							.getSupportFragmentManager();
					FragmentTransaction fragmentTransaction = fragmentManager
							.beginTransaction();
					
					WalletDetails ev = new WalletDetails();
					ev.setCustomerProfileId(customerProfileId);
					Bundle b = new Bundle();
					// Worked cases: from "cart" puts the fragment in dialogcontent with a back
					// stack entry; any other non-empty value except the text "null" uses
					// acctabContent with no entry; null, empty or "null" uses acctabContent with
					// an entry.
					if (from != null
							&& from.length() > 0
							&& !from.equals("null")) {
						if (from
								.equals("cart")) {
							fragmentTransaction
									.replace(R.id.dialogcontent,
											ev)
									.addToBackStack(
											null)
									.commit();
						} else {
							fragmentTransaction
									.replace(
											R.id.acctabContent,
											ev)
									.commit();
						}
					} else {
						fragmentTransaction
								.replace(
										R.id.acctabContent,
										ev)
								.addToBackStack(
										null)
								.commit();
					}
				
				} catch (Exception e) {
					// Any exception thrown here, including one from a commit after state is saved,
					// is only printed, so a failure after the preference write leaves the consent
					// stored with no screen change.
					e.printStackTrace();

				}
			}
		});

		return view;
	}

	/**
	 * JavaScript, zoom controls, overview mode and a wide viewport are set before the page URL
	 * from the resource is loaded.
	 */
	private void setWebViewProperties(WebView webView) {
		webView.setWebViewClient(new MainWebViewClient());
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webView.setScrollBarStyle(android.view.View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setScrollbarFadingEnabled(true);
		
		webView.loadUrl(getResources().getString(
				R.string.emkit_vendor_mem_wallet_url));
	}

	/**
	 * An inner class, so it can update title_textview in the enclosing fragment.
	 */
	private class MainWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link is loaded in this same WebView and true is returned, so navigation stays
			// inside the fragment.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			
			// The header changes only for a non-blank title; otherwise the previous text stays.
			if (view != null && view.getTitle() != null && view.getTitle().trim().length() > 0) {
				title_textview.setText(view.getTitle());
			}

		}

	}

}
