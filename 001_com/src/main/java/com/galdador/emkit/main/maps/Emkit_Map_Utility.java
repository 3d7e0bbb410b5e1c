/*
 * Loads two plug-in classes from a secondary dex jar in the app's private "lib" directory and uses
 * them to fetch a location's map JSON and to download images. syncMap stores the location id and
 * context in static fields and starts the map task, which reports back through mapResponseSuccess.
 * That callback saves the search-result icon URL in shared preferences, requests downloads for any
 * map, POI or thumbnail image not yet in the files directory, and asks the Emkit instance to open
 * the map. The static open methods read "<locationId>.json" from the files directory, pick a level
 * and its POIs, and hand them to EmkitMapActivity through intent extras and the static poilist,
 * map_items_list and locationId fields. UtilityContext must be set before the constructor runs and
 * before any static open method is called.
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
import com.google.gson.stream.JsonReader;

import dalvik.system.DexClassLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public class Emkit_Map_Utility implements MapResponseNotifier {
    private static final String TAG = "Emkit_Map_Utility";
    /**
     * Context shared by every static method. The constructor reads it to load the dex, syncMap
     * overwrites it, and the dialog and open methods use it for files, resources and starting
     * activities. Several calls cast it to Activity.
     */
    public static Context UtilityContext;
    public static PlayerFinderHolder playerFinderHolder;
    private static final String SECONDARY_DEX_NAME = "emkit_dex.jar";
    public static File dexInternalStoragePath;
    public static String from;
    public static String res;
    /**
     * Set only by the two-argument openMapForLocation and read later by openDeeplinkMapForLocation
     * and openBasedonMapLavelId to choose the POI filter. It stays null until that first call.
     */
    private static DisplayType mapDisplayType;
    /**
     * POIs handed to EmkitMapActivity. Each open method replaces the whole list rather than adding
     * to it.
     */
    public static List<Map_POI> poilist = new ArrayList<Map_POI>();
    /**
     * Location whose JSON the open methods read. openDeepLinkForLocation relies on the value an
     * earlier call left here, and mapResponseSuccess builds its update-time key from it.
     */
    public static String locationId = "";
    /**
     * POIs of the default active level, as chosen by the two-argument openMapForLocation.
     * openBasedonMapLavelId falls back to this list.
     */
    public static List<Map_POI> defaultPoilist = new ArrayList<Map_POI>();
    public static List<HolePojo> holePojoList;
    /**
     * Full level list of the last location opened. It is assigned before the activity is started.
     */
    public static List<Map_Item> map_items_list = new ArrayList<>();
    public static String levelname;

    /*This method returns the Polymorphic object */
    protected DownloadNotifierExternal getDownloadAsync() {
        return this.downloadAsyncLib;
    }
    protected MapNotifierExternal getMapAsync() {
        return this.mapAsyncLib;
    }
    /**
     * Both fields stay null if dex loading fails, because the loaders only print the exception.
     */
    DownloadNotifierExternal downloadAsyncLib = null; /*Interface*/
    MapNotifierExternal mapAsyncLib = null;
    public static String searchresultUrl;
    public static String getfilename(String url){
        String filename = "" , filenamename = "";


        try{
            if(url.contains("%20")){

                filenamename = url.replaceAll("%20","");

                Logger.i(TAG, "values are in DownlaodAsyncTask is if :"+filenamename);
            }else {

                filenamename = url;

                Logger.i(TAG, "values are in DownlaodAsyncTask is else:"+filenamename);
            }
            // The slash index and the substring are both taken from the "%20"-stripped copy.
            int filepath = filenamename.lastIndexOf("/");

            filename = filenamename.substring(filepath + 1);

        }catch (Exception e){

        }
        return filename;

    }

    /**
     * Resolves "<locationId>.json" under baseDir and throws IOException when the canonical path
     * does not lie strictly inside baseDir, as with "../x". Appending the separator stops a
     * sibling such as "files2/x.json" from passing the prefix test against "files". Every open
     * method resolves its file here, so this exception ends in their catch blocks.
     */
    private static File locationFile(File baseDir, String locationId) throws IOException {
        File file = new File(baseDir, locationId + ".json");
        String basePath = baseDir.getCanonicalPath();
        if (!file.getCanonicalPath().startsWith(basePath + File.separator)) {
            throw new IOException("Invalid location id: " + locationId);
        }
        return file;
    }


    /**
     * The order matters because loadDexFile creates the class loader that both later steps use.
     * UtilityContext must already be set, since loadDexFile calls getDir on it.
     */
    public Emkit_Map_Utility(){

        loadDexFile(UtilityContext);

        loadDexClassForDownload();

        loadDexForMap();

    }

    private EmkitInitialization this_Controller;


    Class libProviderClazz = null;
    DexClassLoader classLoader;
    /**
     * Points a DexClassLoader at emkit_dex.jar in the private "lib" directory, with "outdex" for
     * optimized output and the app's own loader as parent. The parent lets plug-in classes be cast
     * to this package's interfaces. getDir creates both directories if they are absent. The jar's
     * presence is not checked here, and the method also sets the static dexInternalStoragePath.
     */
    private void loadDexFile(Context ctx){
        final File optimizedDexOutputPath;

        dexInternalStoragePath = new File(
                ctx.getDir("lib", Context.MODE_PRIVATE),SECONDARY_DEX_NAME
        );

        optimizedDexOutputPath = ctx.getDir("outdex", Context.MODE_PRIVATE);


        classLoader = new DexClassLoader(dexInternalStoragePath.getAbsolutePath(),
                optimizedDexOutputPath.getAbsolutePath(),
                null,
                ctx.getClassLoader());

    }
    private DexClassLoader getClassLoader(){
        return classLoader;
    }


    /**
     * Loads the download task class by name and creates it through its no-argument constructor.
     * The cast requires that class to implement DownloadNotifierExternal. libProviderClazz is
     * shared with loadDexForMap, so after construction it holds the map class.
     */
    private void loadDexClassForDownload(){
        try{

            libProviderClazz = getClassLoader().loadClass("com.galdador.emkit.plugin.maps.asynctask.MapDownloadAsyncTask");

            downloadAsyncLib  = (DownloadNotifierExternal) libProviderClazz.newInstance();


        }catch(Exception exception){
            // Print the exception
            exception.printStackTrace();
        }
    }


    /**
     * Loads and instantiates the map task class in the same way, cast to MapNotifierExternal.
     */
    private void loadDexForMap(){
        try{

            Logger.i(TAG, "syncMap location1");

            libProviderClazz = getClassLoader().loadClass("com.galdador.emkit.plugin.maps.asynctask.MapAsyncTask");

            mapAsyncLib  = (MapNotifierExternal) libProviderClazz.newInstance();


        }catch(Exception exception){
            // Print the exception
            exception.printStackTrace();
        }
    }

    /**
     * Stores the id and context in the statics before starting the task, because
     * mapResponseSuccess and the open methods read them later. Passing this registers the instance
     * as the notifier for the result. This needs a constructed instance whose map plug-in loaded.
     */
    public void syncMap(String location,Context context) {
        locationId = location;
        UtilityContext = context;
        Logger.i(TAG, "syncMap location id:"+location);


        getMapAsync().setValues(this,context,location);
        getMapAsync().executeTask(location);
    }

    /**
     * Reads the whole JSON file, dropping line breaks, and parses it with Gson. It picks the first
     * level whose default_active equals "1", ignoring case, and the loop breaks there. For
     * example, values "0", "1", "1" give levelid 1. POI_LEVEL_ONLY keeps only POIs whose action
     * type is "OPEN_LEVEL", POI_ALL keeps all of them, and POI_SINGLE leaves defaultPoilist as it
     * was. Any exception is caught and printed.
     */
    public static void openMapForLocation(String locationId, DisplayType displayType) {

        Logger.i(TAG, "opening the map 2");
        mapDisplayType = displayType;
        Logger.i(TAG, "MAP_URL LocationId UtilityContext1111::" + UtilityContext);
        Emkit_Map_Utility.locationId = locationId;


        try {
            File file = locationFile(UtilityContext.getFilesDir(), locationId);
            Logger.i(TAG, "MAP_URL File is ::" + file);
            if (file.exists()) {
                Logger.i(TAG, "MAP_URL FILE EXISTS" + file);
                BufferedReader in = null;
                String str;
                StringBuffer buf = null;

                in = new BufferedReader(new InputStreamReader (new FileInputStream(file)));
                buf = new StringBuffer();
                while ((str = in.readLine()) != null) {
                    buf.append(str);


                }
                if (in != null) {
                    in.close();
                }
                Logger.i(TAG, "response is " + buf.toString());


                JsonReader reader = new JsonReader(new StringReader(buf.toString()));
                // Lenient mode lets the reader accept relaxed JSON syntax.
                reader.setLenient(true);
                Gson gson = new Gson();
                Maps maps = gson.fromJson(reader, Maps.class);
                Logger.i("", "MAP_URL Map list size 222::" + maps.getMaps().size());

                String default_active;
                int levelid = -1;
                for (int i = 0; i < maps.getMaps().size(); i++) {
                    Map_Item mapitem = maps.getMaps().get(i);
                    Logger.i("", "inside level ::" + i);
                    default_active = mapitem.getDefault_active();
                    if (default_active.equalsIgnoreCase("1")) {
                        levelid = i;
                        if (displayType == DisplayType.POI_LEVEL_ONLY) {
                            List<Map_POI> tempPoiList = maps.getMaps().get(levelid).getPoi_list();
                            defaultPoilist = new ArrayList<>();
                            for (int k = 0; k < tempPoiList.size(); k++) {
                                if (tempPoiList.get(k).getPoi_action_type().equals("OPEN_LEVEL")) {
                                    defaultPoilist.add(tempPoiList.get(k));
                                }
                            }
                        }
                        else if(displayType == DisplayType.POI_ALL){

                            defaultPoilist = maps.getMaps().get(levelid).getPoi_list();
                        }
                        break;
                    }
                }
                // A dialog reports that no level is marked as the default.
                if(levelid==-1){

                    Logger.i(TAG, "it is coning to levelid -1");
                    createDialog((Activity) UtilityContext,"",UtilityContext.getResources().getString(R.string.emkit_mapnotavailable),true);

                }
                Logger.i("", "MAP_URL Map list Map image level::" + maps.getMaps().get(levelid).getLevel_id()+ "    ImageName::" +maps.getMaps().get(levelid).getMap_image());
                boolean poiFlag=true;
                // The static flag on the activity class is set before startActivity.
                EmkitMapActivity.poiFlag =poiFlag;
                Intent mapActivity = new Intent(UtilityContext, EmkitMapActivity.class);
                mapActivity.putExtra("imagename", maps.getMaps().get(levelid).getMap_image());
                mapActivity.putExtra("levelname", maps.getMaps().get(levelid).getLevel_name());
                mapActivity.putExtra("levelType", maps.getMaps().get(levelid).getLevel_type());
                mapActivity.putExtra("locationid", locationId);
                mapActivity.putExtra("lat", maps.getLatitude());
                mapActivity.putExtra("lng", maps.getLongitude());
                // The level list is published statically alongside the extras for the map screen.
                map_items_list = maps.getMaps();
                mapActivity.putExtra("displayType", "" + displayType.toString());
                mapActivity.putExtra("from", "home");
                // poilist takes the filtered default-level POIs that were chosen above.
                poilist = defaultPoilist;
                Logger.i("","in utility defaultPoilist size"+defaultPoilist.size());
                Logger.i("","in utility poi size"+maps.getMaps().get(levelid).getLevel_name());
                UtilityContext.startActivity(mapActivity);


            }else {


                // A missing location file shows the not-available dialog with onclickClose false.
                // The other dialog calls pass true.
                createDialog((Activity) UtilityContext,"",UtilityContext.getResources().getString(R.string.emkit_mapnotavailable),false);

                Logger.i(TAG, "MAP_URL FILE NOT EXISTS1" + file);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }



    }


    /**
     * Finds the level containing the POI whose id matches poiId, ignoring case. The inner break
     * only leaves the POI loop, so scanning continues and a later level wins: an id found in
     * levels 0 and 2 gives levelid 2. It uses con for the file, the Intent and the dialogs, but
     * UtilityContext for resources. It does not set mapDisplayType. Only IOException is caught, so
     * other runtime exceptions reach the caller.
     */
    public static void openMapForLocation(String locationId, DisplayType displayType,String poiId,Context con) {
        Logger.i(TAG, "openMapForLocation poiid" +locationId);
        Emkit_Map_Utility.locationId = locationId;


        try {
            File file = locationFile(con.getFilesDir(), locationId);
            if (file.exists()) {

                BufferedReader in = null;
                String str;
                StringBuffer buf = null;

                in = new BufferedReader(new InputStreamReader (new FileInputStream(file)));
                buf = new StringBuffer();
                while ((str = in.readLine()) != null) {
                    buf.append(str);
                }
                in.close();
                Gson gson = new Gson();
                Maps maps = gson.fromJson(buf.toString(), Maps.class);
                Logger.i("", "Map list size 222::" + maps.getMaps().size());

                String default_active;
                int levelid = -1;
                int poiIndex = -1;
                for (int i = 0; i < maps.getMaps().size(); i++) {
                    Map_Item mapitem = maps.getMaps().get(i);
                    Logger.i("", "inside level ::"+i);
                    default_active = mapitem.getDefault_active();

                    // This local list shadows the static poilist only inside the loop. The
                    // assignment after the loop writes the static field.
                    List<Map_POI> poilist = mapitem.getPoi_list();

                    List<Map_POI> tempPoiList = new ArrayList<>();
                    for (int k = 0; k < poilist.size(); k++) {

                        Map_POI map_poi = poilist.get(k);
                        String corrent_poiId = map_poi.getPoi_id();
                        if (corrent_poiId.equalsIgnoreCase(poiId)) {
                            levelid = i;
                            poiIndex = k;
                            Logger.i(TAG, "levelId is matching...." + levelid);
                            break;


                        }


                    }


                }

                if(levelid==-1){

                    createDialog((Activity) con,"",UtilityContext.getResources().getString(R.string.emkit_mapnotavailable),true);

                }else if(poiIndex == -1){
                    createDialog((Activity) con,"",UtilityContext.getResources().getString(R.string.emkit_poinotavailable),true);

                }

                // On a match, poilist becomes a one-element list holding just that POI, and "from"
                // is "demos".
                if(levelid!=-1) {

                    Logger.i("", "Map image level::" + maps.getMaps().get(levelid).getLevel_id());
                    Logger.i("", "Map poi level::" + maps.getMaps().get(levelid).getPoi_list().get(poiIndex).getPoi_id());
                    Intent mapActivity = new Intent(con, EmkitMapActivity.class);
                    mapActivity.putExtra("imagename", maps.getMaps().get(levelid).getMap_image());
                    mapActivity.putExtra("levelname", maps.getMaps().get(levelid).getLevel_name());
                    mapActivity.putExtra("locationid", locationId);
                    mapActivity.putExtra("displayType", "" + displayType.toString());
                    mapActivity.putExtra("from", "demos");
                    mapActivity.putExtra("lat", maps.getLatitude());
                    mapActivity.putExtra("lng", maps.getLongitude());
                    Map_POI map_poi = maps.getMaps().get(levelid).getPoi_list().get(poiIndex);
                    poilist = new ArrayList<>();
                    poilist.add(map_poi);
                    con.startActivity(mapActivity);

                }

            }else{

                createDialog((Activity) con,"",UtilityContext.getResources().getString(R.string.emkit_mapnotavailable),true);

            }


        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the map image name of the level whose level_id matches levelId, ignoring case, or
     * null. It has no break, so the last matching level wins. As a side effect it refills the
     * static poilist by mapDisplayType, the same filter as the two-argument openMapForLocation. A
     * null or POI_SINGLE type leaves poilist untouched. No activity is started.
     */
    public static String  openDeeplinkMapForLocation(String locationId, String levelId) {
        Logger.i(TAG, "openDeeplinkMapForLocation" +levelId);
        Logger.i(TAG, "openDeeplinkMapForLocation locationid" +locationId);
        Emkit_Map_Utility.locationId = locationId;
        Logger.i(TAG, "UtilityContext is " +UtilityContext);

        try {
            File file = locationFile(UtilityContext.getFilesDir(), locationId);
            // After the dialog, reading still proceeds, so the FileNotFoundException from
            // FileInputStream lands in the IOException catch and null is returned.
            if (!file.exists()) {

                createDialog((Activity) UtilityContext,"",UtilityContext.getResources().getString(R.string.emkit_mapnotavailable),true);
            }

            BufferedReader in = null;
            String str;
            StringBuffer buf = null;
            in = new BufferedReader(new InputStreamReader (new FileInputStream(file)));
            buf = new StringBuffer();
            while ((str = in.readLine()) != null) {


                buf.append(str);
            }
            in.close();
            Gson gson = new Gson();
            Maps maps = gson.fromJson(buf.toString(), Maps.class);
            Logger.i("", "Map list size 222::" + maps.getMaps().size());

            int levelid = -1;
            for (int i = 0; i < maps.getMaps().size(); i++) {
                Map_Item mapitem = maps.getMaps().get(i);


                String corrent_levelId = mapitem.getLevel_id();
                if (corrent_levelId.equalsIgnoreCase(levelId)) {
                    Logger.i("", "inside level ::" + i);
                    levelid = i;
                    if (mapDisplayType == DisplayType.POI_LEVEL_ONLY) {
                        List<Map_POI> tempPoiList = mapitem.getPoi_list();
                        poilist = new ArrayList<>();
                        for (int k = 0; k < tempPoiList.size(); k++) {
                            if (tempPoiList.get(k).getPoi_action_type().equals("OPEN_LEVEL")) {
                                poilist.add(tempPoiList.get(k));
                            }
                        }
                    } else if (mapDisplayType == DisplayType.POI_ALL) {

                        poilist = mapitem.getPoi_list();
                    }


                }
            }
            Logger.i(TAG, "openDeeplinkMapForLocation levelId" + levelid);
            if(levelid==-1){

                createDialog((Activity) UtilityContext,"",UtilityContext.getResources().getString(R.string.emkit_mapnotavailable),true);
                return null;

            }
            Logger.i("", "Map image level::" + maps.getMaps().get(levelid).getLevel_id());
            Logger.i(TAG, "openDeeplinkMapForLocation 1" + maps.getMaps().get(levelid).getLevel_id());
            Logger.i(TAG, "openDeeplinkMapForLocation 2" + maps.getMaps().get(levelid).getMap_image());
             return(maps.getMaps().get(levelid).getMap_image());


        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Selects the level and filters poilist exactly as openDeeplinkMapForLocation does, then
     * starts EmkitMapActivity for that level. Here the "displayType" extra carries mapFrom instead
     * of an enum name. Only IOException is caught.
     */
    public static void openBasedonMapLavelId(String locationid, String levelId, String mapFrom) {
        Logger.i(TAG, "openDeeplinkMapForLocation" +levelId);
        Logger.i(TAG, "openDeeplinkMapForLocation locationid" +locationid);
        Emkit_Map_Utility.locationId = locationid;

        try {
            File file = locationFile(UtilityContext.getFilesDir(), locationid);
            if (!file.exists()) {
                createDialog((Activity) UtilityContext,"",UtilityContext.getResources().getString(R.string.emkit_mapnotavailable),true);
            }

            BufferedReader in = null;
            String str;
            StringBuffer buf = null;
            in = new BufferedReader(new InputStreamReader (new FileInputStream(file)));
            buf = new StringBuffer();
            while ((str = in.readLine()) != null) {


                buf.append(str);
            }
            in.close();
            Gson gson = new Gson();
            Maps maps = gson.fromJson(buf.toString(), Maps.class);
            Logger.i("", "Map list size 222::" + maps.getMaps().size());

            int levelid = -1;
            for (int i = 0; i < maps.getMaps().size(); i++) {
                Map_Item mapitem = maps.getMaps().get(i);


                String corrent_levelId = mapitem.getLevel_id();
                if (corrent_levelId.equalsIgnoreCase(levelId)) {
                    Logger.i("", "inside level ::" + i);
                    levelid = i;
                    if (mapDisplayType == DisplayType.POI_LEVEL_ONLY) {
                        List<Map_POI> tempPoiList = mapitem.getPoi_list();
                        poilist = new ArrayList<>();
                        for (int k = 0; k < tempPoiList.size(); k++) {
                            if (tempPoiList.get(k).getPoi_action_type().equals("OPEN_LEVEL")) {
                                poilist.add(tempPoiList.get(k));
                            }
                        }
                    } else if (mapDisplayType == DisplayType.POI_ALL) {

                        poilist = mapitem.getPoi_list();
                    }


                }
            }
            Logger.i(TAG, "openDeeplinkMapForLocation levelId" + levelid);
            if(levelid==-1){

                createDialog((Activity) UtilityContext,"",UtilityContext.getResources().getString(R.string.emkit_mapnotavailable),true);
                return;

            }
            Logger.i("", "Map image level::" + maps.getMaps().get(levelid).getLevel_id());
            Logger.i(TAG, "openDeeplinkMapForLocation 1" + maps.getMaps().get(levelid).getLevel_id());
            Logger.i(TAG, "openDeeplinkMapForLocation 2" + maps.getMaps().get(levelid).getMap_image());
            Intent mapActivity = new Intent(UtilityContext, EmkitMapActivity.class);
            mapActivity.putExtra("imagename", maps.getMaps().get(levelid).getMap_image());
            mapActivity.putExtra("levelname", maps.getMaps().get(levelid).getLevel_name());
            mapActivity.putExtra("locationid", locationid);
            mapActivity.putExtra("lat", maps.getLatitude());
            mapActivity.putExtra("lng", maps.getLongitude());
            // The level list is published statically, as in the other launch paths.
            map_items_list = maps.getMaps();
            mapActivity.putExtra("displayType", mapFrom);
            mapActivity.putExtra("from", "home");
            // poilist falls back to defaultPoilist only when the loop above did not assign it.
            if (mapDisplayType != DisplayType.POI_LEVEL_ONLY && mapDisplayType != DisplayType.POI_ALL) {
                poilist = defaultPoilist;
            }
            Logger.i("","in utility defaultPoilist size"+defaultPoilist.size());
            Logger.i("","in utility poi size"+maps.getMaps().get(levelid).getLevel_name());
            UtilityContext.startActivity(mapActivity);


        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Resolves a POI's deeplink against the location left in the static locationId by an earlier
     * call. The last POI matching poiId, ignoring case, supplies the link. It returns null when no
     * POI matches, the link lacks "openlevel", or fewer than two segments follow it. Otherwise it
     * returns the image name from openDeeplinkMapForLocation.
     */
    public static String  openDeepLinkForLocation(String poiId) {
        Logger.i(TAG, "openDeepLinkForLocation" +poiId);
        try {
            File file = locationFile(UtilityContext.getFilesDir(), locationId);
            if (!file.exists()) {

                createDialog((Activity) UtilityContext,"",UtilityContext.getResources().getString(R.string.emkit_mapnotavailable),true);
            }

            BufferedReader in = null;
            String str;
            StringBuffer buf = null;
            in = new BufferedReader(new InputStreamReader (new FileInputStream(file)));
            buf = new StringBuffer();
            while ((str = in.readLine()) != null) {


                buf.append(str);
            }
            in.close();
            Gson gson = new Gson();
            Maps maps = gson.fromJson(buf.toString(), Maps.class);
            Logger.i("", "Map list size 222::" + maps.getMaps().size());

            String default_active;
            int levelid = -1;
            int poiIndex = -1;
            String deepLink="";
            for (int i = 0; i < maps.getMaps().size(); i++) {
                Map_Item mapitem = maps.getMaps().get(i);
                Logger.i("", "inside level ::"+i);
                default_active = mapitem.getDefault_active();

                List<Map_POI> poilist = mapitem.getPoi_list();

                List<Map_POI> tempPoiList = new ArrayList<>();
                for (int k = 0; k < poilist.size(); k++) {

                    Map_POI map_poi = poilist.get(k);
                    String corrent_poiId = map_poi.getPoi_id();
                    if (corrent_poiId.equalsIgnoreCase(poiId)) {
                        levelid = i;
                        poiIndex = k;
                        deepLink = map_poi.getDeeplink();
                      break;


                    }


                }


            }



            int index=deepLink.indexOf("openlevel");
            if(levelid==-1){

                createDialog((Activity) UtilityContext,"",UtilityContext.getResources().getString(R.string.emkit_mapnotavailable),true);
                return null;

            }
            if(poiIndex == -1){
                createDialog((Activity) UtilityContext,"",UtilityContext.getResources().getString(R.string.emkit_poinotavailable),true);

            }
            Logger.i("", "Map image level::" + maps.getMaps().get(levelid).getLevel_id());
            Logger.i("", "Map poi level::" + maps.getMaps().get(levelid).getPoi_list().get(poiIndex).getPoi_id());
            if(index==-1){
                return null;
            }
           // The offset of 10 skips the nine letters of "openlevel" plus the one separator after
           // them.
           String ss= deepLink.substring(index+10);

           String[] saa = ss.split("/");
            if(saa.length<2){
                return null;
            }


            // The first segment becomes the location id and the second the level id, and that call
            // also overwrites the static locationId and poilist.
            return openDeeplinkMapForLocation(saa[0],saa[1]);


        } catch (IOException e) {
            e.printStackTrace();
        }

    return null;
    }


    /*Here in this function we are getting success response, in this we have to try to check the response
     * if response is empty we have to log the response or else we have to open the activity
     * */
    @Override
    public void mapResponseSuccess(String res) {

      Logger.i(TAG, "in emkit_utility sucess "+res);

        // Only the exact texts {"maps":[]} or {}, ignoring case, count as empty and end the sync
        // without opening a map. The same content with added whitespace is parsed like any other
        // response.
        if(res.equalsIgnoreCase("{\"maps\":[]}")||res.equalsIgnoreCase("{}")){
            Logger.i(TAG, "Sync map call is completed");
        }else {


            try {
                Gson gson = new Gson();
                Maps maps = gson.fromJson(res, Maps.class);
                Logger.i("", "Map list size ::" + maps.getMaps().size());
                searchresultUrl = maps.getPoi_search_result_icon();
                SharedPreferences pref=UtilityContext.getSharedPreferences("emkit_info",Context.MODE_PRIVATE);
                String searchresultUrl1=pref.getString("searchresultUrl",null);
                // The stored URL is written when none is stored yet, even if the new value is
                // null, or when the new value is non-empty. A stored URL is never replaced by an
                // empty or null one.
                if(searchresultUrl1==null){
                    Logger.i(TAG, "searchresultUrl is::"+ searchresultUrl);
                    SharedPreferences.Editor editor1=pref.edit();
                    editor1.putString("searchresultUrl", searchresultUrl);
                    editor1.commit();

                }else {
                    if (searchresultUrl != null && searchresultUrl.length() > 0) {
                        SharedPreferences.Editor editor1=pref.edit();
                        editor1.putString("searchresultUrl",  searchresultUrl);
                        editor1.commit();


                    }
                }

                // A download is requested only when the file named by getfilename is absent from
                // the files directory, so an existing file is never refreshed here.
                File file = new File(UtilityContext.getFilesDir(), getfilename(searchresultUrl));
                if(!file.exists()){
                    Logger.i(TAG, "searchresultUrl is not there");


                        downloadAsyncCalling(searchresultUrl, getfilename(searchresultUrl));

                }

                for(int i=0;i<maps.getMaps().size();i++) {
                    Logger.i("", "going to maps");
                    Map_Item mapitem = maps.getMaps().get(i);
                    String mapImage = mapitem.getMap_image();
                    SharedPreferences pref1=UtilityContext.getSharedPreferences("emkit_info",Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor1=pref1.edit();
                    // The key depends only on the location, so each level overwrites it and the
                    // last level's updated_time is what remains stored.
                    String updateKey = "mapupdatedtime_" + locationId;
                    Logger.i(TAG, "update key value is" + updateKey);
                    editor1.putString(updateKey,mapitem.getUpdated_time());
                    editor1.commit();
                    File file1 = new File(UtilityContext.getFilesDir(), getfilename(mapImage));
                    if(!file1.exists()){
                        Logger.i(TAG, "mapfile is not there");


                            downloadAsyncCalling(mapImage, getfilename(mapImage));

                    }



                    List<Map_POI> poilist = mapitem.getPoi_list();
                    for(int j=0;j<poilist.size();j++) {
                        Logger.i("", "going to maps pois");
                        Map_POI map_poi = poilist.get(j);
                        String poiImage = map_poi.getPoi_icon_url();
                        File file2 = new File(UtilityContext.getFilesDir(), getfilename(poiImage));
                        if(!file2.exists()){
                            Logger.i(TAG, "poifile is not there");


                                downloadAsyncCalling(poiImage, getfilename(poiImage));


                        }

                        // Only the first thumbnail of each POI is checked and downloaded.
                        if(map_poi.getThumbnailImages().size()>0){
                            Logger.i("", "going to maps poi thubnails");
                            String poithumbnailImage = map_poi.getThumbnailImages().get(0).getSrc();
                            File file3 = new File(UtilityContext.getFilesDir(), getfilename(poithumbnailImage));
                            if (!file3.exists()) {
                                Logger.i(TAG, "poiThumbfile is not there");

                                    downloadAsyncCalling(poithumbnailImage, getfilename(poithumbnailImage));


                            }
                        }
                    }

                }
                Logger.i(TAG, "Sync map call is completed");

                // Once downloads have been requested for every level, the map is opened through
                // the shared Emkit instance for the current locationId.
                getEmkit(UtilityContext).openMap(UtilityContext,locationId);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Looks up the shared instance on each call and keeps it in this_Controller.
     */
    private EmkitInitialization getEmkit(Context ctx) {
        this_Controller = EmkitInstance.getInstance(ctx);
        return this_Controller;
    }


    /**
     * Builds the dialog on UtilityContext from a layout that must contain msg_textView,
     * yes_textView and no_textView. The title is set with setTitle and the message shown in
     * msg_textView. Both buttons only dismiss the dialog.
     */
    public static void createDialog(Activity activity,String msgTitle,String msgInfo,boolean onclickClose) {
        final Dialog dialog = new Dialog(UtilityContext);

        dialog.setContentView(R.layout.emkit_map_dialog_layout);
        dialog.setTitle(msgTitle);
        TextView msg_textView = (TextView) dialog.findViewById(R.id.msg_textView);
        TextView yes_textView = (TextView) dialog.findViewById(R.id.yes_textView);
        TextView no_textView = (TextView) dialog.findViewById(R.id.no_textView);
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
     * Every download reuses the single plug-in instance: setValues configures it for this URL and
     * target name, then executeTask runs it.
     */
    public void downloadAsyncCalling( String url , String nameUrl){
        Logger.i(TAG, "the downlaodimages names are:::"+ url);

        getDownloadAsync().setValues( UtilityContext, url, nameUrl);
        getDownloadAsync().executeTask();
    }



    @Override
    public void mapResponseError() {


    }
    /**
     * POI_ALL shows every POI of the chosen level and POI_LEVEL_ONLY only the "OPEN_LEVEL" ones.
     * Neither filter in this class matches POI_SINGLE. The enum name is passed as the
     * "displayType" extra.
     */
    public enum DisplayType {
        POI_ALL(),
        POI_LEVEL_ONLY(),
        POI_SINGLE();
    }



}
