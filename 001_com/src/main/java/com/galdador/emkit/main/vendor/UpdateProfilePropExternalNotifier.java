/*
 * Runner for a profile-property request: call setValues first, then executeTask with the URL and
 * user data.
 */
package com.galdador.emkit.main.vendor;

import android.content.Context;

public interface UpdateProfilePropExternalNotifier {
    public void setValues(UpdateProfilePropNotifier my, Context c, String requesttype);
    public void executeTask(String url, String userdata);
}
