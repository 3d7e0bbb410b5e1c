/*
 * Single-method listener that receives a signal response string.
 */
package microsoft.aspnet.signalr.client.hubs;

public interface SignalRNotifier {
	void  signalResponse(String response);
}
