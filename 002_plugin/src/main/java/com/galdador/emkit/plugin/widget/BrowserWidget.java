/*
 * Builds an embedded web-page widget placed and sized from a WidgetHolder, loads its URL and
 * exposes a JavaScript bridge to the page. getView must run first: it stores the context, creates
 * the WebView and sets the url field that the inner clients and the bridge read later. Links with
 * the same scheme, host and port as that URL stay in the widget, and other links open through an
 * ACTION_VIEW intent. Page calls to the bridge pass events to GATrackerEmkit, open deep links,
 * return the stored user id or finish the main activity. The deep-link path also posts a JSON log
 * event through an async task that reports back to this object.
 */
package com.galdador.emkit.plugin.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galdador.emkit.main.EmkitLogEvent;
import com.galdador.emkit.main.EmkitLogEventNotifier;
import com.galdador.emkit.main.EmkitSightedPlaces;
import com.galdador.emkit.main.GATrackerEmkit;
import com.galdador.emkit.main.R;
import com.galdador.emkit.plugin.asynctask.EmkitLogEventAsyncTask;
import com.galdador.emkit.plugin.external.ActivityManager;
import com.galdador.emkit.plugin.external.MainActivity;
import com.galdador.emkit.plugin.holder.WidgetHolder;
import com.galdador.emkit.plugin.utils.Logger;
import com.galdador.emkit.plugin.utils.Utility;
import com.google.gson.Gson;

import java.util.ArrayList;

public class BrowserWidget implements EmkitLogEventNotifier{
	private WebView webView;
	private Context mcontext;
	/**
	 * Holds the loaded URL after any "@@" substitution; it is the base for origin checks and for
	 * matching load errors.
	 */
	private String url;
	private JavaScriptInterface jinit=null;
	private final String TAG=this.getClass().getSimpleName();
	

	public View getView(WidgetHolder wh, final Context context,
			String widgetRefId) {
		mcontext = context;
		

		// The x and y values become left and top padding of the container, so the web view is
		// offset rather than positioned; for example x=10, y=20 puts the page 10 px right and 20
		// px down.
		int wax = wh.getWp().getX();
		int way = wh.getWp().getY();
		int wwidth = wh.getWp().getWidth();
		int wheight = wh.getWp().getHeight();

		final RelativeLayout webwidget = new RelativeLayout(mcontext);

		// Any exception during setup is only printed, and the container is still returned,
		// possibly without a web view.
		try {
			webwidget.setPadding(wax, way, 0, 0);

			webView = new WebView(mcontext);

			// 8 * 1024 * 1024 gives an 8 MiB application cache limit.
			webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
			webView.getSettings().setDomStorageEnabled(false);
			webView.getSettings().setAppCachePath(
					mcontext.getCacheDir().getAbsolutePath());
			webView.getSettings().setAllowFileAccess(true);
			webView.getSettings().setAppCacheEnabled(true);
			webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

			webView.getSettings().setDatabasePath(
					"/data/data/" + mcontext.getPackageName() + "/databases/");
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setSaveFormData(false);

			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			webView.getSettings().setSupportZoom(false);

			webView.setVerticalScrollBarEnabled(false);
			webView.setHorizontalScrollBarEnabled(false);
			webView.setWillNotCacheDrawing(false);

			jinit = new JavaScriptInterface();
			// Page scripts reach the bridge through the global name "eMkit", for example
			// eMkit.buttonClick(url, "VideoPlay").
			webView.addJavascriptInterface(jinit, "eMkit");
			/* To handel the load of web page before it reaches the user */
			webView.setWebViewClient(new MainWebViewClient());
			/* To point the chrome web client notice new web media */
			webView.setWebChromeClient(new MainWebChromeClient());
			url = wh.getUrl();			
			if(url!=null){				
				// Only URLs containing "@@" are rewritten by Utility using the activity manager
				// from MainActivity; others load as given.
				if(url.indexOf("@@")!=-1){
					ActivityManager actMgr = MainActivity.getActMgr();
					url=Utility.appendDymValInStaticFiled(url,actMgr);
				}
			}
			
			webView.loadUrl(url);

			webwidget.setBackgroundColor(0x0000FF00);
			webwidget.addView(webView, new LinearLayout.LayoutParams(wwidth,
					wheight));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return webwidget;
	}

	private class MainWebChromeClient extends WebChromeClient {

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			 
			// A "404 not found" title is only logged; the page is left as it is.
			if (title.equalsIgnoreCase("404 not found")) {
				Logger.d(TAG,"onReceivedTitle() 404 not found");
			}

		}

		@Override
		public void onReachedMaxAppCacheSize(long spaceNeeded,
				long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Each time the cache fills, the quota is raised to twice the space needed; needing 3
			// MB grants 6 MB.
			quotaUpdater.updateQuota(spaceNeeded * 2);
		}

	}

