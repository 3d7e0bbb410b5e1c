/*
 * Callback receiving the user type string on success, or an error notice.
 */
package com.galdador.emkit.main;

public interface GetUserTypeNotifier {
    public void onGetUserTypeSuccess(String usertype);
    
    public void onGetUserTypeError();
 
}
