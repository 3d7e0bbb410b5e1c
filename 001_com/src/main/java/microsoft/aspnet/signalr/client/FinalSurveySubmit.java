/*
 * Listener handed the response string of a final survey submit.
 */
package microsoft.aspnet.signalr.client;

public interface FinalSurveySubmit {
	void onFinalSubmitResponse(String data);
}
