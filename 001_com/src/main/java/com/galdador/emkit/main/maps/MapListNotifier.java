package com.galdador.emkit.main.maps;

/*
* Interface for the notifier map List
* */
public interface MapListNotifier {

    /**
     * Success passes the result as a String; failure passes nothing.
     */
    public void onEmkitMapListSuccess(String result);
    public void onEmkitMapListFailure();
}
