/*
 * Callback pair for app login: success carries a result string, and error carries nothing.
 */
package com.galdador.emkit.main;

public interface LogInAppNotifier
{
    void onLogInAppSuccess(final String result);
    void onLogInAppError();
}
