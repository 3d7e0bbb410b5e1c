/*
 * Callback for registration results: a source string on success, no data on error.
 */
package com.galdador.emkit.main;

public interface RegistrationNotifier {
    void onRegistrationSuccess(String source);
    void onRegistrationError();
}
