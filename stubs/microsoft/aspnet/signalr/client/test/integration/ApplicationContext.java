/*
 * Process-wide static slots: each setter replaces the one shared value, and each getter returns
 * the latest, or null if none was set.
 */
package microsoft.aspnet.signalr.client.test.integration;

import android.content.Context;

import microsoft.aspnet.signalr.client.FinalSurveySubmit;
import microsoft.aspnet.signalr.client.SignalSubmitNotifier;
import microsoft.aspnet.signalr.client.SignalrExternalNotifier;
import microsoft.aspnet.signalr.client.hubs.SignalRNotifier;

/**
 * Stand-in for the SignalR integration harness's ApplicationContext: the screen registers here the
 * platform, the context and the notifiers that MiscTests hands the hub's replies to, and the name
 * of the client callback it waits for.
 */
public class ApplicationContext {
    private static TestPlatformContext testPlatformContext;
    private static Context context;
    private static SignalRNotifier notifier;
    private static SignalrExternalNotifier signalrExternalNotifier;
    private static SignalSubmitNotifier submitNotifier;
    private static FinalSurveySubmit finalsubmitNotifier;
    private static String callbackResponse;

    public static void setTestPlatformContext(TestPlatformContext platformContext) {
        testPlatformContext = platformContext;
    }

    public static TestPlatformContext getTestPlatformContext() {
        return testPlatformContext;
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static void setNotifier(SignalRNotifier signalRNotifier) {
        notifier = signalRNotifier;
    }

    public static SignalRNotifier getNotifier() {
        return notifier;
    }

    public static void setSignalrExternalNotifier(SignalrExternalNotifier externalNotifier) {
        signalrExternalNotifier = externalNotifier;
    }

    public static SignalrExternalNotifier getSignalrExternalNotifier() {
        return signalrExternalNotifier;
    }

    public static void setsubmitNotifier(SignalSubmitNotifier signalSubmitNotifier) {
        submitNotifier = signalSubmitNotifier;
    }

    public static SignalSubmitNotifier getsubmitNotifier() {
        return submitNotifier;
    }

    public static void setFinalsubmitNotifier(FinalSurveySubmit finalSurveySubmit) {
        finalsubmitNotifier = finalSurveySubmit;
    }

    public static FinalSurveySubmit getFinalsubmitNotifier() {
        return finalsubmitNotifier;
    }

    public static void setCallbackResponse(String callback) {
        callbackResponse = callback;
    }

    public static String getCallbackResponse() {
        return callbackResponse;
    }
}
