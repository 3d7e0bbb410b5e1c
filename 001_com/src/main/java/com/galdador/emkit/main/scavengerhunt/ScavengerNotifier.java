/*
 * Callback pair receiving either a scavenger response string or an error signal.
 */
package com.galdador.emkit.main.scavengerhunt;

public interface ScavengerNotifier {
    void onScavengerRes(String res);
    void onScavengerError();
}
