/*
 * Hosts a card screen by passing its lifecycle to the object returned by
 * EmkitInstance.geteMviewExternal(). onCreate sets that object's context and calls init with the
 * launching intent; onNewIntent and onDestroy are forwarded to it. Card log events that arrive
 * through InternalLogEventNotifier are passed on to a single static LogEventNotifier set by
 * registerApp. A static field points at the live instance while it exists.
 */
package com.galdador.emkit.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import dalvik.system.DexClassLoader;

import java.io.File;

public class EMCardActivity extends Activity implements
		InternalLogEventNotifier, ShareCallBack {

	EmViewTransparentActivityExternal lib = null;
	UtilityExternal utilityExternal = null;
	
	
	Context ctx;
	
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this activity, so an
	 * older instance being destroyed does not clear a newer one that was created first.
	 */
	public static EMCardActivity instance = null;
	public static File dexInternalStoragePath;
	public interface LogEventNotifier {
		void sendActualActionEvent(String cardId, String cardAction, String campaignId, String cardName);
		void sendActualReportEvent(String cardId, String cardAction, String campaignId, String cardName);
	}
	/**
	 * Only one listener is kept; a later registerApp replaces it, and passing null stops all
	 * forwarding.
	 */
	static LogEventNotifier myapp = null;
	private InternalLogEventNotifier notify;
	
	private DexClassLoader cl;
	private static final String SECONDARY_DEX_NAME = "emkit_dex.jar";
	String TAG = EMCardActivity.class.getSimpleName();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.i(TAG, "onCreate in imple");
		super.onCreate(savedInstanceState);
		// Devices whose isTablet boolean resource is true are locked to landscape before any other
		// setup.
		if(checkIsTablet(this)) {
	        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	    }
	    ctx = this;
	    instance = this;
		// Failures in setContext or init are printed, and the activity stays open without the card
		// being set up.
		try {
			
			Logger.i(TAG, "opening thr card");
			
			EmkitInstance.getInstance(ctx)
					.geteMviewExternal().setContext(this);
			EmkitInstance.getInstance(ctx)
					.geteMviewExternal().init(this, getIntent());
			
			
			Logger.i(TAG, "opening thr card 1");
		} catch (Exception e) {
			e.printStackTrace(); 
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
		EmkitInstance.getInstance(ctx)
		.geteMviewExternal().onDestroy();
		
	}

	@Override
	protected void onNewIntent(Intent intent) {
		
		EmkitInstance.getInstance(ctx)
		.geteMviewExternal().onNewIntent(intent);
	}

	@Override
	public void sendActionEvent(String cardName, String cardAction, String campaignId, String cardId) {
		// Events that arrive before registerApp is called are dropped, not queued; the same holds
		// for report events below.
		if (myapp != null) {
			myapp.sendActualActionEvent(cardName, cardAction, campaignId, cardId);
		}
	}

	public static void registerApp(LogEventNotifier appinterface) {
		myapp = appinterface;
	}
	
	@Override
	public void sendReportEvent(String cardName, String cardAction, String campaignId, String cardId) {
		if (myapp != null) {
			myapp.sendActualReportEvent(cardName, cardAction, campaignId, cardId);
		}
	}


	@Override
	public void sharedAppName(String value) {

	}

	@Override
	public void logOmnitureState(OmnitureLog omniLog) {
	
	}

	@Override
	public void logOmnitureEvent(OmnitureLog omniLog) {
		
	}

	@Override
	public void nflMessage(String message) {
	
	}

	public static boolean checkIsTablet(Activity act) {
		return act.getResources().getBoolean(
				R.bool.isTablet);
	}
	@Override
	public void showOptIn() {
		
	}

	@Override
	public void sendCloseEvent() {
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Logger.i("","onActivityResult in emcarda");
		// Every result, whatever its request or result code, is reported to EmkitInstance as a
		// share response with the text "value".
		EmkitInstance.getInstance(this)
		.shareResponse(this,"value");
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
