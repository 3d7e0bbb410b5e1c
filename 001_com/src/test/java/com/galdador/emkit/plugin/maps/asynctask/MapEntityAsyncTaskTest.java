/*
 * Exercises EmkitInstance.getMapEntityListDetails with two requests in flight at once. serve
 * writes one reply file per entity type under api/dynamicentity, starts BackendStandIn over that
 * folder and points the emkit_info domain preference at its port. Each test fires two requests
 * back to back without waiting between them. It then polls the main looper until two replies sit
 * in a map and checks that no reply reached the wrong type or the wrong notifier.
 */
package com.galdador.emkit.plugin.maps.asynctask;

import android.content.Context;
import android.os.Looper;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.maps.MapPlayerListNotifier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The outdoor map's entity requests as the kit makes them: "Players" and "PlayerGroups" asked for
 * together, each reply handed on with its own type.
 */
@RunWith(RobolectricTestRunner.class)
public class MapEntityAsyncTaskTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Null until serve runs, which is why tearDown checks it before stopping.
     */
    private BackendStandIn backend;
    private Context context;

    /** Serves each type's reply and points the kit's domain at the stand-in. */
    private void serve(Map<String, String> bodies) throws Exception {
        for (Map.Entry<String, String> body : bodies.entrySet()) {
            // The file name is the request path plus the HTTP method as suffix, so the key Players
            // gives api/dynamicentity/Players.POST, the reply for a POST to that path.
            File file = new File(tmp.getRoot(), "api/dynamicentity/" + body.getKey() + ".POST");
            // Files.write does not create folders, so without mkdirs the write would throw for the
            // missing parent.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), body.getValue().getBytes("UTF-8"));
        }
        // Started only after every reply file exists, on port 0, with the real port read back
        // through getPort for the preference.
        backend = BackendStandIn.start(tmp.getRoot(), 0);
        context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit()
                .putString("domainname", "127.0.0.1:" + backend.getPort()).commit();
    }

    private static void awaitTwo(Map<String, String> replies) throws InterruptedException {
        // Up to 200 rounds of 50 ms; stops once the map holds two keys. Because replies are keyed,
        // a reply delivered twice under one key never counts as two.
        for (int i = 0; i < 200 && replies.size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void tearDown() {
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void playersAndGroupsRequestedTogetherKeepTheirOwnTypes() throws Exception {
        Map<String, String> bodies = new HashMap<String, String>();
        for (String type : new String[]{"Players", "PlayerGroups"}) {
            // Each body names its own type, e.g. Players gets a one-entry list whose entityTitle
            // is Players, so a swapped reply shows as a mismatch.
            bodies.put(type, "[{\"entityTitle\":\"" + type + "\"}]");
        }
        serve(bodies);
        final Map<String, String> replies = new HashMap<String, String>();
        // One notifier serves both requests, so only the type handed back with each result tells
        // the two replies apart.
        MapPlayerListNotifier notifier = new MapPlayerListNotifier() {
            public void onEmkitPlayerListSuccess(String result, String type) {
                replies.put(type, result);
            }

            public void onEmkitPlayerListFailure() {
            }
        };
        EmkitInstance.getInstance(context).getMapEntityListDetails(context, notifier, "Players", "7");
        EmkitInstance.getInstance(context).getMapEntityListDetails(context, notifier, "PlayerGroups", "7");
        awaitTwo(replies);
        assertEquals("[{\"entityTitle\":\"Players\"}]", replies.get("Players"));
        assertEquals("[{\"entityTitle\":\"PlayerGroups\"}]", replies.get("PlayerGroups"));
    }

    @Test
    public void eachCallerGetsItsOwnReply() throws Exception {
        // Only Players is served; both callers ask for it and each should receive the empty list.
        serve(Collections.singletonMap("Players", "[]"));
        final Map<String, String> replies = new HashMap<String, String>();
        for (final String caller : new String[]{"first", "second"}) {
            // Each caller has its own notifier recording under its name, so a reply given to the
            // wrong notifier leaves one key missing or set to failure.
            EmkitInstance.getInstance(context).getMapEntityListDetails(context, new MapPlayerListNotifier() {
                public void onEmkitPlayerListSuccess(String result, String type) {
                    replies.put(caller, result);
                }

                public void onEmkitPlayerListFailure() {
                    replies.put(caller, "failure");
                }
            }, "Players", "7");
        }
        awaitTwo(replies);
        assertEquals("[]", replies.get("first"));
        assertEquals("[]", replies.get("second"));
    }
}
