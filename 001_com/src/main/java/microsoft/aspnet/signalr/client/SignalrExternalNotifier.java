/*
 * Single-method listener that receives an external signal response as a string.
 */
package microsoft.aspnet.signalr.client;

public interface SignalrExternalNotifier {
	void onReceivedSignalResponse(String response);
}
