/*
 * Callback for registration and login outcomes; onRegistrationAppError is overloaded, with and
 * without a source string.
 */
package com.galdador.emkit.main;

public interface RegistrationAppNotifier {
    void onRegistrationAppError();
    void onRegLogInAppSuccess(String source);
    void onRegLogInAppError();
    void onRegistrationAppSuccess(String source);
    void onRegistrationAppError(String source);
}
