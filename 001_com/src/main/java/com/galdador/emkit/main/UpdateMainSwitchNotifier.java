/*
 * Callback pair where both success and failure deliver a response string.
 */
package com.galdador.emkit.main;

public interface UpdateMainSwitchNotifier {
    void onUpdateMainSwitchSuccess(String response);

    void onUpdateMainSwitchFailure(String response);
}
