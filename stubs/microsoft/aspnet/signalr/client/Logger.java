package microsoft.aspnet.signalr.client;

/**
 * Stand-in for the SignalR Java client's Logger (the client library is not part of this tree):
 * where the hub harness writes its messages.
 */
public interface Logger {
    void log(String message);
}
