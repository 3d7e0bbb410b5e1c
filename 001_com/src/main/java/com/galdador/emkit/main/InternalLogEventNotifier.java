package com.galdador.emkit.main;

/**
 * Generic Interface that allows for the monitoring of the log events that can be used to Omniture
 **/
public interface InternalLogEventNotifier {
    void logOmnitureEvent(OmnitureLog log);
    void logOmnitureState(OmnitureLog log);
    /**
     * All four values are plain Strings, in this order: item name, card entity ID, app state,
     * action type.
     */
    void sendReportEvent(String itemName, String cardEntityID, String appState, String actionType);
    void nflMessage(String itemName);
    void sendActionEvent(String card, String actionType, String firstValue, String secondValue);
    void sendCloseEvent();
    void showOptIn();
}
