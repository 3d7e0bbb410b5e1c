/*
 * Transport choices: server-sent events, long polling, or automatic selection.
 */
package microsoft.aspnet.signalr.client.test.integration;

public enum TransportType
{
    ServerSentEvents,
    LongPolling,
    Auto
}
