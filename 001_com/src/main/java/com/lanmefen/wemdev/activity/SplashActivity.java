/*
 * Shows the startup screen, then after a 3 second delay checks the network, starts the kit, its
 * proximity service and stores call, and routes the user. onTimerFinish picks the next screen from
 * the sign-in state and the bubbleflag and ContinueFlag values in the emkit_info preferences, and
 * shows the kit's member login view when no continue choice is stored. The login and sign-up
 * callbacks start the venue service and stores call, mark the bubble picker as seen, and open the
 * picker, tutorial, favourites check or main screen. callEmkitInit must run before onTimerFinish
 * because it sets the eMkit field.
 */
package com.lanmefen.wemdev.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galdador.emkit.main.EmViewType;
import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.EmkitProximityService;
import com.galdador.emkit.main.EmkitTabNotifer;
import com.galdador.emkit.main.PreIniteMkitNotifier;
import com.galdador.emkit.pulltorefresh.library.internal.Utils;
import com.galdador.emvenue.main.EmVenue;
import com.lanmefen.wemdev.R;
import com.lanmefen.wemdev.bubblelist.BubblePickerActivity;
import com.lanmefen.wemdev.tutorials.TutorialsActivity;
import com.lanmefen.wemdev.utility.Utility;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SplashActivity extends Activity implements PreIniteMkitNotifier,
		EmkitTabNotifer {
	String TAG = SplashActivity.class.getSimpleName();
	/**
	 * Set by getEmkit; onTimerFinish uses it, so it stays null until callEmkitInit has run.
	 */
	private EmkitInitialization eMkit;
	public static String SENDER_ID;
	private final Handler splashHandler = new Handler();
	ProgressBar progressBar;
	/**
	 * Set to 1 whenever the member login view is shown in place of a next screen.
	 */
	int falg = 0;// flag for continue button
	TextView splash_loading, mall_textview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);

		Utility.loadFonts(this);

		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		splash_loading = (TextView) findViewById(R.id.splash_loading);
		mall_textview = (TextView) findViewById(R.id.mall_textview);
		splash_loading.setTypeface(Utility.AveniNextLTProMedium);
		mall_textview.setTypeface(Utility.AveniNextLTProMedium);

		/**
		 * Showing Splash Screen with a timer This will be useful to display
		 * splash screen for specific time before starting new activity
		 */
		int SPLASH_TIME_OUT = 3000;
		falg = 0;

		// The delayed runnable runs on the main thread after SPLASH_TIME_OUT ms; without a network
		// it shows the no-network dialog and starts nothing.
		splashHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// This method will be executed once the timer is over
				if (Utils.isNetworkAvailable(SplashActivity.this)) {
					progressBar.setProgress(100);
					progressBar.getResources().getColor(
							R.color.progress_bar_color);

					callEmkitInit();
				} else {
					Utils.showNoNetworkDialog(SplashActivity.this, "finish");
				}
			}
		}, SPLASH_TIME_OUT);
	}

	/**
	 * Each time the screen resumes with a signed-in user, the kit refreshes profile data.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (EmkitInstance.getInstance(getApplicationContext())
				.isUserSignedIntoSkidata(getApplicationContext())) {
			EmkitInstance.getInstance(getApplicationContext())
					.updateProfileData();
		}

	}

	/**
	 * The kit is initialised before its icon, service and stores call use it. The venue service
	 * starts only for a signed-in user, and routing comes last. getEmkit also stores the kit in
	 * the field that onTimerFinish reads.
	 */
	private void callEmkitInit() {
		EmkitInitialization eMkit = getEmkit(getApplicationContext());
		eMkit.init_eMKit(getApplicationContext());
		eMkit.setNotificationIcon(R.drawable.app_icon);
		Intent i = new Intent(getApplicationContext(), EmkitProximityService.class);
		startService(i);
		eMkit.emkitStoresCall(getApplicationContext());

		if (EmkitInstance.getInstance(getApplicationContext())
				.isUserSignedIntoSkidata(getApplicationContext())) {
			String empUserId = EmkitInstance.getInstance(
					getApplicationContext()).getEmpUserId(
					getApplicationContext());

			EmVenue.getInstance(getApplicationContext()).initService(
					getApplicationContext(), empUserId);
		}
		onTimerFinish();
	}

	private EmkitInitialization getEmkit(Context ctx) {
		eMkit = EmkitInstance.getInstance(ctx);
		return eMkit;
	}

	@Override
	protected void onDestroy() {
		// Passing null removes every pending callback, so the delayed runnable cannot start the
		// kit or open another screen after this activity is gone.
		splashHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Both branches first init the tab and the app through the kit. A signed-in user on a first
	 * visit (bubbleflag empty) has the flag set and goes to the bubble picker; otherwise
	 * MainActivity opens. A user who is not signed in follows the same bubbleflag rule when
	 * ContinueFlag is "true"; a missing, empty or other value shows the member login view and
	 * finishes.
	 */
	private void onTimerFinish() {
		if (EmkitInstance.getInstance(getApplicationContext())
				.isUserSignedIntoSkidata(getApplicationContext())) {
			eMkit.initTab(this);
			eMkit.initAppApplication(getApplicationContext());
			SharedPreferences sharedpref;
			sharedpref = SplashActivity.this.getSharedPreferences(
					"emkit_info", Context.MODE_PRIVATE);
			String bubbleflag = sharedpref.getString("bubbleflag", null);
			if (bubbleflag == null || bubbleflag.equals("")) {

					SharedPreferences.Editor editor = sharedpref.edit();
					editor.putString("bubbleflag", "true");
					editor.commit();
					Intent i = new Intent(SplashActivity.this,
							BubblePickerActivity.class);
					startActivity(i);
					finish();

			} else {
				Intent i = new Intent(SplashActivity.this, MainActivity.class);
				startActivity(i);
				finish();
			}
		} else {
			eMkit.initTab(this);
			eMkit.initAppApplication(getApplicationContext());
			SharedPreferences sharedpref;
			sharedpref = SplashActivity.this.getSharedPreferences(
					"emkit_info", Context.MODE_PRIVATE);
			String ContinueFlag = sharedpref.getString("ContinueFlag", null);

			if (ContinueFlag == null || ContinueFlag.equals("")) {
				EmkitInstance.getInstance(getApplicationContext())
						.displayeMView(EmViewType.EMVIEW_MEMBERLOGIN);
				falg = 1;
				finish();
			} else {
				// For ContinueFlag "true" with bubbleflag unset, the flag is written and the
				// picker opens; with bubbleflag "true", MainActivity opens instead.
				if (ContinueFlag.equals("true")) {
					String bubbleflag = sharedpref.getString("bubbleflag", null);
					if (bubbleflag == null || bubbleflag.equals("")) {

							SharedPreferences.Editor editor = sharedpref.edit();
							editor.putString("bubbleflag", "true");
							editor.commit();
							Intent i = new Intent(SplashActivity.this,
									BubblePickerActivity.class);
							startActivity(i);
							finish();
						}
						else {
						Intent i = new Intent(SplashActivity.this,
								MainActivity.class);
						startActivity(i);
						finish();
					}
				} else {
					EmkitInstance.getInstance(getApplicationContext())
							.displayeMView(EmViewType.EMVIEW_MEMBERLOGIN);
					falg = 1;
					finish();
				}
			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	public void onFrameworkReady(Boolean result) {

	}

	@Override
	public void onUserIdReceived(String userid) {

	}

	@Override
	public void onUpdateReqProperties(String key, String vlaue,
			String eventname) {

	}

	@Override
	public void onUpdateArrayReqProperties(String key, String[] testSetArray) {

	}

	/**
	 * Runs after login. bubbleflag is always set to "true" here, so a later onTimerFinish skips
	 * the picker. A signed-in user goes to the bubble picker; otherwise a first visit
	 * (tutorialflag empty) sets the flag and shows the tutorials, and later visits open
	 * MainActivity at home.
	 */
	@Override
	public void onSucess() {

		String empUserId = EmkitInstance.getInstance(getApplicationContext())
				.getEmpUserId(getApplicationContext());

		EmVenue.getInstance(getApplicationContext()).initService(
				getApplicationContext(), empUserId);

		// Stores Api called for Availability of offers in stores
		EmkitInstance.getInstance(getApplicationContext()).onResumeStoresCall(
				getApplicationContext());

		SharedPreferences sharedpref;
		sharedpref = SplashActivity.this.getSharedPreferences(
				"emkit_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpref.edit();
		editor.putString("bubbleflag", "true");
		editor.commit();

		if (EmkitInstance.getInstance(getApplicationContext())
				.isUserSignedIntoSkidata(getApplicationContext())) {
			Intent i = new Intent(SplashActivity.this, BubblePickerActivity.class);
			startActivity(i);
		} else {
			String tutorialflag = sharedpref.getString("tutorialflag", null);
			if (tutorialflag == null || tutorialflag.equals("")) {
				editor.putString("tutorialflag", "true");
				// The same editor is reused, so this second commit stores tutorialflag along with
				// the bubbleflag written earlier.
				editor.commit();

				Intent intent = new Intent(SplashActivity.this,
						TutorialsActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(SplashActivity.this,
						MainActivity.class);
				intent.putExtra("destination", "home");
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

				startActivity(intent);
			}

		}

		finish();

	}

	/**
	 * After sign-up, the favourites check decides between the picker and the main screen, rather
	 * than the routing in onSucess.
	 */
	@Override
	public void onSIgnupSucess() {

		String empUserId = EmkitInstance.getInstance(getApplicationContext())
				.getEmpUserId(getApplicationContext());

		EmVenue.getInstance(getApplicationContext()).initService(
				getApplicationContext(), empUserId);

		// Stores Api called for Availability of offers in stores
		EmkitInstance.getInstance(getApplicationContext()).onResumeStoresCall(
				getApplicationContext());

		SharedPreferences sharedpref;
		sharedpref = SplashActivity.this.getSharedPreferences(
				"emkit_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpref.edit();
		editor.putString("bubbleflag", "true");
		editor.commit();

		Intent i1 = new Intent(SplashActivity.this, CheckingFavActivity.class);
		startActivity(i1);

		finish();

	}

	/**
	 * Routes exactly as a login success does, through completeSplash.
	 */
	public void onTaskFinished() {
		completeSplash();
	}

	private void completeSplash() {
		onSucess();
		finish();
	}

	@Override
	public void onUserResponse(String response) {

	}

	@Override
	public void onUpdateSocialData(String type, String json, boolean flag) {

	}

	@Override
	public void onUserSignUpEmailReceived(boolean flag) {

	}

	/**
	 * Logs the package name and, for each signing certificate, a Base64 SHA digest. Returns the
	 * hash of the last signature, or null if the package lookup or digest fails, since every
	 * exception is caught and logged.
	 */
	public static String printKeyHash(Activity context) {
		PackageInfo packageInfo;
		String key = null;
		try {
			String packageName = context.getApplicationContext()
					.getPackageName();

			packageInfo = context.getPackageManager().getPackageInfo(
					packageName, PackageManager.GET_SIGNATURES);
			Log.e("Package Name=", context.getApplicationContext()
					.getPackageName());

			for (Signature signature : packageInfo.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				// Base64.DEFAULT ends the text with a line break, so the returned string includes
				// it.
				key = new String(Base64.encode(md.digest(), Base64.DEFAULT));

				Log.e("Key Hash=", key);
			}
		} catch (PackageManager.NameNotFoundException e1) {
			Log.e("Name not found", e1.toString());
		}

		catch (NoSuchAlgorithmException e) {
			Log.e("No such an algorithm", e.toString());
		} catch (Exception e) {
			Log.e("Exception", e.toString());
		}

		return key;
	}

}
