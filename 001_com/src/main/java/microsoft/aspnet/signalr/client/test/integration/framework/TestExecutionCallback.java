/*
 * Receives progress events: a test starting, a test finishing with its result, and a group
 * finishing with all its results.
 */
package microsoft.aspnet.signalr.client.test.integration.framework;

import java.util.List;

public interface TestExecutionCallback
{
    void onTestStart(TestCase test);
    void onTestComplete(TestCase test, TestResult result);
    void onTestGroupComplete(TestGroup group, List<TestResult> results);
}
