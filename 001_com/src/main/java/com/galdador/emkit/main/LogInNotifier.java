/*
 * Callback pair for a login attempt: success carries a string, and error carries nothing.
 */
package com.galdador.emkit.main;

public interface LogInNotifier {
    void onLogInSuccess(final String s);
    void onLogInError();
}
