/*
 * Loads two helper classes from a secondary dex jar and uses them to fetch a location's map JSON
 * and download the images it names. syncMap hands a location to the loaded map task, which calls
 * back mapResponseSuccess with the JSON. That callback stores preferences, downloads each image
 * missing from the files dir, then calls openBulkMap. The openMapForLocation overloads and the
 * deep-link helpers read "<locationid>.json" from the files dir with Gson, pick a level, fill the
 * static POI and level lists, and start the indoor map activity with the level's image and name as
 * extras. UtilityContext must be set before construction, because the constructor reads it.
 */
package com.galdador.emkit.main.maps;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.Maps;
import com.galdador.emkit.main.R;
import com.google.gson.Gson;

import dalvik.system.DexClassLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements MapResponseNotifier so that the loaded map task, which receives this object through
 * setValues in syncMap, can report back through mapResponseSuccess or mapResponseError.
 */
public class Emkit_BulkMapData_Utility implements MapResponseNotifier {
	
	/**
	 * Joined to the app-private "lib" directory in loadDexFile, so the jar is expected at that
	 * path when the class is constructed.
	 */
	private static final String SECONDARY_DEX_NAME = "emkit_dex.jar";
	private static final String TAG = "Emkit_BulkMapData_Utility";
	/**
	 * Shared context for the whole class: the constructor builds the dex loader from it, the
	 * callbacks read preferences and files through it, createDialog builds dialogs on it, and
	 * several methods cast it to Activity or start activities with it.
	 */
	public static Context UtilityContext;
	DexClassLoader classLoader;
	/**
	 * The last location handled; mapResponseSuccess uses it as the preference key suffix, and
	 * openDeepLinkForLocation uses it to find the JSON file. openDeeplinkMapForLocation overwrites
	 * it with the location parsed from a link.
	 */
	public static String locationId = "";
	public static File dexInternalStoragePath;
	/**
	 * Reused by both loaders, so after construction it holds whichever class loaded last.
	 */
	Class libProviderClazz = null;
	/**
	 * Filled by the first two openMapForLocation overloads from the chosen level;
	 * openBasedonMapLavelId falls back to it for display types other than the two filtered ones.
	 */
	public static List<Map_POI> defaultPoilist = new ArrayList<Map_POI>();
	/**
	 * The POI list the map screen is meant to show; the intents carry only names and ids, so this
	 * list and map_items_list are handed over through these static fields instead.
	 */
	public static List<Map_POI> poilist = new ArrayList<Map_POI>();
	public static List<Map_Item> map_items_list = new ArrayList<Map_Item>();
	public static String searchresultUrl;
	/**
	 * Set only by the first two openMapForLocation overloads and read by
	 * openDeeplinkMapForLocation and openBasedonMapLavelId. Those two therefore filter POIs by the
	 * type last chosen, and while it is still null neither filter branch runs.
	 */
	private static DisplayType mapDisplayType;
	public static String res;
	private EmkitInitialization eMkit;
	
	
	/**
	 * The dex loader must exist before either class is loaded, because both loaders go through
	 * getClassLoader.
	 */
	public Emkit_BulkMapData_Utility(){
		loadDexFile(UtilityContext);
		loadDexClassForDownload();
		loadDexForMap();
	}

	/**
	 * Both stay null if the jar or class cannot be loaded, because the loaders only print the
	 * exception.
	 */
	DownloadNotifierExternal downloadAsyncLib = null;
	MapNotifierExternal mapAsyncLib = null;
	protected DownloadNotifierExternal getDownloadAsync() {
		return downloadAsyncLib;
	}

	protected MapNotifierExternal getMapAsync() {
		return mapAsyncLib;
	}
	/**
	 * Removes every "%20" and keeps the text after the last slash; for example "a/b/My%20Map.png"
	 * gives "MyMap.png". Without a slash, lastIndexOf returns -1 and the whole string is kept. Any
	 * exception, including a null url, returns "".
	 */
	public static String getfilename(String url)
	{
		String filenamename="";
		try
		{
			String downloadFileNAme;
			if(url.contains("%20"))
			{
				downloadFileNAme = url.replaceAll("%20", "");
				Logger.i("Emkit_BulkMapData_Utility", "values are in DownlaodAsyncTask is if :"+downloadFileNAme);
			}
			else
			{
				downloadFileNAme=url;
				Logger.i("Emkit_BulkMapData_Utility", "values are in DownlaodAsyncTask is else:"+downloadFileNAme);
			}
			int index=downloadFileNAme.lastIndexOf("/");
			filenamename=downloadFileNAme.substring(index+1);
		}
		catch(Exception ex)
		{
		}
		return filenamename;
	}
	
