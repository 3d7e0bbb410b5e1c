/*
 * Lifecycle states of a test case: not run, running, failed, passed.
 */
package microsoft.aspnet.signalr.client.test.integration.framework;

public enum TestStatus
{
    NotRun,
    Running,
    Failed,
    Passed
}
