/*
 * Callback for the profile-property request: the response text on success, or an error signal.
 */
package com.galdador.emkit.main.vendor;

public interface UpdateProfilePropNotifier
{
    void updateProfilePropSuccess (String res);
    void updateProfilePropError();
}
