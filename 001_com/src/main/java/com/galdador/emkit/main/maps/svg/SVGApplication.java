/*
 * Application class that runs Proximity Kit beacon ranging and records signal snapshots.
 * startRadiusMonitoring stores the context, lazily builds one shared ProximityKitManager from
 * ProximityKit.properties, registers the application instance for sync, monitor and range
 * callbacks, and starts it once. didRangeBeaconsInRegion fills the static beaconSighted map with
 * the latest RSSI per beacon id. recordZoneData writes a label and two band signatures, built from
 * that map sorted strongest first, to a log file, then empties the map. onCreate must have run
 * before monitoring starts, because applicationInstance is the registered notifier.
 */
package com.galdador.emkit.main.maps.svg;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.radiusnetworks.proximity.KitConfig;
import com.radiusnetworks.proximity.ProximityKitBeacon;
import com.radiusnetworks.proximity.ProximityKitBeaconRegion;
import com.radiusnetworks.proximity.ProximityKitGeofenceNotifier;
import com.radiusnetworks.proximity.ProximityKitGeofenceRegion;
import com.radiusnetworks.proximity.ProximityKitManager;
import com.radiusnetworks.proximity.ProximityKitMonitorNotifier;
import com.radiusnetworks.proximity.ProximityKitRangeNotifier;
import com.radiusnetworks.proximity.ProximityKitSyncNotifier;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class SVGApplication
        extends Application
        implements ProximityKitMonitorNotifier, ProximityKitRangeNotifier,
        ProximityKitSyncNotifier, ProximityKitGeofenceNotifier {
    /**
     * Set by startRadiusMonitoring before loadConfig reads assets through it, so loadConfig cannot
     * be called first.
     */
    private static Context mContext;




    /**
     * Only beacons reporting this type code have their battery field read in extractBatteryLevel.
     */
    private static final int ALT_BEACON_TYPE_CODE = 48812;
    /**
     * Position of the battery value within the beacon's data fields.
     */
    private static final int ALT_BEACON_BATTERY_LEVEL_INDEX = 0;

    /**
     * Keeps repeated startRadiusMonitoring calls from registering notifiers and starting the
     * manager again; only stopRadiusMonitoring resets it.
     */
    private static boolean isRadiusRunning = false;
    private static ProximityKitManager pkManager = null;
    /**
     * Guards the lazy creation of pkManager so concurrent starts build at most one manager.
     */
    private static final Object pkManagerLock = new Object();
    static SVGApplication applicationInstance;

    /**
     * Key is "ID1-ID2-ID3" upper-cased, value is the RSSI from the latest ranging pass. A repeat
     * sighting overwrites the earlier value, so each beacon appears once.
     */
    public static HashMap<String,Integer> beaconSighted = new HashMap<String, Integer>();

    private boolean haveDetectedBeaconsSinceBoot = false;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationInstance = this;

    }



    private void initRadius() {
        }


    /**
     * Creates the manager on first use, wires the callbacks, then starts scanning; later calls do
     * nothing while the flag is set.
     */
    public static void startRadiusMonitoring(Context mContext) {
        SVGApplication.mContext = mContext;

        if (!isRadiusRunning) {
            try {
                synchronized (pkManagerLock) {
                    if (pkManager == null)
                        pkManager = ProximityKitManager.getInstance(mContext,loadConfig());
                }
            } catch (IllegalStateException ise) {
                ise.printStackTrace();
                return;
            }

            ProximityKitManager.debugOn();


            pkManager.setProximityKitSyncNotifier(applicationInstance);
            pkManager.setProximityKitMonitorNotifier(applicationInstance);
            pkManager.setProximityKitRangeNotifier(applicationInstance);


            startRadiusManager();
            // Set only after start, so a failed setup does not block a retry.
            isRadiusRunning = true;

        }
    }

    /**
     * Writes the label, then both signatures as separate timestamped entries. Example: sightings
     * {X:-60, Y:-77} sort to X, Y and give high "X-A:Y-B:" and low "X-A:Y-C:". Clearing afterwards
     * makes the next zone start from an empty map.
     */
    public static void recordZoneData(String data){
        writeLog(data);
        Set<Map.Entry<String,Integer>> mp = sortSightedList(beaconSighted);
        String highSignature = generateHighSignature(mp);
        String lowSignature = generateLowSignature(mp);
        writeLog(highSignature);
        writeLog(lowSignature);
        beaconSighted.clear();
    }

    public static void clearSightedList(){
        beaconSighted.clear();
    }

    // Builds "id-code:id-code:..." using the high RSSI bands
    public static String generateHighSignature(Set<Map.Entry<String,Integer>> mp){
        String signature ="";
        for (Map.Entry<String,Integer> me: mp) {
            if(signature.length() > 0){
                signature =  signature + ":"+me.getKey()+"-"+getHighRSSICode(me.getValue());
            }else{
                signature =  me.getKey()+"-"+getHighRSSICode(me.getValue());
            }
        }
        return signature+":";
    }

    // Builds "id-code:id-code:..." using the low RSSI bands
    public static String generateLowSignature(Set<Map.Entry<String,Integer>> mp){
        String signature ="";
        for (Map.Entry<String,Integer> me: mp) {
            if(signature.length() > 0){
                signature =  signature + ":"+me.getKey()+"-"+getLowRSSICode(me.getValue());
            }else{
                signature =  me.getKey()+"-"+getLowRSSICode(me.getValue());
            }
        }
        return signature+":";
    }

    /**
     * High bands are 10 dB wide: -69 and up is A, -70 to -79 B, -80 to -89 C, -90 and below D; for
     * example -75 gives "B".
     */
    public static String getHighRSSICode(int value){
        if(value >= -69 ){
            return "A";
        }else if(value <= -70 && value >= -79){
            return  "B";
        }else if(value >= -89 && value <= -80){
            return  "C";
        }else if(value <= -90){
            return  "D";
        }
        return "";
    }

    /**
     * Low bands are offset by 5 dB and add a fifth band: -64 and up is A, -65 to -74 B, -75 to -84
     * C, -85 to -94 D, -95 and below E; for example -77 gives "C".
     */
    public static String getLowRSSICode(int value){
        if(value >= -64 ){
            return "A";
        }else if(value <= -65 && value >= -74){
            return  "B";
        }else if(value >= -84 && value <= -75){
            return  "C";
        }else if(value >= -94 && value <= -85){
            return  "D";
        }else if(value <= -95){
            return  "E";
        }
        return "";
    }


    /**
     * Stops the beacon scanning service.
     */
    private void stopRadiusMonitoring() {
        // Cleared before stopping, so a later startRadiusMonitoring reruns notifier registration
        // and start.
        isRadiusRunning = false;
        stopRadiusManager();
    }

    /**
     * Starts the radius networks proximity kit manager.
     */
    public static void startRadiusManager()
    {
        // Requires pkManager to have been created by startRadiusMonitoring.
        pkManager.start();
    }

    /**
     * Stop the beacon scanner.
     */
    private void stopRadiusManager() {
        pkManager.stop();
    }

    /**
     * Loads the proximitykit properties file for configuration purposes.
     *
     * @return the kit config instance if config is properly defines.<br>
     */
    public static KitConfig loadConfig() {
        Properties properties = new Properties();
        try {
            // The file is read from the app's assets through the stored context; an IOException is
            // rethrown as IllegalStateException for startRadiusMonitoring to catch.
            properties.load(mContext.getAssets().open("ProximityKit.properties"));
        } catch (IOException e) {
            throw new IllegalStateException(
                    "Unable to load properties file!", e);
        }
        return new KitConfig(properties);
    }

    public static boolean servicesConnected()
    {
        // Always reports true; no availability check is made.
        return true;
    }
    public static void displayFallbackGooglePlayDialog(int resultCode) {
    }

    private void displayGooglePlayErrorDialog(int resultCode) {
    }

    private static int extractBatteryLevel(ProximityKitBeacon beacon) {

        // Beacons with any other type code return 0.
        int batteryLevel = 0;

        Log.i("Radius Utility"," beacontypecode "+beacon.getBeaconTypeCode());

        if (beacon.getBeaconTypeCode() == ALT_BEACON_TYPE_CODE) {
            for(Long s: beacon.getDataFields()){
                Log.i("Radius Utility"," datafields "+s);
            }

            Long levelAsLong = beacon.getDataFields().get(ALT_BEACON_BATTERY_LEVEL_INDEX);
            Log.i("Radius Utility"," batteryLevel after "+levelAsLong);
            batteryLevel = (levelAsLong == null ? null : levelAsLong.intValue());
        }

        return batteryLevel;
    }

    @Override
    public void didDetermineStateForGeofence(int stateCode, @NonNull ProximityKitGeofenceRegion proximityKitGeofenceRegion) {

    }

    @Override
    public void didEnterGeofence(@NonNull ProximityKitGeofenceRegion proximityKitGeofenceRegion) {

    }

    @Override
    public void didExitGeofence(@NonNull ProximityKitGeofenceRegion proximityKitGeofenceRegion) {

    }

    @Override
    public void didDetermineStateForRegion(int stateCode, @NonNull ProximityKitBeaconRegion proximityKitBeaconRegion) {

    }



    @Override
    public void didEnterRegion(@NonNull ProximityKitBeaconRegion proximityKitBeaconRegion)
    {

    }

    @Override
    public void didExitRegion(@NonNull ProximityKitBeaconRegion proximityKitBeaconRegion) {

    }

    @Override
    public void didRangeBeaconsInRegion(@NonNull Collection<ProximityKitBeacon> collection, @NonNull ProximityKitBeaconRegion proximityKitBeaconRegion) {

        // An empty ranging pass leaves the previous sightings untouched.
        if(collection.size() != 0) {

            for (ProximityKitBeacon beacon : collection) {
                Log.i("Radius Utility", "I have a beacon with data: " + beacon + " attributes=" + beacon.getAttributes());
                Log.i("Radius Utility", "didRangeBeaconsInRegion "+beacon.getId1()+"-"+beacon.getId2()+"-"+beacon.getId3());
                String beaconId =beacon.getId1()+"-"+beacon.getId2()+"-"+beacon.getId3();
                // The battery level is only logged; the map stores the RSSI alone.
                int batteryLevel= extractBatteryLevel(beacon);
                Log.i("Radius Utility", " batteryLevel "+batteryLevel);
                beaconSighted.put(beaconId.toUpperCase(),beacon.getRssi());
            }

        }
    }

    /**
     * Copies the entries into a list, sorts them by RSSI descending (v2.compareTo(v1)), and
     * reinserts them into a LinkedHashMap so iteration keeps that order. Example: {A:-80, B:-60}
     * returns B then A. The result is backed by the new map, so clearing beaconSighted afterwards
     * leaves it intact.
     */
    public static Set<Map.Entry<String,Integer>> sortSightedList(HashMap<String,Integer> tmap){
        System.out.println("Before Sorting:");
        Set<Map.Entry<String,Integer>> set = tmap.entrySet();

        Comparator<Map.Entry<String,Integer>> valueComparator =  new Comparator<Map.Entry<String,Integer>>() {
            public int compare(Map.Entry<String,Integer> e1, Map.Entry<String,Integer> e2) {
                Integer v1 = e1.getValue();
                Integer v2 = e2.getValue();
                return v2.compareTo(v1);
            }
        };
        List<Map.Entry<String,Integer>> listOfEntries = new ArrayList<Map.Entry<String,Integer>>(set);
        Collections.sort(listOfEntries, valueComparator);
        LinkedHashMap<String,Integer> sortedByValue = new LinkedHashMap<String,Integer>(listOfEntries.size());
        for(Map.Entry<String,Integer> entry : listOfEntries){
            sortedByValue.put(entry.getKey(), entry.getValue());
        }

        System.out.println("HashMap after sorting entries by values ");
        Set<Map.Entry<String,Integer>> entrySetSortedByValue = sortedByValue.entrySet();
        for(Map.Entry<String,Integer> mapping : entrySetSortedByValue){
            System.out.println(mapping.getKey() + " ==> " + mapping.getValue());
        }
       return  entrySetSortedByValue;
    }

    /**
     * Orders keys by their mapped value, smallest first; for equal values it answers 1, so two
     * keys never compare equal.
     */
    static class ValueComparator implements Comparator<String> {

        Map<String, Integer> base;

        public ValueComparator(Map<String, Integer> base) {
            this.base = base;
        }

        public int compare(String a, String b) {
            if (base.get(a) >= base.get(b)) {
                return 1;
            } else {
                return -1;
            } // returning 0 would merge keys
        }
    }

    @Override
    public void didFailSync(@NonNull Exception e) {

    }

    @Override
    public void didSync() {

    }

    /**
     * Appends a timestamp line and then the data line to /sdcard/WEMlog.txt, creating the file if
     * needed. Every exception is swallowed, so logging failures never reach callers.
     */
    private static void writeLog(String logData)
    {
        try{

            Date myDate = new Date();
            Calendar calendar = Calendar.getInstance();

            calendar.setTime(myDate);
            Date time = calendar.getTime();

            SimpleDateFormat outputFmt = new SimpleDateFormat("MMM dd, yyy h:mm a zz");
            String dateAsString = outputFmt.format(time);



            File myFile = new File("/sdcard/WEMlog.txt");
            if(!myFile.exists())
            {
                myFile.createNewFile();
            }

            // Append mode keeps earlier entries, and try-with-resources closes the writer even
            // when an append throws.
            try (OutputStreamWriter myOutWriter = new OutputStreamWriter(new FileOutputStream(myFile, true))) {
                myOutWriter.append(dateAsString + "\n");
                myOutWriter.append(logData +"\n");
            }

        }catch(Exception e){

        }

    }

    /**
     * Removes /sdcard/geofencelog.txt, a different file from the one writeLog appends to; errors
     * are swallowed.
     */
    private  static void deleteLogFile(){
        try{
            File myFile = new File("/sdcard/geofencelog.txt");

            if(myFile.exists())
            {
                myFile.delete();

            }

        }catch(Exception e){

        }

    }

}
