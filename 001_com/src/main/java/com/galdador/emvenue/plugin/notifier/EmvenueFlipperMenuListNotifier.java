package com.galdador.emvenue.plugin.notifier;

/**
 *  @Desc
 *   this interface is used to handle the call backs of Flipper menu list.
 */
public interface EmvenueFlipperMenuListNotifier {

    /**
     * Receives the flipper menu response as a raw string; failure passes no detail.
     */
    public void emvenueFlipperMenuListSuccess(String menuListResponse);
    public void emvenueFlipperMenuListFailure();
}
