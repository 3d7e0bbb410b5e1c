/*
 * Result callback pair: success passes the reply as a string; failure passes nothing.
 */
package com.galdador.emkit.main.umberco.notifiers;

public interface EmkitOffersListNotifier {

    public void emkitOffersListSuccess(String response);

    public void emkitOffersListFailure();
}
