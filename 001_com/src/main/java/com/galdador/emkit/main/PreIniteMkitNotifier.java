/*
 * Callback contract that reports framework readiness, a received user ID, a sign-up email flag,
 * single and array property updates, social data and user responses to its implementer.
 */
package com.galdador.emkit.main;

public interface PreIniteMkitNotifier {
    void onFrameworkReady(Boolean bFrameworkReady);
    void onUserResponse(String source);
    void onUpdateReqProperties(String UserID, String PropertyDefinitionID, String PropertyValue);
    void onUpdateArrayReqProperties(String PropertyDefinitionID, String[] PropertyValue);
    void onUpdateSocialData(String socialNetworkProper,String smartListProperID,boolean SmartListFlag);
    void onUserIdReceived(String Userid);
    void onUserSignUpEmailReceived(boolean userSignupFlag);
}
