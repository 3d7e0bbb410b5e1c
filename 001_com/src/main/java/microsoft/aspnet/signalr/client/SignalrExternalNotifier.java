package microsoft.aspnet.signalr.client;

/**
 * Callback that is given the response string of a received signal.
 */
public abstract interface SignalrExternalNotifier {
	void onReceivedSignalResponse(String response);
}
