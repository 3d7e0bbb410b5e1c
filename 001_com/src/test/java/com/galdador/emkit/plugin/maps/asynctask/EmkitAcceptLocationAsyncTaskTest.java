package com.galdador.emkit.plugin.maps.asynctask;

import android.content.Context;
import android.os.Looper;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.maps.EmkitAcceptLocationInvitationNotifier;
import com.galdador.emkit.main.maps.EmkitChangeMyLocationNotifier;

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

    @Test
    public void aRefusedAcceptReachesTheFailureCallback() throws Exception {
        // The stand-in serves no accept reply, so the request fails.
        BackendStandIn backend = BackendStandIn.start(tmp.getRoot(), 0);
        try {
            Context context = RuntimeEnvironment.getApplication();
            context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit()
                    .putString("domainname", "127.0.0.1:" + backend.getPort()).commit();
            final List<String> replies = new ArrayList<String>();
            EmkitInstance.getInstance(context).getAcceptLocationInvitation(context, new EmkitAcceptLocationInvitationNotifier() {
                public void onEmkitAcceptLocationInvitationSuccess(String response) {
                    replies.add(response);
                }

                public void onEmkitAcceptLocationInvitationFailure() {
                    replies.add("failure");
                }
            }, "me", "friend", "accept");
            for (int i = 0; i < 200 && replies.isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(Collections.singletonList("failure"), replies);
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aRefusedLocationChangeReachesTheFailureCallback() throws Exception {
        // The stand-in serves no change-location reply, so the request fails.
        BackendStandIn backend = BackendStandIn.start(tmp.getRoot(), 0);
        try {
            Context context = RuntimeEnvironment.getApplication();
            context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit()
                    .putString("domainname", "127.0.0.1:" + backend.getPort()).commit();
            final List<String> replies = new ArrayList<String>();
            EmkitInstance.getInstance(context).getChangeMyLocation(context, new EmkitChangeMyLocationNotifier() {
                public void onEmkitChangeMyLocationSuccess(String response) {
                    replies.add(response);
                }

                public void onEmkitChangeMyLocationFailure() {
                    replies.add("failure");
                }
            }, "me", "friend", "allow");
            for (int i = 0; i < 200 && replies.isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(Collections.singletonList("failure"), replies);
        } finally {
            backend.stop();
        }
    }
}
