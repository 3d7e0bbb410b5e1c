/*
 * Callback contract for a log-event request: success passes a message string and failure passes
 * nothing.
 */
package com.galdador.emvenue.main;

public interface EmvenueLogEventNotifier {

    void emvenueLogEventSuccess(String msg);
    void emvenueLogEventFailure();

}
