/*
 * Preference keys under which the SignalR server URL and log-post URL are stored.
 */
package microsoft.aspnet.signalr.client.test.integration.android;

public class Constants {
    public static final String PREFERENCE_SIGNALR_URL = "pref_signalr_url";
    public static final String PREFERENCE_LOG_POST_URL = "pref_log_post_url";
}
