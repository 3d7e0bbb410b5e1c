/*
 * Callback for password reset: a source string on success, nothing on error.
 */
package com.galdador.emkit.main;

public interface ResetPwdAppNotifier {
    void onResetPwdAppSuccess(String source);
    void onResetPwdAppError();
}