	/**
	 * The parent is the app's class loader, so the loaded classes resolve DownloadNotifierExternal
	 * and MapNotifierExternal to the app's own types and the casts in the loaders can succeed.
	 * Optimized dex output goes to the private "outdex" directory; the inner braces only scope
	 * that variable.
	 */
	private void loadDexFile(Context context) {
		dexInternalStoragePath = new File(context.getDir("lib", Context.MODE_PRIVATE),
				SECONDARY_DEX_NAME);
		{
			File optimizedDexOutputPath = context.getDir("outdex", Context.MODE_PRIVATE);
			classLoader = new DexClassLoader(dexInternalStoragePath.getAbsolutePath(),
					optimizedDexOutputPath.getAbsolutePath(),
					null,
					context.getClassLoader());
		}
	}

	private DexClassLoader getClassLoader() {
		return classLoader;
	}

	/**
	 * Resolves "<locationid>.json" in the files dir and throws IOException when the canonical path
	 * falls outside that directory. For example "12" gives files/12.json, while "../x" resolves to
	 * the parent directory and is rejected.
	 */
	private static File getLocationFile(Context context, String locationid) throws IOException {
		File baseDir = context.getFilesDir();
		File file = new File(baseDir, locationid + ".json");
		if (!file.getCanonicalPath().startsWith(baseDir.getCanonicalPath() + File.separator)) {
			throw new IOException("Invalid location id: " + locationid);
		}
		return file;
	}

