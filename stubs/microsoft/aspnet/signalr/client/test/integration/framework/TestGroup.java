package microsoft.aspnet.signalr.client.test.integration.framework;

/**
 * Stand-in for the SignalR integration harness's TestGroup: a named set of TestCases.
 */
public class TestGroup {
    private final String name;

    public TestGroup(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
