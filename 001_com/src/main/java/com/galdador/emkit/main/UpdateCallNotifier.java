/*
 * Callback pair: success delivers a response string, and error carries nothing.
 */
package com.galdador.emkit.main;

public interface UpdateCallNotifier {

    void onUpdateCallSuccess(String res);
    
    void onUpdateCallError();
}
