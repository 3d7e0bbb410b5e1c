/*
 * Update-user callback: success passes a response string, and error passes none.
 */
package com.galdador.emkit.main;

public interface UpdateUserNotifier {

    void updateUserSuccess(String res);
    
    void updateUserError();
}
