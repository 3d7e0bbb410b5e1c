/*
 * Records one case's outcome: its status and any exception raised.
 */
package microsoft.aspnet.signalr.client.test.integration.framework;

/**
 * Stand-in for the SignalR integration harness's TestResult: how one TestCase ended.
 */
public class TestResult {
    private final TestCase testCase;
    private final TestStatus status;
    private final Exception exception;

    public TestResult(TestCase testCase, TestStatus status, Exception exception) {
        this.testCase = testCase;
        this.status = status;
        this.exception = exception;
    }

    public TestStatus getStatus() {
        return status;
    }

    public Exception getException() {
        return exception;
    }
}
