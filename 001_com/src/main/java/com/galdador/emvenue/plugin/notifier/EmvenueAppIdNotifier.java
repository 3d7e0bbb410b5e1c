package com.galdador.emvenue.plugin.notifier;

/**
 *  @Desc
 *   this interface is used to handle the call backs of Get App ID.
 */
public interface EmvenueAppIdNotifier {

    /**
     * Receives the App ID response as a raw string; failure carries no detail.
     */
    public void emvenueonAppIdSuccess(String appIdResponse);

    public void emvenueonAppIdFailure();

}
