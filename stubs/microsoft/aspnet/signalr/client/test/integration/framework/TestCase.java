package microsoft.aspnet.signalr.client.test.integration.framework;

import microsoft.aspnet.signalr.client.test.integration.TestPlatformContext;

/**
 * Stand-in for the SignalR integration harness's TestCase: one named hub call, run by a
 * TestPlatformContext.
 */
public abstract class TestCase {
    private final String name;

    public TestCase(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract TestResult executeTest(TestPlatformContext platformContext);
}
