/*
 * Unread-messages callback whose success method receives a result string and whose failure method
 * takes no arguments.
 */
package com.galdador.emkit.main.messages;

public interface EmkitUnreadMessagesNotifier {
    public void onEmkitUnreadMessagesSuccess(String result);
    public void onEmkitUnreadMessagesFailure();
}
