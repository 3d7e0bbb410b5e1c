/*
 * Shows the page named by the launching intent's "web_url" extra in a WebView with JavaScript on,
 * and exposes a bridge object to that page. A page calls setValue through the bridge; the call is
 * honoured only while the page being loaded has the same host as the start URL. An honoured call
 * logs an analytics event, stores the pair in the "emkit_info" preferences and starts an update
 * task loaded from the plugin. That task reports back through NflIdNotifier: onSuccess shows the
 * card stored under "cardid" and closes the screen, and onError just closes it.
 */
package com.galdador.emkit.main.vendor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.InternalLogEventNotifier;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.NFLAsyncTask;
import com.galdador.emkit.main.NflIdNotifier;
import com.galdador.emkit.main.OmnitureLog;
import com.galdador.emkit.main.R;

public class EmVendorWebViewActivity extends Activity implements NflIdNotifier {

	RelativeLayout web_layout;
	/**
	 * Set to each new instance in onCreate, and cleared in onDestroy only if it still points at
	 * that instance, so destroying an older screen does not clear a newer one.
	 */
	public static Context ctx ;
	public EmkitJavaScriptInterface jinit = null;
	public String web_url = "";
	String event_title = "";
	String link_type = "";
	ProgressDialog pd = null;
	/**
	 * Volatile because page callbacks write it on the UI thread while JavascriptInterface methods
	 * read it on the WebView's bridge thread.
	 */
	volatile boolean bridgeAllowed = false;

	/**
	 * Compares hosts case-insensitively, so a URL that differs only in path or host case matches.
	 * It returns false when either URL is null or the start URL has no host, which keeps the
	 * bridge shut for such pages.
	 */
	private boolean isSameHost(String url) {
		if (web_url == null || url == null) {
			return false;
		}
		String host = Uri.parse(web_url).getHost();
		return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.emkit_webview_layout);
		ctx = this;
		// The field must be assigned before setWebViewProperties runs, because that method reads
		// it straight away.
		webView = (WebView) findViewById(R.id.emkit_general_webView);
		
