/*
 * Single callback for logout, taking no arguments and returning nothing.
 */
package com.galdador.emkit.main.settings;

public interface EmkitLogoutNotifier {
    void emkitLogout();
}