	/**
	 * newInstance needs a public no-argument constructor in the loaded class; any failure leaves
	 * downloadAsyncLib null.
	 */
	private void loadDexClassForDownload() {

		try{
			libProviderClazz =
					getClassLoader().loadClass("com.galdador.emkit.plugin.maps.asynctask.MapDownloadAsyncTask");
			downloadAsyncLib = (DownloadNotifierExternal) libProviderClazz.newInstance();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Same pattern as the download loader, for the task that fetches a location's map data and
	 * reports back to this object.
	 */
	private void loadDexForMap() {

		try{

			Logger.i(TAG, "syncMap location1");
			libProviderClazz =
					getClassLoader().loadClass("com.galdador.emkit.plugin.maps.asynctask.MapAsyncTask");
			mapAsyncLib = (MapNotifierExternal) libProviderClazz.newInstance();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The location and context are stored statically before the task starts, because
	 * mapResponseSuccess later reads both. setValues must come before executeTask.
	 */
	public void syncMap(String locationid,Context ctx){
		locationId = locationid;
		UtilityContext = ctx;
		Logger.i(TAG, "syncMap location id:"+locationid);
		getMapAsync().setValues(this, ctx, locationid);
		getMapAsync().executeTask(locationid);
	}

	/**
	 * Counts finished locations while the ids in EmkitMapDeepLinkActivity.mapIds are synced one
	 * after another; openCarParking resets it to 0 when the count reaches the list size.
	 */
	static int mapProgress=0;

	/**
	 * Each call counts one finished location. If that reaches the number of ids, the parking
	 * screen opens; otherwise the id at the new count is synced next. With three ids, the first
	 * two calls sync ids 1 and 2, and the third call reaches 3, resets the counter and opens the
	 * screen.
	 */
	public void openCarParking(String locationid)
	{
		mapProgress = mapProgress+1;
		Logger.i(TAG, "the mapProgress is::"+mapProgress+"mapids"+EmkitMapDeepLinkActivity.mapIds.size());
		if(mapProgress == EmkitMapDeepLinkActivity.mapIds.size()) {
			mapProgress = 0;
			Logger.i(TAG, "the mapProgress is finished::"+mapProgress);
			Intent intent = new Intent(UtilityContext, EmkitMyCarParkingActivity.class);
			// SINGLE_TOP reuses the parking activity if it is already at the top of the stack
			// instead of stacking a second copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			UtilityContext.startActivity(intent);
		}
		else
		{
			getEmkit(UtilityContext).syncBulkMapCall(UtilityContext,EmkitMapDeepLinkActivity.mapIds.get(mapProgress));
			Logger.i(TAG, "the mapProgress is going again::"+EmkitMapDeepLinkActivity.mapIds.get(mapProgress));
		}

	}

	/**
	 * Opens the level marked default_active for the location. The file's lines are joined without
	 * separators before Gson parses them, which keeps JSON valid as long as no string value spans
	 * lines.
	 */
	public static void openMapForLocation(String locationid,DisplayType displayType,Context UtilityContext){
		Logger.i(TAG, "zorvan checking");
		mapDisplayType=displayType;
		Logger.i(TAG, "MAP_URL LocationId UtilityContext1111::"+UtilityContext);
		locationId=locationid;
		try {
			Logger.i(TAG, "zorvan checking0"+locationid);
			File list = getLocationFile(UtilityContext, locationid);
			Logger.i(TAG, "zorvan checking1"+list);
			Logger.i(TAG, "MAP_URL File is ::"+list);

			if(list.exists()){
				Logger.i(TAG, "zorvan checking3"+list);
				Logger.i(TAG, "MAP_URL FILE EXISTS"+list);
				BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(list)));
				StringBuffer string = new StringBuffer();
				String line = null;
				while  ((line = in.readLine()) != null) {
					string.append(line);
				}
				in.close();
				Gson gson = new Gson();
				Maps list1 = gson.fromJson(string.toString(), Maps.class);

				//sharedpereferences to store carparking_latitude and carparking_longitude
				SharedPreferences sp = UtilityContext.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
				SharedPreferences.Editor spEditor = sp.edit();
				// The check is a string comparison with "0.0", so coordinates are stored only when
				// neither is exactly that text; a value such as "0" would still be saved.
				if(!(list1.getLatitude()).equals("0.0")&&!(list1.getLongitude()).equals("0.0"))
				{
					spEditor.putString("carparking_latitude", ""+list1.getLatitude());
					spEditor.putString("carparking_longitude", ""+list1.getLongitude());
					spEditor.commit();
				}


				Logger.i(TAG, "zorvan checking4"+string.toString());
				Logger.i("", "MAP_URL Map list size 222::"+ list1.getMaps().size());
				Logger.i(TAG, "zorvan checking5"+list1.getMaps().size() );
				int levelId=-1;
				// The first level whose default_active equals "1", ignoring case, is chosen, and
				// the break keeps any later default level from replacing it.
				for(int k=0;k<list1.getMaps().size();k++){
					Logger.i(TAG, "zorvan checking6");
					Map_Item mapitem = list1.getMaps().get(k);
					Logger.i("", "inside level ::"+k);
					String defaultActive =mapitem.getDefault_active();

					if(defaultActive.equalsIgnoreCase("1")){
						Logger.i(TAG,"zorvan checking7");
						levelId = k;
						// POI_LEVEL_ONLY copies only the POIs whose action type is "OPEN_LEVEL".
						// POI_ALL shares the level's own list. POI_SINGLE matches neither branch
						// and leaves defaultPoilist as the previous call left it.
						if(displayType==DisplayType.POI_LEVEL_ONLY)
						{
							Logger.i(TAG,"zorvan checking8");
							List<Map_POI> templist = list1.getMaps().get(levelId).getPoi_list();
							defaultPoilist = new ArrayList<Map_POI>();
							for(int i=0;i<templist.size();i++){
								if(templist.get(i).getPoi_action_type().equals("OPEN_LEVEL")){
									defaultPoilist.add(templist.get(i));
								}
							}
						}
						else if(displayType==DisplayType.POI_ALL)
						{
							Logger.i(TAG,"zorvan checking9");
							List<Map_POI> templist = list1.getMaps().get(levelId).getPoi_list();
							defaultPoilist = templist;
						}
						break;
					}

				}

				// Shows the "map not available" dialog when no level is marked default_active.
				if(levelId==-1)
				{
					Logger.i(TAG, "zorvan checking10");
					Logger.i(TAG, "it is coning to levelid -1");
					String mapNotAvailable = UtilityContext.getResources().getString(R.string.emkit_mapnotavailable);
					createDialog((Activity)UtilityContext, "", mapNotAvailable, true);
				}
				Logger.i(TAG, "zorvan checking11");
				Logger.i("", "MAP_URL Map list Map image level::"+list1.getMaps().get(levelId).getLevel_id()+"    ImageName::"+list1.getMaps().get(levelId).getMap_image());

				EmkitIndoorMapActivity.poiFlag = true;

				Intent intent = new Intent(UtilityContext, EmkitIndoorMapActivity.class);
				intent.putExtra("imagename", list1.getMaps().get(levelId).getMap_image());
				intent.putExtra("levelname", list1.getMaps().get(levelId).getLevel_name());
				intent.putExtra("levelId", list1.getMaps().get(levelId).getLevel_id());
				intent.putExtra("locationid", locationid);
				intent.putExtra("comingFrom", "normal");
				Logger.i(TAG, "zorvan checking12");
				// All levels are kept so the map screen can reach other levels without rereading
				// the file.
				map_items_list = list1.getMaps();
				intent.putExtra("displayType",""+displayType.toString());
				intent.putExtra("from", "home");


				// poilist points to the same list object as defaultPoilist, not a copy.
				poilist = defaultPoilist;
				Logger.i("", "in utility defaultPoilist size"+defaultPoilist.size());
				Logger.i("", "in utility poi size"+list1.getMaps().get(levelId).getLevel_name());

				Logger.i("Emkit_BulkMapData_Utility","zorvan checking13");

				UtilityContext.startActivity(intent);

				Logger.i(TAG, "zorvan checking14");
			}
			else
			{
				String mapNotAvailable = UtilityContext.getResources().getString(R.string.emkit_mapnotavailable);
				createDialog((Activity)UtilityContext, "", mapNotAvailable,false);
				Logger.i(TAG, "zorvan checking2"+list);
				Logger.i(TAG, "MAP_URL FILE NOT EXISTS1"+list);
			}
		} catch (Exception e) {
			Logger.i(TAG, "zorvan checking15");
			e.printStackTrace();
		}
	}

	/**
	 * Same flow as the previous overload, with three differences: the level is chosen by matching
	 * its level_id to LevelId ignoring case, the coordinates are stored even when they are "0.0",
	 * and comingFrom is "marker" instead of "normal".
	 */
	public static void openMapForLocation(String locationid,DisplayType displayType,Context UtilityContext,String LevelId){
		Logger.i(TAG, "zorvan checking");
		mapDisplayType=displayType;
		Logger.i(TAG, "MAP_URL LocationId UtilityContext1111::"+UtilityContext);
		locationId=locationid;
		try {
			Logger.i(TAG, "zorvan checking0"+locationid);
			File list = getLocationFile(UtilityContext, locationid);
			Logger.i(TAG, "zorvan checking1"+list);
			Logger.i(TAG, "MAP_URL File is ::"+list);

			if(list.exists()){
				Logger.i(TAG, "zorvan checking3"+list);
				Logger.i(TAG, "MAP_URL FILE EXISTS"+list);
				BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(list)));
				StringBuffer string = new StringBuffer();
				String line = null;
				while  ((line = in.readLine()) != null) {
					string.append(line);
				}
				in.close();
				Gson gson = new Gson();
				Maps list1 = gson.fromJson(string.toString(), Maps.class);

				//sharedpereferences to store carparking_latitude and carparking_longitude
				SharedPreferences sp = UtilityContext.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
				SharedPreferences.Editor spEditor = sp.edit();
				spEditor.putString("carparking_latitude", ""+list1.getLatitude());
				spEditor.putString("carparking_longitude", ""+list1.getLongitude());
				spEditor.commit();


				Logger.i(TAG, "zorvan checking4"+string.toString());
				Logger.i("", "MAP_URL Map list size 222::"+ list1.getMaps().size());
				Logger.i(TAG, "zorvan checking5"+list1.getMaps().size() );
				int levelId=-1;
				for(int k=0;k<list1.getMaps().size();k++){
					Logger.i(TAG, "zorvan checking6");
					Map_Item mapitem = list1.getMaps().get(k);
					Logger.i("", "inside level ::"+k);
					String defaultActive =mapitem.getDefault_active();

					if(mapitem.getLevel_id().equalsIgnoreCase(LevelId)){
						Logger.i(TAG,"zorvan checking7");
						levelId = k;
						if(displayType==DisplayType.POI_LEVEL_ONLY)
						{
							Logger.i(TAG,"zorvan checking8");
							List<Map_POI> templist = list1.getMaps().get(levelId).getPoi_list();
							defaultPoilist = new ArrayList<Map_POI>();
							for(int i=0;i<templist.size();i++){
								if(templist.get(i).getPoi_action_type().equals("OPEN_LEVEL")){
									defaultPoilist.add(templist.get(i));
								}
							}
						}
						else if(displayType==DisplayType.POI_ALL)
						{
							Logger.i(TAG,"zorvan checking9");
							List<Map_POI> templist = list1.getMaps().get(levelId).getPoi_list();
							defaultPoilist = templist;
						}
						break;
					}

				}

				if(levelId==-1)
				{
					Logger.i(TAG, "zorvan checking10");
					Logger.i(TAG, "it is coning to levelid -1");
					String mapNotAvailable = UtilityContext.getResources().getString(R.string.emkit_mapnotavailable);
					createDialog((Activity)UtilityContext, "", mapNotAvailable, true);
				}
				Logger.i(TAG, "zorvan checking11");
				Logger.i("", "MAP_URL Map list Map image level::"+list1.getMaps().get(levelId).getLevel_id()+"    ImageName::"+list1.getMaps().get(levelId).getMap_image());

				EmkitIndoorMapActivity.poiFlag = true;

				Intent intent = new Intent(UtilityContext, EmkitIndoorMapActivity.class);
				intent.putExtra("imagename", list1.getMaps().get(levelId).getMap_image());
				intent.putExtra("levelname", list1.getMaps().get(levelId).getLevel_name());
				intent.putExtra("levelId", list1.getMaps().get(levelId).getLevel_id());
				intent.putExtra("locationid", locationid);
				intent.putExtra("comingFrom", "marker");
				Logger.i(TAG, "zorvan checking12");
				map_items_list = list1.getMaps();
				intent.putExtra("displayType",""+displayType.toString());
				intent.putExtra("from", "home");


				poilist = defaultPoilist;
				Logger.i("", "in utility defaultPoilist size"+defaultPoilist.size());
				Logger.i("", "in utility poi size"+list1.getMaps().get(levelId).getLevel_name());

				Logger.i("Emkit_BulkMapData_Utility","zorvan checking13");

				UtilityContext.startActivity(intent);

				Logger.i(TAG, "zorvan checking14");
			}
			else
			{
				String mapNotAvailable = UtilityContext.getResources().getString(R.string.emkit_mapnotavailable);
				createDialog((Activity)UtilityContext, "", mapNotAvailable,false);
				Logger.i(TAG, "zorvan checking2"+list);
				Logger.i(TAG, "MAP_URL FILE NOT EXISTS1"+list);
			}
		} catch (Exception e) {
			Logger.i(TAG, "zorvan checking15");
			e.printStackTrace();
		}
	}

