/*
 * Callback pair for social Instagram data: success receives the data string, failure carries no
 * detail.
 */
package com.lanmefen.wemdev.notifiers;

public interface SocialInstagramNotifier {

    public void socialInstagramNotifierSuccess(String instagramData);

    public void socialInstagramNotifierFailure();
}
