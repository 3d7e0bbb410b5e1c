package com.galdador.emkit.main;

/**
 * Interface referenced for Gimbal Internal Implementations
 */
public interface GimbalInternalNotifier {
    /**
     * Clearing callbacks with no arguments, shaped like those in GimbalNotifier.
     */
    void onClearingInternalSuccess();
    void onClearingInternalError();
}
