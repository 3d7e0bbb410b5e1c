/*
 * Single-method callback that reports an app name string to its implementer.
 */
package com.galdador.emkit.main;

public interface ShareCallBack {
    void sharedAppName(String appName);
}