		// A missing extra leaves the matching field null, and a null web_url makes isSameHost
		// false for every page.
		if(getIntent() != null){
			web_url = getIntent().getStringExtra("web_url");
			event_title = getIntent().getStringExtra("event_title");
			link_type = getIntent().getStringExtra("link_type"); 
		}
		setWebViewProperties();
	}

	WebView webView;
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void setWebViewProperties() {
		
		

		WebSettings webSettings = webView.getSettings();
		// Caps the app cache at 1024 * 1024 * 8 = 8,388,608 bytes (8 MiB).
		webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
		webSettings.setDomStorageEnabled(true);

		String appCachePath = getCacheDir().getAbsolutePath();
		webSettings.setAppCachePath(appCachePath);
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Builds the database directory from this app's package name under the app data directory.
		String databasePath = "/data/data/" + getPackageName() + "/" + "databases/";
		webSettings.setDatabasePath(databasePath);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSaveFormData(false);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setSupportZoom(false);
		webView.setVerticalScrollBarEnabled(true);
		webView.setHorizontalScrollBarEnabled(true);
		webView.setWillNotCacheDrawing(true);
		webView.setBackgroundColor(Color.WHITE);
		// The client is set before the first load so that in-view navigation and the host check
		// apply from the very first page.
		webView.setWebViewClient(new MainWebViewClient());
		jinit = new EmkitJavaScriptInterface(EmVendorWebViewActivity.this);
		// Page scripts reach the bridge under the global name callAndroidFunction.
		webView.addJavascriptInterface(jinit, "callAndroidFunction");
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
			    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(params);
		
		webView.loadUrl(web_url);

	}
	
	private class MainWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link opens in this same WebView and not in another app; returning true tells
			// the WebView the load is already handled.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Recomputed on each page start, so leaving the start host shuts the bridge until a
			// page on that host loads again.
			bridgeAllowed = isSameHost(url);

		}

		@Override
		public void onPageFinished(WebView view, String url) {

			
		}

	}
	class EmkitJavaScriptInterface {
		Context mContext;
		EmkitJavaScriptInterface(Context c) {
	        mContext = c;
	    }
		@JavascriptInterface
		public void setValue(String key, String val) {
			// Calls made while the bridge is shut return silently, with nothing logged or stored.
			if (!bridgeAllowed) {
				return;
			}
			
			Logger.i("fish",key + " is assigned as " + val);
			// Assumes the Application object implements InternalLogEventNotifier; if it does not,
			// this cast throws ClassCastException.
			InternalLogEventNotifier notify = (InternalLogEventNotifier) getApplicationContext();
			OmnitureLog omni = new OmnitureLog();
			omni.setSiteName(getString(R.string.nfl_site_name));
			omni.setSiteSection(getString(R.string.nfl_site_section));
			omni.setSiteSubsection(event_title);
			omni.setPageType(getString(R.string.nfl_page_type));
			// Places event_title between a fixed prefix and suffix to form the analytics page
			// name.
			omni.setPageName("[nfl mobile:superbowl:"+event_title+":event card]");
			omni.setLinkModule(getString(R.string.nfl_link_module));
			omni.setLinkType(link_type);
			omni.setLinkName(event_title);
			omni.setEventsCheckIn("");
			String fanpass = "na";
			SharedPreferences pref1 = getSharedPreferences("emkit_info",
					Context.MODE_PRIVATE);
			// Reports "fanpass" when a "fish_key" value is stored, and "na" otherwise.
			if (pref1.getString("fish_key", null) != null) {
				fanpass = "fanpass";
			}
			omni.setFanpassLogin(fanpass);
			// Falls back to an empty string when no "external_ref_id" is stored.
			String synchid = "";
			if (pref1.getString("external_ref_id", "") != null) {
				synchid = pref1.getString("external_ref_id", "");
			}
			omni.setSynchUserid(synchid);
			// The analytics event is sent before the value is stored.
			notify.logOmnitureEvent(omni);
			
			SharedPreferences pref = mContext.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = pref.edit();
			
			// The page supplies both key and value; any existing value under that key is replaced.
			edit.putString(key, val); 
			
		    // commit writes synchronously, so the value is saved before the update task below is
		    // started.
		    edit.commit();
		    
	    	try {
	    		// the update task lives in the plugin and is loaded through the kit's class loader
	    		Class<?> libProviderClazz = EmkitInstance.getInstance(mContext).getClassLoader().loadClass("com.galdador.emkit.plugin.asynctask.NFLResponseAsyncTask");
	    		NFLAsyncTask lib = (NFLAsyncTask) libProviderClazz.newInstance();				
				// This activity is passed both as context and as the notifier, so the task's
				// outcome arrives at onSuccess or onError.
				lib.setValues(EmVendorWebViewActivity.this,EmVendorWebViewActivity.this);
				lib.executeTask(mContext.getResources().getString(R.string.emkit_emkit_nfl_user_update));
					
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
	}
	
	@Override
	public void onError() {
		finish();
		
	}

	@Override
	public void onSuccess() {
		SharedPreferences pref = getSharedPreferences("emkit_info",
				Context.MODE_PRIVATE);
		// Null when no "cardid" was stored; it is passed to displayCard unchanged.
		String cardid = pref.getString("cardid", null);
		EmkitInitialization m = EmkitInstance.getInstance(this);
		m.displayCard(this, cardid);
				finish();

		
		
	}
	public static boolean checkIsTablet(Activity activity){
		boolean isTablet = false; 
		    // The answer comes from a boolean resource, so resource qualifiers decide which
		    // devices count as tablets.
		    if (activity.getResources().getBoolean(R.bool.isTablet)) {
		    	Logger.d("WebViewACtivity", "yes this is tablet");
		    	isTablet = true;
		       
		    }
		    return isTablet;
	}
	@Override
	protected void onDestroy() {
		if (webView != null) {
			// Destroying the WebView frees its resources; nulling the field keeps later code from
			// touching the dead view.
			webView.destroy();
			webView=null;
		}

		if (ctx == this) {
			ctx = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
}
