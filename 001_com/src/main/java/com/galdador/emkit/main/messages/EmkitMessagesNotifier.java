/*
 * Message-list callback whose success method passes the result string, which EmkitMessagesFragment
 * parses as JSON; the failure method passes nothing.
 */
package com.galdador.emkit.main.messages;

public interface EmkitMessagesNotifier {
    public void onEmkitMessagesListSuccess(String result);
    public void onEmkitMessagesListFailure();
}
