/*
 * Validation callback: success passes a response string, and error passes nothing.
 */
package com.galdador.emkit.main;

public interface ValidateUserNotifier {

    void onValidateUserSuccess(String res);
    
    void onValidateUserError();
}
