/*
 * Each public call wraps one HTTP POST in an anonymous TestCase and hands it to the platform
 * context's executeTest, with a callback that logs the start and the final status. The request
 * runs inside executeTest; on success the reply is posted to the main looper, where it is dropped
 * if the registered callback name changed in the meantime. Each request replaces the static
 * connection, so closeConnection affects only the latest one. Exceptions and non-200 replies
 * become Failed results, which are logged and deliver nothing.
 */
package microsoft.aspnet.signalr.client.test.integration.tests;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import microsoft.aspnet.signalr.client.FinalSurveySubmit;
import microsoft.aspnet.signalr.client.SignalSubmitNotifier;
import microsoft.aspnet.signalr.client.SignalrExternalNotifier;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.SignalRNotifier;
import microsoft.aspnet.signalr.client.test.integration.ApplicationContext;
import microsoft.aspnet.signalr.client.test.integration.TestPlatformContext;
import microsoft.aspnet.signalr.client.test.integration.TransportType;
import microsoft.aspnet.signalr.client.test.integration.framework.TestCase;
import microsoft.aspnet.signalr.client.test.integration.framework.TestExecutionCallback;
import microsoft.aspnet.signalr.client.test.integration.framework.TestGroup;
import microsoft.aspnet.signalr.client.test.integration.framework.TestResult;
import microsoft.aspnet.signalr.client.test.integration.framework.TestStatus;

/**
 * Stand-in for the SignalR integration harness's MiscTests, which the app uses as its hub client.
 * Each hub call is POSTed to &lt;hub url&gt;/&lt;method&gt; (hub url from the platform context) with
 * its arguments as a JSON array; the reply body is the hub's answer to the client callback. On the
 * main thread, and only while the screen still waits for that callback
 * (ApplicationContext.getCallbackResponse()), it goes to the notifiers registered in
 * ApplicationContext. Whatever fails is logged and answers nothing.
 */
public class MiscTests {
    /** The last hub connection; a screen closes it once it has its reply. */
    public static HubConnection connection;

    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public void callSignalrEndpoint(String endpoint, final String callback, TransportType transportType, Object... args) {
        call("callSignalrEndpoint " + endpoint, endpoint, callback, args, new Reply() {
            @Override
            public void deliver(String response) {
                SignalRNotifier notifier = ApplicationContext.getNotifier();
                SignalrExternalNotifier externalNotifier = ApplicationContext.getSignalrExternalNotifier();
                if (notifier != null) {
                    notifier.signalResponse(response);
                }
                if (externalNotifier != null) {
                    externalNotifier.onReceivedSignalResponse(response);
                }
            }
        });
    }

    /** Asks the hub for the registered callback (e.g. GetSurvey); the reply goes to the SignalRNotifier. */
    public void createCustomTest(String testName, TransportType transportType) {
        String callback = ApplicationContext.getCallbackResponse();
        call(testName, callback, callback, null, new Reply() {
            @Override
            public void deliver(String response) {
                ApplicationContext.getNotifier().signalResponse(response);
            }
        });
    }

    /** Sends one answer (question id, answer); the reply goes to the SignalSubmitNotifier. */
    public void createCustomSubmitTest(String testName, TransportType transportType, Object questionId, Object answer) {
        String callback = ApplicationContext.getCallbackResponse();
        call(testName, callback, callback, new Object[]{questionId, answer}, new Reply() {
            @Override
            public void deliver(String response) {
                SignalSubmitNotifier notifier = ApplicationContext.getsubmitNotifier();
                notifier.onSignalSubmitResponse(response);
            }
        });
    }

    /** Closes a survey; the reply goes to the FinalSurveySubmit notifier. */
    public void createFinishSubmitTest(String testName, TransportType transportType, Object surveyId) {
        String callback = ApplicationContext.getCallbackResponse();
        call(testName, callback, callback, new Object[]{surveyId}, new Reply() {
            @Override
            public void deliver(String response) {
                FinalSurveySubmit notifier = ApplicationContext.getFinalsubmitNotifier();
                notifier.onFinalSubmitResponse(response);
            }
        });
    }

    public void closeConnection() {
        if (connection != null) {
            connection.disconnect();
        }
    }

    private interface Reply {
        void deliver(String response);
    }

    private void call(String testName, final String method, final String callback, final Object[] args, final Reply reply) {
        final TestPlatformContext platform = ApplicationContext.getTestPlatformContext();
        platform.executeTest(new TestCase(testName) {
            @Override
            public TestResult executeTest(TestPlatformContext platformContext) {
                try {
                    final String response = invoke(platformContext.getServerUrl() + "/" + method, args);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null && callback.equals(ApplicationContext.getCallbackResponse())) {
                                reply.deliver(response);
                            }
                        }
                    });
                    return new TestResult(this, TestStatus.Passed, null);
                } catch (Exception e) {
                    return new TestResult(this, TestStatus.Failed, e);
                }
            }
        }, new TestExecutionCallback() {
            @Override
            public void onTestStart(TestCase test) {
                platform.getLogger().log(test.getName() + " started");
            }

            @Override
            public void onTestComplete(TestCase test, TestResult result) {
                platform.getLogger().log(test.getName() + " " + result.getStatus()
                        + (result.getException() != null ? " " + result.getException() : ""));
            }

            @Override
            public void onTestGroupComplete(TestGroup group, List<TestResult> results) {
            }
        });
    }

    private static String invoke(String url, Object[] args) throws Exception {
        JSONArray body = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                body.put(JSONObject.wrap(arg));
            }
        }
        HttpURLConnection hub = (HttpURLConnection) new URL(url).openConnection();
        connection = new HubConnection(hub);
        hub.setRequestMethod("POST");
        hub.setDoOutput(true);
        hub.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        OutputStream out = hub.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        if (hub.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new Exception("hub answered " + hub.getResponseCode());
        }
        InputStream in = hub.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
