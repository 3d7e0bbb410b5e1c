// Stand-in for the Appboy SDK (an outside analytics service): keeps the current user and logs
// events to logcat instead of sending them.
package com.appboy;

import android.content.Context;
import android.util.Log;

import com.appboy.models.outgoing.AppboyProperties;

public class Appboy {
    private static Appboy instance;
    private AppboyUser currentUser = new AppboyUser(null);

    public static synchronized Appboy getInstance(Context context) {
        if (instance == null) {
            instance = new Appboy();
        }
        return instance;
    }

    /** Switches to the user with this id; a new id starts a user with no attributes. */
    public void changeUser(String userId) {
        if (userId == null ? currentUser.getUserId() != null : !userId.equals(currentUser.getUserId())) {
            currentUser = new AppboyUser(userId);
        }
    }

    public AppboyUser getCurrentUser() {
        return currentUser;
    }

    public void logCustomEvent(String eventName, AppboyProperties properties) {
        Log.i("Appboy", "event " + eventName + " " + properties);
    }
}
