/*
 * Single-method listener that receives a submit response as a string.
 */
package microsoft.aspnet.signalr.client;

public interface SignalSubmitNotifier {
	void onSignalSubmitResponse( String response);
}
