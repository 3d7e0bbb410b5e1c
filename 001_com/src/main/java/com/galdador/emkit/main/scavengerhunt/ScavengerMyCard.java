/*
 * Chooses one of three card list classes by list type, loads it from a dex jar through a
 * DexClassLoader, and forwards list calls to that instance. The constructor first records the
 * notifier as EmkitInitialization.vuforiaNotify and saves the scavenger id to the "emkit_info"
 * preferences. It then loads and instantiates the class and calls its setMyCard. After
 * construction, getCardsListView, updateList and cleanUp delegate to the loaded instance, and do
 * nothing if loading failed. The context and the jar path are static, so each new construction
 * replaces them for every instance.
 */
package com.galdador.emkit.main.scavengerhunt;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ExpandableListView;

import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.ViewAccessNotifier;

import dalvik.system.DexClassLoader;

import java.io.File;

public class ScavengerMyCard {

	private ExpandableListView listView ;
    private ViewAccessNotifier notifier;
	private final String TAG = getClass().getSimpleName();
	private static Context ctx;
    private static final String SECONDARY_DEX_NAME = "emkit_dex.jar";
    /**
     * Static, so each construction overwrites it with a path under the newest context's private
     * "lib" directory.
     */
    public static File dexInternalStoragePath;
    
	/**
	 * Remains null when the constructor fails or the no-argument constructor is used; each
	 * delegating method checks for that.
	 */
	ScavengerCardListNotifier lib = null;

	/**
	 * Selects the class to load: 0 loads OffersCard, 1 loads MyCard, and any other value, such as
	 * 2, loads NewMycard.
	 */
	public static int TYPE_LIST_NORMAL = 0;
	public static int TYPE_LIST_CATEGORY = 1;
	public static int TYPE_LIST_NEW_DATA_STRUCTURE = 2;

	/**
	 * Values handed to setMyCard to say whether the list is local (0) or server (1).
	 */
	public static int TYPE_LIST_LOCAL = 0;
	public static int TYPE_LIST_SERVER = 1;

    public ScavengerMyCard(){}

	// Loads the card list implementation from the secondary dex and hands it the notifier
	public ScavengerMyCard(Context context, int type, int fromwhere, ViewAccessNotifier notify, String ScavengerId) {
        Logger.i(TAG, "CustomMyCard  1");
        // notify must also implement VuforiaCardNotifier, or this cast throws before anything is
        // stored or loaded.
        VuforiaCardNotifier cardNotifier = (VuforiaCardNotifier) notify;
        EmkitInitialization.vuforiaNotify = cardNotifier;
        Logger.i(TAG, "CustomMyCard  1");
        ctx = context;
        // The jar is only read from this path; if it is absent, the failure surfaces inside the
        // try below and lib stays null.
        dexInternalStoragePath = new File(ctx.getDir("lib", Context.MODE_PRIVATE), SECONDARY_DEX_NAME);

        SharedPreferences pref = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = pref.edit();
        edit.putString("scavengerId", ScavengerId);
        // commit writes synchronously, so the id is stored before the plugin's setMyCard runs.
        edit.commit();

        Logger.i(TAG, "CustomMyCard  2");

        File optimizedDexOutputPath = ctx.getDir("outdex", Context.MODE_PRIVATE);
        // The app's own class loader is the parent, so the loaded class and this code share one
        // ScavengerCardListNotifier type and the cast below can succeed.
        final DexClassLoader cl = new DexClassLoader(dexInternalStoragePath.getAbsolutePath(),
                optimizedDexOutputPath.getAbsolutePath(), null, ctx.getClassLoader());
        Logger.i(TAG, "CustomMyCard  3");
        Class libProvider = null;
        try {
            if (type == TYPE_LIST_NORMAL) {
                Logger.i(TAG, "CustomMyCard  4");
                libProvider = cl.loadClass("com.galdador.emkit.plugin.external.OffersCard");
            }
            else if (type == TYPE_LIST_CATEGORY) {
                Logger.i(TAG, "CustomMyCard  5");
                libProvider = cl.loadClass("com.galdador.emkit.plugin.external.MyCard");
            }
            else {
                Logger.i(TAG, "CustomMyCard  6");
                libProvider = cl.loadClass("com.galdador.emkit.plugin.external.NewMycard");
            }
            Logger.i(TAG, "CustomMyCard  7");
            // The loaded class needs a public no-argument constructor and must implement
            // ScavengerCardListNotifier, or the exception is caught below.
            lib = (ScavengerCardListNotifier) libProvider.newInstance();

            Logger.i(TAG, "CustomMyCard  7 in 1"+lib);
            // fromwhere is compared with TYPE_LIST_NORMAL, which equals TYPE_LIST_LOCAL at 0; 0
            // passes 0 to setMyCard, and any other value passes TYPE_LIST_SERVER.
            if (fromwhere == TYPE_LIST_NORMAL) {
                Logger.i(TAG, "CustomMyCard  8");
                lib.setMyCard(context, TYPE_LIST_NORMAL, notify);
            } else {
                Logger.i(TAG, "CustomMyCard  9");
                lib.setMyCard(context, TYPE_LIST_SERVER, notify);
            }
        } catch (Exception exception) {
            Logger.i(TAG, "CustomMyCard  10");
            // Any failure is only printed, so the object is still constructed, with lib null.
            exception.printStackTrace();
        }
    }

	/**
	 * Does nothing when loading or instantiation failed. Failures are only logged, which leaves
	 * lib null.
	 */
	public void getCardsListView() {
		if (lib != null)
			lib.getCardsListView();
	}

	public void updateList() {
		if (lib != null)
			lib.updateList();
	}

	public void cleanUp() {
		if (lib != null)
			lib.cleanupClass();
	}

}
