package com.galdador.emvenue.plugin.notifier;

/**
 *  @Desc
 *   this interface is used to handle the call backs of Hambergermenu list.
 */
public interface EmvenueHambergerMenuListNotifier {

    /**
     * Receives the hamberger menu response as a raw string; failure passes no detail.
     */
    public void HambergerMenuListSuccess(String menuListResponse);
    public void HambergerMenuListFailure();
}
