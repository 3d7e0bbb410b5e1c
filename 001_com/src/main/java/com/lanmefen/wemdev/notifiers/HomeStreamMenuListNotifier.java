/*
 * Callback pair for the home stream menu list: success receives a string, failure carries no
 * detail.
 */
package com.lanmefen.wemdev.notifiers;

public interface HomeStreamMenuListNotifier {

    public void HomeStreamMenuListSuccess(String facebookTag);

    public void HomeStreamMenuListFailure();
}
