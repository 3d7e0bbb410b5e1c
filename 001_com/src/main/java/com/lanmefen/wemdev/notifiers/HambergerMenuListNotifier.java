/*
 * Callback pair for the HambergerMenuList result: success receives a string, failure carries no
 * detail.
 */
package com.lanmefen.wemdev.notifiers;

public interface HambergerMenuListNotifier {

    public void HambergerMenuListSuccess(String facebookTag);

    public void HambergerMenuListFailure();
}
