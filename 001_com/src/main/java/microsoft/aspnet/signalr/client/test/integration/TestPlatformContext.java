/*
 * Platform services an integration test run needs: a logger, a message display that returns a
 * Future, test execution that reports through a callback, server and log-post URLs, and sleeping.
 */
package microsoft.aspnet.signalr.client.test.integration;

import java.util.concurrent.Future;

import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.test.integration.framework.TestCase;
import microsoft.aspnet.signalr.client.test.integration.framework.TestExecutionCallback;

public interface TestPlatformContext
{
    Logger getLogger();
    Future<Void> showMessage(String message);
    void executeTest(TestCase testCase, TestExecutionCallback callback);
    String getServerUrl();
    String getLogPostUrl();
    void sleep(int milliseconds) throws Exception;
}
