/*
 * Checks that TicketDetailsAsyncTask posts a ticket command body to the backend under a path that
 * holds the "dsn" saved in "emkit_info", and hands the reply on to its TicketDetailsNotifier.
 * setUp starts BackendStandIn over a temporary folder, saves dsn "wem" and creates the folder for
 * command.POST. Each test writes the reply there first, then calls send. send runs the task and
 * pumps the main looper until a callback lands. tearDown stops the backend after each test.
 */
package com.galdador.emvenue.tickets;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.galdador.emvenue.tickets.asynctask.TicketDetailsAsyncTask;
import com.galdador.emvenue.tickets.notifier.TicketDetailsNotifier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ticket commands posted to the ticket API stand-in, as the ticket screens send them.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketRequestTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendStandIn backend;
    private FragmentActivity activity;
    private File command;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(tmp.getRoot(), 8765);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The dsn saved here must match the "wem" folder below; the second test changes it to show
        // a command path that has no reply file.
        activity.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit().putString("dsn", "wem").commit();
        command = new File(tmp.getRoot(), "emvenue/tickets/wem/command.POST");
        command.getParentFile().mkdirs();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private String send(String body) throws Exception {
        // A one-slot array, because the anonymous notifier can only write through an effectively
        // final local. null means no callback yet, and "failure" marks ticketDetailsFailure.
        final String[] result = new String[1];
        new TicketDetailsAsyncTask(new TicketDetailsNotifier() {
            public void ticketDetailsSuccess(String res) {
                result[0] = res;
            }

            public void ticketDetailsFailure() {
                result[0] = "failure";
            }
        }, activity).execute(body);
        // Polls at most 200 times at 25 ms, about 5 s. Each idle runs the main looper so the
        // task's result can reach the notifier; send returns null if neither callback came.
        for (int i = 0; i < 200 && result[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }

    @Test
    public void eventDetailsCommandIsPostedToTheDsnAndTheReplyHandedOn() throws Exception {
        String reply = "{\"command1\":{\"cmd\":\"event_details\",\"event\":[]}}";
        Files.write(command.toPath(), reply.getBytes("UTF-8"));
        String body = "{\"command1\":{\"cmd\":\"event_details\"}}";
        assertEquals(reply, send(body));
        // The posted body is expected in command.POST.body, next to the reply file, byte for byte
        // as it was sent.
        assertEquals(body, new String(Files.readAllBytes(new File(command.getPath() + ".body").toPath()), "UTF-8"));
    }

    @Test
    public void anErrorReplyOrAnUnknownCommandPathIsAFailure() throws Exception {
        // A reply carrying errorCode must go to ticketDetailsFailure even though a reply file
        // exists for the path.
        Files.write(command.toPath(), "{\"errorCode\":\"1001\"}".getBytes("UTF-8"));
        assertEquals("failure", send("{}"));
        activity.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit().putString("dsn", "other").commit();
        assertEquals("failure", send("{}"));
    }
}
