/*
 * Callback pair for logout: success carries a string, and error carries nothing.
 */
package com.galdador.emkit.main;

public interface LogoutAppNotifier
{
    void onLogoutAppSuccess(final String s);
    void onLogoutAppError();
}
