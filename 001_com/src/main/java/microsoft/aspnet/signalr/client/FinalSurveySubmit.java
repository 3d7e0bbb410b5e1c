package microsoft.aspnet.signalr.client;

/**
 * Callback that receives the data string from a final survey submit.
 */
public abstract interface FinalSurveySubmit {
	void onFinalSubmitResponse(String data);
}
