/*
 * Connects a layout view to the activity-level object returned by
 * EmkitInstance.getActivityExternal(), which does the screen work. Creating the view from XML
 * registers the hosting activity and its context. getView then registers this view and records
 * display metrics, orientation, device size, the data directory and the input manager, and finally
 * calls startApplication and chkStatus. buildScreen and amCardResponse are passed straight
 * through, and each call fetches the object from EmkitInstance again instead of keeping it.
 */
package com.galdador.emkit.main;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Stack;

/**
 * Main view of the kit
 *
 */
public class EmView extends RelativeLayout {

	

	private Context context;
	private int pageId;
	private String url;
	private String mediaUrl;

	public EmView(Context context, AttributeSet attrs) {
		super(context, attrs);
		startInitClass(context);
	}

	/**
	 * context must be an Activity or wrap one; otherwise the cast fails and the exception is
	 * printed.
	 */
	public void startInitClass(Context context) {
		try {
			this.context = context;
			Context base = context;
			// Peels off ContextWrapper layers until an Activity appears; for example, a
			// ContextThemeWrapper around an activity is peeled once. A context that is neither an
			// Activity nor a wrapper ends the loop as it is.
			while (!(base instanceof Activity) && base instanceof ContextWrapper) {
				base = ((ContextWrapper) base).getBaseContext();
			}
			EmkitInstance.getInstance(context)
					.getActivityExternal().setActivity((Activity)base);
			EmkitInstance.getInstance(context)
					.getActivityExternal()
					.setContext(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void buildScreen(int screenId, Hashtable buildScreenData, String mainFileName) {
		EmkitInstance.getInstance(context)
				.getActivityExternal()
				.buildScreen(screenId, buildScreenData, mainFileName);
	}

	public void amCardResponse(CardDetails carddetails) {
		EmkitInstance.getInstance(context)
				.getActivityExternal()
				.onCardResponse(carddetails);

	}

	public int getPageId() {
		return pageId;
	}

	public void setPageId(int pageId) {
		this.pageId = pageId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMediaUrl() {
		return mediaUrl;
	}

	public void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}

	@SuppressWarnings("deprecation")
	public void getView(Activity activity, int deviceWidth, int deviceHeight) {
		SharedPreferences pref;
		SharedPreferences.Editor editor;
		
		try {
			EmkitInstance.getInstance(context)
					.getActivityExternal().setEmView(this);
			DisplayMetrics realMetrics = context.getResources().getDisplayMetrics();
			EmkitInstance.getInstance(context)
					.getActivityExternal().setDisplayMet(realMetrics);
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			// getOrientation gives the display rotation, and the next call stores it plus one; for
			// example, rotation 0 is stored as 1 and rotation 1 as 2.
			int orientation = display.getOrientation();
			EmkitInstance.getInstance(context)
					.getActivityExternal()
					.setOrientation(orientation);

			EmkitInstance.getInstance(context)
					.getActivityExternal()
					.setOrientation(EmkitInstance.getInstance(context)
							.getActivityExternal().getOrientation() + 1);

			// A file named by getCapFileName at the root of external storage is deleted on each
			// call, if it exists.
			String filePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/"
					+ EmkitInstance.getInstance(context)
							.getActivityExternal().getCapFileName();

			File file = new File(filePath);
			if (file.exists()) {
				file.delete();
			}

			PackageManager pkm = context.getPackageManager();

			ApplicationInfo appInfo = pkm.getApplicationInfo(context
					.getPackageName(), 0);

			EmkitInstance.getInstance(context)
					.getActivityExternal()
					.setSharePrefDir(new File(appInfo.dataDir));

			// Errors in setting the device size are printed and setup continues; the same width
			// and height are also saved under device_width and device_height in emkit_info, and
			// commit writes them before the method goes on.
			try {
				EmkitInstance.getInstance(context)
						.getUtilityExternal().setDeviceHeight(
								deviceHeight);

				EmkitInstance.getInstance(context)
						.getUtilityExternal().setDeviceWidth(
								deviceWidth);
			} catch (Exception ie) {
				ie.printStackTrace();
			}

			pref = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
			editor = pref.edit();
			editor.putInt("device_width", deviceWidth);	
			editor.putInt("device_height", deviceHeight);
			editor.commit();
			
			
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);

			EmkitInstance.getInstance(context)
					.getActivityExternal().setInputMgr(imm);

			// If the saved table has no "stack" entry, stk is null and size throws; the outer
			// catch prints the error, and startApplication and chkStatus are skipped.
			if (EmkitInstance.getInstance(context)
					.getActivityExternal().getSavedht() != null) {
				List stk = (List) EmkitInstance.getInstance(context).getActivityExternal().getSavedht()
						.get("stack");

				if (stk.size() > 0) {

					Stack<Integer> tmpStack = new Stack<Integer>();

					List<Integer> list = new ArrayList<Integer>(stk);

					for (Integer x : list) {
						tmpStack.push(x);
					}
				}
			}
			// Runs last, after every value above is set; any exception earlier in this try skips
			// both calls.
			EmkitInstance.getInstance(context)
					.getActivityExternal().startApplication();
			EmkitInstance.getInstance(context)
					.getActivityExternal().chkStatus();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
