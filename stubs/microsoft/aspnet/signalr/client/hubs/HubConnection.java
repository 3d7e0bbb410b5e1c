package microsoft.aspnet.signalr.client.hubs;

import java.net.HttpURLConnection;

/**
 * Stand-in for the SignalR Java client's HubConnection (the client library is not part of this
 * tree): the HTTP connection of the last hub call that MiscTests made, which a screen closes once
 * it has its reply.
 */
public class HubConnection {
    private final HttpURLConnection http;

    public HubConnection(HttpURLConnection http) {
        this.http = http;
    }

    public void stop() {
        http.disconnect();
    }

    public void disconnect() {
        http.disconnect();
    }
}
