package com.galdador.emkit.main;

/**
 * Listener for the result of loading the headlines.
 */
public interface HeadLineNotifier {
    /**
     * Success passes the whole HeadlineModel; the error callback has no parameters.
     */
    void headlineonSuccess(HeadlineModel headlineModel);

    void headlinesonError();
}
