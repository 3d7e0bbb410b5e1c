/*
 * Each test gets a new thread, and its callback hears start, then completion, then a group holding
 * just that one result; messages are toasted on the main thread, and the returned future is done
 * once the toast is shown.
 */
package microsoft.aspnet.signalr.client.test.integration.android;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.galdador.emkit.main.R;

import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.test.integration.TestPlatformContext;
import microsoft.aspnet.signalr.client.test.integration.framework.TestCase;
import microsoft.aspnet.signalr.client.test.integration.framework.TestExecutionCallback;
import microsoft.aspnet.signalr.client.test.integration.framework.TestGroup;
import microsoft.aspnet.signalr.client.test.integration.framework.TestResult;

/**
 * Stand-in for the SignalR integration harness's Android platform: the hub URL comes from the
 * default preferences (Constants.PREFERENCE_SIGNALR_URL), else from R.string.emkit_signalr_url;
 * tests run on a background thread and report to their callback.
 */
public class AndroidTestPlatformContext implements TestPlatformContext {
    private static final String TAG = "SignalR";
    private final Activity activity;

    public AndroidTestPlatformContext(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Logger getLogger() {
        return new Logger() {
            @Override
            public void log(String message) {
                Log.i(TAG, message);
            }
        };
    }

    @Override
    public Future<Void> showMessage(final String message) {
        FutureTask<Void> task = new FutureTask<Void>(new Callable<Void>() {
            @Override
            public Void call() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                return null;
            }
        });
        new Handler(Looper.getMainLooper()).post(task);
        return task;
    }

    @Override
    public void executeTest(final TestCase testCase, final TestExecutionCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onTestStart(testCase);
                TestResult result = testCase.executeTest(AndroidTestPlatformContext.this);
                callback.onTestComplete(testCase, result);
                callback.onTestGroupComplete(new TestGroup(testCase.getName()), Collections.singletonList(result));
            }
        }).start();
    }

    @Override
    public String getServerUrl() {
        return preferences().getString(Constants.PREFERENCE_SIGNALR_URL, activity.getString(R.string.emkit_signalr_url));
    }

    @Override
    public String getLogPostUrl() {
        // Empty string when no log post URL is stored.
        return preferences().getString(Constants.PREFERENCE_LOG_POST_URL, "");
    }

    @Override
    public void sleep(int milliseconds) throws Exception {
        Thread.sleep(milliseconds);
    }

    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }
}
