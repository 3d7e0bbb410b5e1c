package com.galdador.emvenue.model;

/**
 * Ticket service settings of one event: client id, DSN, SDK key and the share text.
 */
public class EmvneueBuyTicketsAccountManagerConfig {
    String client_id;
    String dsn;
    String tm_sdk_api_key;
    String socialShareText;

    public String getClient_id() {
        return client_id;
    }

    public String getDsn() {
        return dsn;
    }

    public String getTm_sdk_api_key() {
        return tm_sdk_api_key;
    }

    public String getSocialShareText() {
        return socialShareText;
    }
}
