/*
 * Declares the contract for a component that a host first configures with Android objects
 * (context, activity, input manager, display metrics, a preferences directory and a view). The
 * host then drives it through startup, status checks, screen building from a width, a Hashtable
 * and an XML string, card responses, orientation and cleanup.
 */
package com.galdador.emkit.main;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;

public interface ActivityManagerExternal {
	void setContext(Context context);

	void startemkitInit(Context context);

	void chkStatus();

	void buildScreen(int width, Hashtable emData, String scrxml);

	void setActivity(Activity activity);

	void onCardResponse(CardDetails cardDetails);

	void setInputMgr(InputMethodManager myImp);

	void cleanupClass();

	void setDisplayMet(DisplayMetrics display_mat);

	String getCapFileName();

	void setOrientation(int ori);

	int getOrientation();

	HashMap getSavedht();

	void startApplication();

	void setSharePrefDir(File sharedPrefsDir);

	void setEmView(EmView emview);

	void setPhNumber(String phNum);

}
