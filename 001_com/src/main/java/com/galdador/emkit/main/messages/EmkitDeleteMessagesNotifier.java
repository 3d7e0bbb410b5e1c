/*
 * Delete callback whose success method passes a result string and whose failure method passes
 * nothing; EmkitMessagesFragment implements it.
 */
package com.galdador.emkit.main.messages;

public interface EmkitDeleteMessagesNotifier {
    public void onEmkitDeleteMessagesSuccess(String result);
    public void onEmkitDeleteMessagesFailure();
}
