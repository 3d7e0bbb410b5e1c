/*
 * Single-method callback that hands an integer mode to its implementer.
 */
package com.galdador.emkit.main;

public interface PullToRefreshNotifier {
    void setValues(int mode);
}
