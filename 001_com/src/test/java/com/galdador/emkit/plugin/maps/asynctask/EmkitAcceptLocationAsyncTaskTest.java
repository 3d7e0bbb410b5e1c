/*
 * Checks that EmkitInstance's accept-location and change-my-location requests end in their
 * notifiers' failure callbacks when the backend has no reply for them. setUp starts BackendStandIn
 * over an empty temporary folder on a port it picks, read back through getPort. It stores that
 * host and port as the domainname preference in emkit_info, so the kit's requests go there. Each
 * test fires one request and then polls the main looper until some callback has written to
 * replies.
 */
package com.galdador.emkit.plugin.maps.asynctask;

import android.content.Context;
import android.os.Looper;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.maps.EmkitAcceptLocationInvitationNotifier;
import com.galdador.emkit.main.maps.EmkitChangeMyLocationNotifier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmkitAcceptLocationAsyncTaskTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds what the callbacks delivered: a success adds its response text and a failure adds the
     * word failure, so the exact-list assertion also rules out a success or a second call.
     */
    private final List<String> replies = new ArrayList<String>();
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // The stand-in serves no accept or change-location reply, so each request fails.
        backend = BackendStandIn.start(tmp.getRoot(), 0);
        // commit writes the preference synchronously, so it is in place before a test starts its
        // request.
        context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit()
                .putString("domainname", "127.0.0.1:" + backend.getPort()).commit();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Runs the main looper until the task has called its notifier. */
    private void awaitReply() throws Exception {
        // Up to 200 rounds of 50 ms, about 10 seconds, each idling the main looper so callbacks
        // posted there run; the loop stops early once any reply arrives and never fails on its
        // own, leaving that to the assertion.
        for (int i = 0; i < 200 && replies.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aRefusedAcceptReachesTheFailureCallback() throws Exception {
        EmkitInstance.getInstance(context).getAcceptLocationInvitation(context, new EmkitAcceptLocationInvitationNotifier() {
            public void onEmkitAcceptLocationInvitationSuccess(String response) {
                replies.add(response);
            }

            public void onEmkitAcceptLocationInvitationFailure() {
                replies.add("failure");
            }
        }, "me", "friend", "accept");
        awaitReply();
        assertEquals(Collections.singletonList("failure"), replies);
    }

    @Test
    public void aRefusedLocationChangeReachesTheFailureCallback() throws Exception {
        EmkitInstance.getInstance(context).getChangeMyLocation(context, new EmkitChangeMyLocationNotifier() {
            public void onEmkitChangeMyLocationSuccess(String response) {
                replies.add(response);
            }

            public void onEmkitChangeMyLocationFailure() {
                replies.add("failure");
            }
        }, "me", "friend", "allow");
        awaitReply();
        assertEquals(Collections.singletonList("failure"), replies);
    }
}