	/**
	 * open maps for deeplinking
	 * @param poiid
	 */
	public static void openMapForLocation(String locationid, DisplayType displayType,String poiid , Context con){
		// Deep-link variant: finds the level holding the POI with id poiid and opens that level
		// with only that POI in poilist.
		Logger.i(TAG, "openMapForLocation poiid"+locationid);
		locationId=locationid;
		try {
			File list = getLocationFile(con, locationid);

			if(list.exists()){
				BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(list)));
				StringBuffer string = new StringBuffer();
				String line = null;
				while  ((line = in.readLine()) != null) {
					string.append(line);
				}
				in.close();
				Gson gson = new Gson();
				Maps list1 = gson.fromJson(string.toString(), Maps.class);
				Logger.i("", "Map list size 222::"+ list1.getMaps().size());
				int levelId=-1;
				int poiId=-1;
				// Every level is searched, and the inner break only leaves the POI loop, so when
				// several levels hold the id the last one wins. For example, a match on levels 0
				// and 2 gives levelId 2.
				for(int k=0;k<list1.getMaps().size();k++){
					Map_Item mapitem = list1.getMaps().get(k);
					Logger.i("", "inside level ::"+k);
					String defaultActive =mapitem.getDefault_active();
					List<Map_POI> templist = mapitem.getPoi_list();
					// This local list hides the static poilist only inside the loop; the later
					// assignment outside the loop sets the static field.
					List<Map_POI> poilist = new ArrayList<Map_POI>();
					for(int i=0;i<templist.size();i++)
					{
						Map_POI map_poi = templist.get(i);
						if(map_poi.getPoi_id().equalsIgnoreCase(poiid))
						{
							levelId = k;
							poiId=i;
							Logger.i(TAG, "levelId is matching...."+levelId);
							break;
						}
					}
				}
				if(levelId==-1)
				{
					String mapNotAvailable = UtilityContext.getResources().getString(R.string.emkit_mapnotavailable);
					createDialog((Activity)con, "", mapNotAvailable, true);

				}else if(poiId==-1)
				{
					String poiNotAvailable = UtilityContext.getResources().getString(R.string.emkit_poinotavailable);
					createDialog((Activity)con, "", poiNotAvailable, true);
				}
				// Unlike the other overloads, this intent carries no levelId extra and marks
				// "from" as "demos".
				if(levelId!=-1){
					Logger.i("", "Map image level::"+list1.getMaps().get(levelId).getLevel_id());
					Logger.i("", "Map poi level::"+list1.getMaps().get(levelId).getPoi_list().get(poiId).getPoi_id());
					Intent intent = new Intent(con, EmkitIndoorMapActivity.class);
					intent.putExtra("imagename", list1.getMaps().get(levelId).getMap_image());
					intent.putExtra("levelname", list1.getMaps().get(levelId).getLevel_name());
					intent.putExtra("locationid", locationid);
					intent.putExtra("displayType",""+displayType.toString());
					intent.putExtra("from", "demos");

					// A fresh one-item list holds the matched POI, so the screen shows just that
					// POI whatever displayType is.
					Map_POI mapPoi = list1.getMaps().get(levelId).getPoi_list().get(poiId);
					poilist = new ArrayList<Map_POI>();
					poilist.add(mapPoi);
					con.startActivity(intent);
				}
			}
			else
			{

				String mapNotAvailable = UtilityContext.getResources().getString(R.string.emkit_mapnotavailable);
				createDialog((Activity)con, "", mapNotAvailable, true);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * opening the map for deeplinking
	 * @param levelid
	 */
	public static String openDeeplinkMapForLocation(String locationid,String levelid){
		// Returns the map image name of the level whose level_id matches levelid, or null when no
		// level matches or reading fails. Falls back to the EmkitInstance context when no context
		// has been stored yet.
		Logger.i(TAG, "openDeeplinkMapForLocation"+levelid);
		Logger.i(TAG, "openDeeplinkMapForLocation locationid"+locationid);
		locationId= locationid;
		Logger.i(TAG, "UtilityContext is "+UtilityContext);

		try {
			if(UtilityContext == null)
				UtilityContext = EmkitInstance.getContext();

			File list = getLocationFile(UtilityContext, locationid);

			if(!list.exists()){
				String mapNotAvailable = UtilityContext.getResources().getString(R.string.emkit_mapnotavailable);
				createDialog((Activity)UtilityContext, "", mapNotAvailable, true);
			}
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(list)));
			StringBuffer string = new StringBuffer();
			String line = null;
			while  ((line = in.readLine()) != null) {
				string.append(line);
			}
			in.close();
			Gson gson = new Gson();
			Maps list1 = gson.fromJson(string.toString(), Maps.class);
			Logger.i("", "Map list size 222::"+ list1.getMaps().size());
			int levelId=-1;

			// No break, so the last matching level wins and poilist is rebuilt on each match,
			// filtered by the mapDisplayType left by an earlier openMapForLocation call.
			for(int k=0;k<list1.getMaps().size();k++){
				Map_Item mapitem = list1.getMaps().get(k);
				if(mapitem.getLevel_id().equalsIgnoreCase(levelid))
				{
					Logger.i("", "inside level ::"+k);
					levelId = k;
					if(mapDisplayType==DisplayType.POI_LEVEL_ONLY)
					{
						List<Map_POI> templist = mapitem.getPoi_list();
						poilist = new ArrayList<Map_POI>();
						for(int i=0;i<templist.size();i++){
							if(templist.get(i).getPoi_action_type().equals("OPEN_LEVEL")){
								poilist.add(templist.get(i));
							}
						}
					}
					else if(mapDisplayType==DisplayType.POI_ALL)
					{
						List<Map_POI> templist = mapitem.getPoi_list();
						poilist = templist;
					}
				}
			}
			Logger.i("Emkit_BulkMapData_Utility", "openDeeplinkMapForLocation levelId"+levelId);
			if(levelId==-1)
			{
				String mapNotAvailable = UtilityContext.getResources().getString(R.string.emkit_mapnotavailable);
				createDialog((Activity)UtilityContext, "", mapNotAvailable, true);
				return null;
			}
			Logger.i("", "Map image level::"+list1.getMaps().get(levelId).getLevel_id());
			Logger.i("Emkit_BulkMapData_Utility", "openDeeplinkMapForLocation 1"+list1.getMaps().get(levelId).getLevel_id());
			Logger.i("Emkit_BulkMapData_Utility", "openDeeplinkMapForLocation 2"+list1.getMaps().get(levelId).getMap_image());
			return list1.getMaps().get(levelId).getMap_image();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * opening the map for deeplinking based on the level id
	 * @param levelid
	 */
	public static void openBasedonMapLavelId(String locationid,String levelid,String mapFrom){
		// Same level lookup as openDeeplinkMapForLocation, but it starts the map activity instead
		// of returning the image name.
		Logger.i("Emkit_BulkMapData_Utility", "openDeeplinkMapForLocation"+levelid);
		Logger.i("Emkit_BulkMapData_Utility", "openDeeplinkMapForLocation locationid"+locationid);
		locationId= locationid;
		try {
			File list = getLocationFile(UtilityContext, locationid);

			if(!list.exists()){
				String mapNotAvailable = UtilityContext.getResources().getString(R.string.emkit_mapnotavailable);
				createDialog((Activity)UtilityContext, "", mapNotAvailable, true);
			}
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(list)));
			StringBuffer string = new StringBuffer();
			String line = null;
			while  ((line = in.readLine()) != null) {
				string.append(line);
			}
			in.close();
			Gson gson = new Gson();
			Maps list1 = gson.fromJson(string.toString(), Maps.class);
			Logger.i("", "Map list size 222::"+ list1.getMaps().size());
			int levelId=-1;

			for(int k=0;k<list1.getMaps().size();k++){
				Map_Item mapitem = list1.getMaps().get(k);
				if(mapitem.getLevel_id().equalsIgnoreCase(levelid))
				{
					Logger.i("", "inside level ::"+k);
					levelId = k;
					if(mapDisplayType==DisplayType.POI_LEVEL_ONLY)
					{
						List<Map_POI> templist = mapitem.getPoi_list();
						poilist = new ArrayList<Map_POI>();
						for(int i=0;i<templist.size();i++){
							if(templist.get(i).getPoi_action_type().equals("OPEN_LEVEL")){
								poilist.add(templist.get(i));
							}
						}
					}
					else if(mapDisplayType==DisplayType.POI_ALL)
					{
						List<Map_POI> templist = mapitem.getPoi_list();
						poilist = templist;
					}
				}
			}
			Logger.i("Emkit_BulkMapData_Utility", "openDeeplinkMapForLocation levelId"+levelId);
			if(levelId==-1)
			{
				String mapNotAvailable = UtilityContext.getResources().getString(R.string.emkit_mapnotavailable);
				createDialog((Activity)UtilityContext, "", mapNotAvailable, true);
				return;
			}
			Logger.i("", "Map image level::"+list1.getMaps().get(levelId).getLevel_id());
			Logger.i("Emkit_BulkMapData_Utility", "openDeeplinkMapForLocation 1"+list1.getMaps().get(levelId).getLevel_id());
			Logger.i("Emkit_BulkMapData_Utility", "openDeeplinkMapForLocation 2"+list1.getMaps().get(levelId).getMap_image());
			Intent intent = new Intent(UtilityContext, EmkitIndoorMapActivity.class);
			intent.putExtra("imagename", list1.getMaps().get(levelId).getMap_image());
			intent.putExtra("levelname", list1.getMaps().get(levelId).getLevel_name());
			intent.putExtra("locationid", locationid);
			map_items_list = list1.getMaps();
			// The displayType extra here is the caller's mapFrom string, not the name of a
			// DisplayType value as in the other openers.
			intent.putExtra("displayType",mapFrom);
			intent.putExtra("from", "home");
			// For other display types the list is taken from defaultPoilist from the last
			// openMapForLocation call.
			if(mapDisplayType!=DisplayType.POI_LEVEL_ONLY && mapDisplayType!=DisplayType.POI_ALL)
				poilist = defaultPoilist;
			Logger.i("", "in utility defaultPoilist size"+defaultPoilist.size());
			Logger.i("", "in utility poi size"+list1.getMaps().get(levelId).getLevel_name());

			UtilityContext.startActivity(intent);


		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * opening the deeplink based on the poi id
	 */
	public static String openDeepLinkForLocation(String poiid){
		// Reads the file of the stored locationId, finds the POI with id poiid, and follows its
		// deeplink to a level image name. The last level holding the POI supplies the deeplink.
		Logger.i("Emkit_BulkMapData_Utility", "openDeepLinkForLocation"+poiid);
		String deeplink_Url = "";
		try {
			File list = getLocationFile(UtilityContext, locationId);

			if(!list.exists()){
				String mapNotAvailable = UtilityContext.getResources().getString(R.string.emkit_mapnotavailable);
				createDialog((Activity)UtilityContext, "", mapNotAvailable, true);
			}
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(list)));
			StringBuffer string = new StringBuffer();
			String line = null;
			while  ((line = in.readLine()) != null) {
				string.append(line);
			}
			in.close();
			Gson gson = new Gson();
			Maps list1 = gson.fromJson(string.toString(), Maps.class);
			Logger.i("", "Map list size 222::"+ list1.getMaps().size());
			int levelId=-1;
			int poiId=-1;
			for(int k=0;k<list1.getMaps().size();k++){
				Map_Item mapitem = list1.getMaps().get(k);
				Logger.i("", "inside level ::"+k);
				String defaultActive =mapitem.getDefault_active();
				List<Map_POI> templist = mapitem.getPoi_list();
				List<Map_POI> poilist = new ArrayList<Map_POI>();
				for(int i=0;i<templist.size();i++)
				{
					Map_POI map_poi = templist.get(i);
					if(map_poi.getPoi_id().equalsIgnoreCase(poiid))
					{
						levelId = k;
						poiId=i;
						deeplink_Url=map_poi.getDeeplink();
						break;
					}
				}
			}
			if(levelId==-1)
			{
				String mapNotAvailable = UtilityContext.getResources().getString(R.string.emkit_mapnotavailable);
				createDialog((Activity)UtilityContext, "", mapNotAvailable, true);
				return null;
			}
			Logger.i("", "Map image level::"+list1.getMaps().get(levelId).getLevel_id());
			Logger.i("", "Map poi level::"+list1.getMaps().get(levelId).getPoi_list().get(poiId).getPoi_id());
			// The offset 10 is the length of "openlevel/", so the substring starts right after the
			// slash. If the link has no "openlevel", index is -1 and null is returned below.
			int index=deeplink_Url.indexOf("openlevel");
			if(poiId==-1)
			{
				String poiNotAvailable = UtilityContext.getResources().getString(R.string.emkit_poinotavailable);
				createDialog((Activity)UtilityContext, "", poiNotAvailable, true);
			}
			// the part after "openlevel/" holds the location id and the level id
			if(index==-1 || index+10>deeplink_Url.length())
				return null;
			String levelIdnew = deeplink_Url.substring(index+10);
			// For example, ".../openlevel/12/L2" gives "12/L2", which splits into location "12"
			// and level "L2". Any later segments are ignored, and fewer than two segments
			// returns null.
			String []arr=levelIdnew.split("/");
			if(arr.length<2)
				return null;
			// This call also sets the static locationId to the location parsed from the link, so
			// later calls use that location.
			String imageName=openDeeplinkMapForLocation(arr[0],arr[1]);
			return imageName;


		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * An empty result must match "{\"maps\":[]}" or "{}" exactly, ignoring case only, to end the
	 * sync without opening a map. Any whitespace makes it go through Gson instead. Every exception
	 * below is only printed, so a parse failure also skips openBulkMap.
	 */
	@Override
	public void mapResponseSuccess(String res) {

		Logger.i("Emkit_BulkMapData_Utility", "in emkit_utility sucess "+res);
		if((res.equalsIgnoreCase("{\"maps\":[]}")) || (res.equalsIgnoreCase("{}"))){
			Logger.i(TAG, "Sync map call is completed");
		}
		else{

			try {
				Gson gson = new Gson();
				Maps maplist = gson.fromJson(res, Maps.class);
				Logger.i("", "Map list size ::"+ maplist.getMaps().size());
				// The icon URL is written to preferences when none is stored yet, even if it is
				// null. After that it is only replaced by a non-empty value; a later empty URL
				// keeps the old one.
				searchresultUrl = maplist.getPoi_search_result_icon();
				SharedPreferences  searchpref = UtilityContext.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
				String  searchresulturl = searchpref.getString("searchresultUrl",null);
				if(searchresulturl==null) {
					Logger.i(TAG, "searchresultUrl is::"+searchresultUrl);
					SharedPreferences.Editor searcheditor = searchpref.edit();
					searcheditor.putString("searchresultUrl", searchresultUrl);
					searcheditor.commit();
				}
				else if(searchresultUrl!=null&&searchresultUrl.length()>0)
				{
					SharedPreferences.Editor searcheditor = searchpref.edit();
					searcheditor.putString("searchresultUrl", searchresultUrl);
					searcheditor.commit();
				}

				// Files are looked up and downloaded under getfilename's name, so an image whose
				// URL keeps the same final name is never fetched again once it is present.
				File searchresultUrl_file = new File(UtilityContext.getFilesDir(), getfilename(searchresultUrl));
				if(!searchresultUrl_file.exists()){
					Logger.i(TAG, "searchresultUrl is not there");
					downloadAsyncCalling(searchresultUrl,getfilename(searchresultUrl));
				}


				// Every level writes its updated time under the same key, for example
				// "mapupdatedtime_12" for location "12", so the last level's time is the one left
				// stored.
				for(int k=0;k<maplist.getMaps().size();k++){

					Logger.i("", "going to maps");
					Map_Item mapitem = maplist.getMaps().get(k);
					String mapimageUrl = mapitem.getMap_image();
					SharedPreferences  pref = UtilityContext.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor1= pref.edit();
					String updatekey="mapupdatedtime_"+locationId;
					Logger.i(TAG, "update key value is"+updatekey);
					editor1.putString(updatekey,mapitem.getUpdated_time());
					editor1.commit();

					String mapimageUrlname = getfilename(mapimageUrl);
					File constantFile = new File(UtilityContext.getFilesDir(), mapimageUrlname);
					if(!constantFile.exists()){
						Logger.i(TAG, "mapfile is not there");
						downloadAsyncCalling(mapimageUrl,getfilename(mapimageUrl));
					}



					List<Map_POI> poilist = mapitem.getPoi_list();

					for(int l=0;l<poilist.size();l++){
						Logger.i("", "going to maps pois");
						Map_POI poi = poilist.get(l);
						String poi_icon_Url = poi.getPoi_icon_url();

						String poi_icon_Url_name = getfilename(poi_icon_Url);
						File poifile = new File(UtilityContext.getFilesDir(), poi_icon_Url_name);
						if(!poifile.exists()){
							Logger.i(TAG, "poifile is not there");
							downloadAsyncCalling(poi_icon_Url,getfilename(poi_icon_Url));
						}

						List<Map_Thumbnail> thumbimageList = poi.getThumbnailImages();
						// Only the first thumbnail of each POI is checked and downloaded.
						if(thumbimageList.size()>0){
							Logger.i("", "going to maps poi thubnails");
							Map_Thumbnail thumb_image=thumbimageList.get(0);
							String thumb_imageUrl=thumb_image.getSrc();

							String poithumb_imageUrl_name = getfilename(thumb_imageUrl);
							File poiThumbfile = new File(UtilityContext.getFilesDir(), poithumb_imageUrl_name);
							if(!poiThumbfile.exists()){
								Logger.i(TAG, "poiThumbfile is not there");
								downloadAsyncCalling(thumb_imageUrl, getfilename(thumb_imageUrl));
							}
						}

					}
				}


				Logger.i(TAG, "Sync map call is completed");
				// Runs only after the loop has handed every missing file to the download task; any
				// exception thrown earlier skips it.
				getEmkit(UtilityContext).openBulkMap(UtilityContext, locationId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Fetches the instance again on each call and keeps it in eMkit.
	 */
	private EmkitInitialization getEmkit(Context context){
		eMkit = EmkitInstance.getInstance(context);
		return eMkit;
	}
	/**
	 * Builds the dialog on UtilityContext, so that context must be set and able to show a dialog.
	 * Both buttons only dismiss it.
	 */
	public static void createDialog(Activity activity,String msgTitle,String msgInfo, boolean dismiss){
		final Dialog dialog = new Dialog(UtilityContext);
		dialog.setContentView(R.layout.emkit_map_dialog_layout);
		dialog.setTitle(msgTitle);
		final TextView msg_textView = (TextView)dialog.findViewById(R.id.msg_textView);
		final TextView yes_textView = (TextView)dialog.findViewById(R.id.yes_textView);
		TextView no_textView = (TextView)dialog.findViewById(R.id.no_textView);
		msg_textView.setText(msgInfo);
		yes_textView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});
		no_textView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});
		dialog.show();

	}

	
	/**
	 * The same downloadAsyncLib instance is used for every file; each call sets the url and file
	 * name just before executeTask.
	 */
	public void downloadAsyncCalling(String url,String nameUrl){
		Logger.i(TAG, "the downlaodimages names are:::"+url);
		getDownloadAsync().setValues(UtilityContext,url,nameUrl);
		getDownloadAsync().executeTask();
	}

	@Override
	public void mapResponseError() {
		Logger.i(TAG, "mapResponseError");

	}

	/**
	 * POI_ALL shows all of a level's POIs, and POI_LEVEL_ONLY shows only those with action type
	 * "OPEN_LEVEL". POI_SINGLE is filtered by neither branch, so the openers keep whatever list
	 * they already hold.
	 */
	public enum DisplayType
	{
		POI_ALL,
		POI_LEVEL_ONLY,
		POI_SINGLE

	}

}
