/*
 * Callback pair receiving either a subscribe response string or an error signal.
 */
package com.galdador.emkit.main.scavengerhunt;

public interface ScavengerSubNotifier {
    void onScavengerSubscribeRes(String res);
    void onScavengerSubscribeError();
}
