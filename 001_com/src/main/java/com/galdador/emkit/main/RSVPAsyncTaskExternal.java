/*
 * setValues supplies a notifier and a Context, and executeTask takes the user, event and RSVP
 * status.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface RSVPAsyncTaskExternal {
    void setValues(RSVPNotifier RSVPNotifier, Context context);
    void executeTask(String userId, String eventId, String rsvpStatus);
}
