/*
 * Holds the settings of one payment provider as Strings: the verification, whitelist and gateway
 * URLs, the gateway login and transaction key, an access token and a provider name. Each of the
 * seven fields has one getter and one setter, and the setters assign without any check. Every
 * field is null until it is set.
 */
package com.galdador.emkit.main.vendor;

public class EmvendorWalletPaymentProduction {

/**
 * All seven fields are declared in one statement and are package-private, so code in this package
 * can reach them without the accessors.
 */
String verifycard_url,authorize_net_login,authorize_net_url,authorize_trans_key,whitelistip_url,access_token,provider_name;

    public String getProvider_name() {
        return provider_name;
    }

    public void setProvider_name(String provider_name) {
        this.provider_name = provider_name;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getWhitelistip_url() {
        return whitelistip_url;
    }

    public void setWhitelistip_url(String whitelistip_url) {
        this.whitelistip_url = whitelistip_url;
    }

    public String getVerifycard_url() {
        return verifycard_url;
    }

    public void setVerifycard_url(String verifycard_url) {
        this.verifycard_url = verifycard_url;
    }

    public String getAuthorize_net_login() {
        return authorize_net_login;
    }

    public void setAuthorize_net_login(String authorize_net_login) {
        this.authorize_net_login = authorize_net_login;
    }

    public String getAuthorize_trans_key() {
        return authorize_trans_key;
    }

    public void setAuthorize_trans_key(String authorize_trans_key) {
        this.authorize_trans_key = authorize_trans_key;
    }

    public String getAuthorize_net_url() {
        return authorize_net_url;
    }

    public void setAuthorize_net_url(String authorize_net_url) {
        this.authorize_net_url = authorize_net_url;
    }
}
