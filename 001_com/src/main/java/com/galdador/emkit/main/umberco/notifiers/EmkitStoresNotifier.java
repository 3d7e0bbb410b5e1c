/*
 * Result callback pair: success passes the reply as a string; failure passes nothing.
 */
package com.galdador.emkit.main.umberco.notifiers;

public interface EmkitStoresNotifier {

    public void emkitStoresSuccess(String response);

    public void emkitStoresFailure();
}
