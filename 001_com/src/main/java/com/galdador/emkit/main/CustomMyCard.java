/*
 * Loads a card list implementation at runtime from a jar in the app's private storage and forwards
 * list calls to it. The constructor picks one of three class names by list type, creates an
 * instance through a DexClassLoader, casts it to CardListNotifier and binds it with setMyCard.
 * getCardsListView and updateList then delegate to that instance.
 */
package com.galdador.emkit.main;

import android.content.Context;
import android.widget.ExpandableListView;

import dalvik.system.DexClassLoader;

import java.io.File;

public class CustomMyCard {
	public static File dexInternalStoragePath;
	private static final String SECONDARY_DEX_NAME = "emkit_dex.jar";
	private final String TAG = getClass().getSimpleName();
	private ExpandableListView listView;
	private ViewAccessNotifier notifier;
	 public static int TYPE_LIST_NORMAL = 0;
	 public static int TYPE_LIST_CATEGORY = 1;
	 public static int TYPE_LIST_NEW_DATA_STRUCTURE = 2;

	CardListNotifier lib=null;

	private static Context ctx;

	public CustomMyCard() {

	}
	public CustomMyCard(Context ctx, int typeOfListView) {
		CustomMyCard.ctx = ctx;
		// getDir creates the private lib and outdex folders if they are missing, but the jar
		// itself has to be present in lib for the load to succeed.
		dexInternalStoragePath = new File(ctx.getDir("lib",
				Context.MODE_PRIVATE), SECONDARY_DEX_NAME);
		File optimizedDexOutputPath = ctx.getDir("outdex",
				Context.MODE_PRIVATE);

		DexClassLoader cl = new DexClassLoader(
				dexInternalStoragePath.getAbsolutePath(),
				optimizedDexOutputPath.getAbsolutePath(), null,
				ctx.getClassLoader());

		try {

			Class libProviderClazz = null;

			// Type 0 loads OffersCard and type 1 loads MyCard; any other value, such as 2 or 7,
			// falls through to NewMycard.
			if(typeOfListView==TYPE_LIST_NORMAL){
				libProviderClazz = cl.loadClass("com.galdador.emkit.plugin.external.OffersCard");
			}else if (typeOfListView==TYPE_LIST_CATEGORY){
				libProviderClazz = cl.loadClass("com.galdador.emkit.plugin.external.MyCard");
			}else{
				libProviderClazz = cl.loadClass("com.galdador.emkit.plugin.external.NewMycard");
			}


			// Create a new instance of the library provider.
			lib = ((CardListNotifier) libProviderClazz.newInstance());
			lib.setMyCard(ctx);
		} catch (Exception exception) {
			exception.printStackTrace();
		}

	}

	public void getCardsListView() {
		// A null lib, from a failed load or from the no-argument constructor, makes these calls do
		// nothing.
		if (lib != null) {
			lib.getCardsListView();
		}
	}

	public void updateList(){
		if (lib != null) {
			lib.updateList();
		}
	}




}
