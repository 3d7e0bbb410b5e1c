/*
 * Callback contract for external sign-in results: success passes a string, error passes nothing.
 */
package com.galdador.emkit.main.vendor.gigya;

public interface ExternalSigninNotifier {
    void onExternalSigninSuccess(String params);
    void onExternalSigninError();
}
