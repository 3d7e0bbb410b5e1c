package com.galdador.emvenue.plugin.notifier;

/**
 *  @Desc
 *   this interface is used to handle the call backs of Home stream menu list.
 */
public interface EmvenueHomeStreamMenuListNotifier {


    /**
     * Receives the home stream menu response as a raw string; failure passes nothing.
     */
    public void emvenueHomeStreamMenuListSuccess(String homeStreamMenuListResponse );
    public void emvenueHomeStreamMenuListFailure();
}
