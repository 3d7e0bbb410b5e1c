/*
 * Broad entry-point contract for the kit. It covers string preferences, initialization with an
 * animation name, card display by encoded id, beacon and proximity monitoring, visit and sighting
 * callbacks, deep-link handling, audio-recording and fullscreen toggles, device size setters,
 * notification and location status, opt-in handling and login clearing.
 */
package com.galdador.emkit.main;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;

public interface UtilityExternal {

    void SavePreferences(Context context, String key, String value);

    /**
     * Values are read back by a single string key, named cardId here, as the counterpart of
     * SavePreferences.
     */
    String getPreferences( Context context, String cardId);

    void initializeEmkit(Context context, EmkitInitialization emkitIntialization, String animation);

    /**
     * This setter pairs with getEnableNewCardStatus, and enableFullscreen likewise pairs with
     * getFullScreenStatus.
     */
    void enableNewCard(boolean isCardEnabled);

    void updateBeaconReceivers();

    boolean getFullScreenStatus();

    void enableFullscreen(boolean isFullscreenEnabled);

    void vuforiaDeepLink(String url, Context context, SightingsNotifier sightingsNotifier);

    void disableSonicAudioRecording();
    void enableSonicAudioRecording();



    void displayEmCard( final Context context, final String encodedCardid, EmkitInitialization emkitIntialization);


    void setDeviceHeight(int deviceHeight);

    void setDeviceWidth(int deviceWidth);

    void checkGimbalMonitoring( Context context);

    void startGimbalMonitoring( Context context);

    void stopGimbalMonitoring( Context context);

    void clearBeacon( Context context);

	void stopBeaconListening( Context context);

	void externalSightedRequest(String sightedRequest);

	void gimbalInitialize(Context context, Application application);

    /**
     * Visit-start, visit-end and sighting events each arrive as a string-to-string map together
     * with a Context.
     */
    void didBeginVisit(Context context, HashMap<String, String> mQueueResArray);

    void didEndVisit(Context context, HashMap<String, String> mQueueResArray);

    void didBeaconSighting(Context context, HashMap<String, String> mQueueResArray);

    boolean getEnableNewCardStatus();

    void vuforiaResponse(CardGimbalDetails cardGimbalDetails);

    void clearGimbalCache(Context context, GimbalInternalNotifier gimbalInternalNotifier);



    void initializeProximity(Context context);

    void startProximity();


    String getNotificationStatus(Context context);

    String getLocationStatus(Context context);

    /**
     * Notification status is read and written as a string, not a boolean.
     */
    void setNotificationStatus(Context context, String notificationStatus);

    void optInAccepted(Context context);

    void optInCancelled(Context context);

    void clearSkidataLogin(Context context);
    void shareresponse(Context context, String response);

}
