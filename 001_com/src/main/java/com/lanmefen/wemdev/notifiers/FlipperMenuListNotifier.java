/*
 * Callback pair for the flipper menu list: success receives a string, failure carries no detail.
 */
package com.lanmefen.wemdev.notifiers;

public interface FlipperMenuListNotifier {

    public void FlipperMenuListSuccess(String facebookTag);

    public void FlipperMenuListFailure();
}