	private class MainWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

		}

		@Override
		public void onPageFinished(WebView webView, String url) {
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true in both branches means the WebView never navigates by itself;
			// same-origin URLs are loaded here explicitly.
			if (isWidgetOrigin(url)) {
				view.loadUrl(url);
			} else {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mcontext.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return true;
		}

		private boolean isWidgetOrigin(String target) {
			if (target == null || BrowserWidget.this.url == null) {
				return false;
			}
			Uri base = Uri.parse(BrowserWidget.this.url);
			Uri next = Uri.parse(target);
			String baseScheme = base.getScheme();
			String nextScheme = next.getScheme();
			if (baseScheme == null || nextScheme == null
					|| !baseScheme.equalsIgnoreCase(nextScheme)) {
				return false;
			}
			String baseHost = base.getHost();
			String nextHost = next.getHost();
			if (baseHost == null || nextHost == null) {
				return baseHost == null && nextHost == null;
			}
			return baseHost.equalsIgnoreCase(nextHost)
					&& base.getPort() == next.getPort();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Only a failure of the widget's own URL replaces the content with an empty page;
			// failures of other URLs are left alone.
			if (BrowserWidget.this.url.equals(failingUrl)) {
				view.loadData("", "text/html", "UTF-8");
			}
		}
	}
	public class JavaScriptInterface{
				
		@JavascriptInterface
		public void buttonClick(String mediaurl,String eventName) {
			SharedPreferences emkitInfo = mcontext.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
			if(eventName.equalsIgnoreCase("VideoPlay")){
				GATrackerEmkit.set("&cd", "VideoPlay", true);
				GATrackerEmkit.set("&cd", "VideoPlay");
				GATrackerEmkit.logEvent(mediaurl,eventName,emkitInfo.getString("cardid", null), null);
				// Clearing "&cd" after logging keeps the dimension from carrying over to later
				// events.
				GATrackerEmkit.set("&cd", null);
			}			
			else if(eventName.equalsIgnoreCase("AdBanner")){
				Logger.d(TAG,"Media url " + mediaurl);
				GATrackerEmkit.set("&cd", "AdBanner", true);
				GATrackerEmkit.set("&cd", "AdBanner");
				GATrackerEmkit.logEvent(mediaurl,eventName, emkitInfo.getString("cardid", null), null);
				GATrackerEmkit.set("&cd", null);				
			}
			else if(eventName.equalsIgnoreCase("DeepLink")){
				// The log event is sent before the intent starts; NEW_TASK is set because the
				// context may not be an activity.
				logEventProcess(mcontext.getResources().getString(R.string.emkit_logevent_browser),mcontext.getResources().getString(R.string.emkit_logevent_deeplink));
				Intent intent = new Intent(Intent.ACTION_VIEW); 
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 		
				intent.setData(Uri.parse(mediaurl)); 
				mcontext.startActivity(intent);
				
			}
		}
		
		@JavascriptInterface
		public void sendeMp2UserId(){
			
			String emp2UserId="";
			try{
				SharedPreferences emkitInfo;
				emkitInfo = mcontext.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
			 emp2UserId= emkitInfo.getString("emp2UserId",null);
			}catch(Exception e){
				e.printStackTrace();
			}
			// A null preference concatenates as the text "null", so the page receives
			// callFromActivity("null") when no id is stored.
			final String script = "javascript:callFromActivity(\""+emp2UserId+"\")";
			// Bridge methods run off the UI thread, so the script load is posted to the WebView's
			// own thread.
			webView.post(new Runnable() {
				@Override
				public void run() {
					webView.loadUrl(script);
				}
			});
		}
		
		@JavascriptInterface
		public String getDeviceDetails() {
			String emp2UserId="";
			try{
				SharedPreferences emkitInfo;
				emkitInfo = mcontext.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
			 emp2UserId= emkitInfo.getString("emp2UserId",null);
			}catch(Exception e){
				e.printStackTrace();
			}
		     // Returns null when the id is not stored and an empty string only when reading the
		     // preferences throws.
		     return emp2UserId;
		}
		
		
		/* to close the main activity */
		@JavascriptInterface
		public void close() {
			ActivityManager.mainactivity.finish();
		}

		
	}

	
	/**
	 * Both notifier callbacks are empty, so the outcome of a sent log event is not acted on.
	 */
	@Override
	public void logEventSuccess(String result) {
		
	}

	@Override
	public void logEventError() {
	
	}
	/**
	 * Screen, session and coordinates are sent as empty strings with an empty places list; the
	 * async task receives the Gson JSON and this object as its notifier.
	 */
	public void logEventProcess(String Category,String lable){
	EmkitLogEvent logEventObj=new EmkitLogEvent();
		
		SharedPreferences emkitInfo = mcontext.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
		String emp2UserId = emkitInfo.getString("emp2UserId",null);
		logEventObj.setEmp2_user_id(emp2UserId);
		logEventObj.setEventCategory(Category);
		logEventObj.setEventType(mcontext.getResources().getString(R.string.emkit_button_eventtype));
		logEventObj.setEventValue(lable);
		logEventObj.setScreenReference("");
		logEventObj.setSessionId("");
		logEventObj.setLatitude("");
		logEventObj.setLongitude("");
		
		EmkitSightedPlaces esp=new EmkitSightedPlaces();
		ArrayList<EmkitSightedPlaces> places=new ArrayList<EmkitSightedPlaces>();
		logEventObj.setPlaces(places);
	
		Gson gson = new Gson();
		String logEventJson = gson.toJson(logEventObj);
		Logger.i(TAG,"log event the json is::" + logEventJson);
		EmkitLogEventAsyncTask leAsyncTask=new EmkitLogEventAsyncTask(mcontext,this);
		leAsyncTask.execute(logEventJson);	
	}

}
