/*
 * Shows a dialog built from the launch intent's extras and acts on the button the user picks. On
 * creation it logs an event through EmkitInstance with the campaign and push IDs, catching and
 * logging any failure so the dialog still appears. "View" finishes any running EMCardActivity and
 * starts a new one carrying the URL and campaign ID; "Cancel" loads a plugin class from a private
 * jar and initializes it with the URL, and both buttons finish this activity. A static
 * LogEventNotifier, set through registerApp, receives the action and report events the instance
 * methods pass on.
 */
package com.galdador.emkit.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import dalvik.system.DexClassLoader;

import java.io.File;

public class AnotherCardActivity extends Activity implements
		InternalLogEventNotifier, EmkitLogEventNotifier {

	/**
	 * Static, so every instance shares one path; it is recomputed in onCreate and again in the
	 * Cancel handler.
	 */
	public static File dexInternalStoragePath;
	private static final String SECONDARY_DEX_NAME = "emkit_dex.jar";
	Context ctx = null;
	private String campaignid;
	SaveCardExternal lib = null;
	
	
	public interface LogEventNotifier {
		public void sendActualActionEvent(String deliveryId, String cardId,
				String cardActionId, String campaign_id);

		public void sendActualReportEvent(String deliveryId, String cardId,
				String cardActionId, String campaign_id);
	}

	/**
	 * Shared by all instances and null until registerApp runs; while it is null the two send
	 * methods do nothing.
	 */
	static LogEventNotifier myapp = null;

	/** Called when the activity is first created. */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ctx = AnotherCardActivity.this;

		dexInternalStoragePath = new File(ctx.getDir("lib",
				Context.MODE_PRIVATE), SECONDARY_DEX_NAME);
		
		// getDir creates the directory when it is missing, so the optimized-dex directory exists
		// before the Cancel handler builds its class loader.
		getDir("outdex", Context.MODE_PRIVATE);
		
		String message;
		String title;
		// The local names are swapped: title holds the "message" extra and message holds the
		// "title" extra. The setTitle and setMessage calls below swap them back, so the dialog's
		// title shows the "title" extra.
		title = getIntent().getStringExtra("message");
		message = getIntent().getStringExtra("title");

		AlertDialog.Builder alert = new AlertDialog.Builder(
				new ContextThemeWrapper(AnotherCardActivity.this,
						R.style.AboutDialog));
		alert.setTitle(message);
		alert.setMessage(title);
		// With cancelling disabled the user must press a button, and each button finishes the
		// activity.
		alert.setCancelable(false);

		final String emkit_url=getIntent().getStringExtra("emkit_url");
		// Read under the "campaignid" key, which differs from the "campaign_id" extra that the log
		// call below uses.
		campaignid=getIntent().getStringExtra("campaignid");
		
		try {
			String notid = getIntent().getStringExtra("campaign_id");
			String notid2 = getIntent().getStringExtra("instantpush_id");
			EmkitInstance.getInstance(getApplicationContext()).emkitLogEvent(
					AnotherCardActivity.this, getApplicationContext(), notid,
					notid2);
		} catch (Exception e) {
			Logger.i("AnotherCardActivity", "log event exception");
			e.printStackTrace();
		}
	

		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				
				ctx = AnotherCardActivity.this;

				dexInternalStoragePath = new File(ctx.getDir("lib",
						Context.MODE_PRIVATE), SECONDARY_DEX_NAME);
				
				File dexOutputDir = getDir("outdex", Context.MODE_PRIVATE);
				
				// The parent is this activity's class loader, so SaveCardExternal resolves to the
				// same type in both loaders and the cast below can succeed.
				DexClassLoader cl = new DexClassLoader(dexInternalStoragePath
						.getAbsolutePath(), dexOutputDir.getAbsolutePath(),
						null, getClassLoader());

				// Any failure here (a missing jar or class, a failed cast, or an error in init) is
				// only printed, and the dialog still closes and the activity finishes.
				try {
					Class libProviderClazz = cl
							.loadClass("com.galdador.emkit.plugin.external.SaveCard");
					
					lib = (SaveCardExternal) libProviderClazz.newInstance();
					
					lib.setContext(AnotherCardActivity.this);
					
					lib.init(AnotherCardActivity.this,emkit_url);
					
				} catch (Exception exception) {
					exception.printStackTrace();
				}

				dialog.dismiss();
				finish();
			}
		});

		alert.setPositiveButton("View", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
	
				// An EMCardActivity that is already open is finished before the new one starts
				// with the same URL and campaign extras.
				if (EMCardActivity.instance != null) {
					EMCardActivity.instance.finish();
				}
				dialog.dismiss();
				Intent notificationIntent = new Intent(AnotherCardActivity.this,
						EMCardActivity.class);
				Bundle extras = new Bundle();
				extras.putString("emkit_url", emkit_url);
				extras.putString("campaignid", campaignid);
				notificationIntent.putExtras(extras);
				// With CLEAR_TOP, if an EMCardActivity is already in the task, the activities
				// above it are removed.
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				AnotherCardActivity.this.startActivity(notificationIntent);
				AnotherCardActivity.this.finish();
			}
		});
		alert.create();
		alert.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void sendActionEvent(String deliveryId, String cardId,
			String cardActionId, String campaign_id) {
		if (myapp != null) {

			myapp.sendActualActionEvent(deliveryId, cardId, cardActionId,
					campaign_id);

		}
	}

	public void sendReportEvent(String deliveryId, String cardId,
			String cardActionId, String campaign_id) {
		if (myapp != null) {

			myapp.sendActualReportEvent(deliveryId, cardId, cardActionId,
					campaign_id);

		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
	
	}

	public void logEventSuccess(String res) {
	Logger.i("AnotherCardActivity", "log event success "+res);	
	}

	public void logEventError() {
	Logger.i("AnotherCardActivity", "log event error");	
	}

	/**
	 * Replaces any notifier registered earlier; passing null turns forwarding off.
	 */
	public static void registerApp(LogEventNotifier appinterface) {
		myapp = appinterface;
	}

	
	public void showOptIn() {
		
	}

	@Override
	public void sendCloseEvent() {
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void logOmnitureState(OmnitureLog omni) {
		
	}

	@Override
	public void logOmnitureEvent(OmnitureLog omni) {
		
	}

	@Override
	public void nflMessage(String title) {
		
	}

}
