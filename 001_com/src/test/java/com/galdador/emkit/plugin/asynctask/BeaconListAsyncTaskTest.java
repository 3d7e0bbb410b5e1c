package com.galdador.emkit.plugin.asynctask;

import android.content.Context;
import android.os.Looper;

import com.galdador.emkit.main.BeaconListNotifier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The plug-in's beacon list request as the kit runs it (setValues, executeTask), against the
 * backend stand-in named by the "emkit_info" domain preference.
 */
@RunWith(RobolectricTestRunner.class)
public class BeaconListAsyncTaskTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendStandIn backend;
    private String received;

    private final BeaconListNotifier notifier = new BeaconListNotifier() {
        public void beaconListSuccess(String response) {
            received = response;
        }

        public void beaconListError() {
            received = "error";
        }
    };

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(tmp.getRoot(), 0);
        RuntimeEnvironment.getApplication().getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit()
                .putString("domainname", "127.0.0.1:" + backend.getPort())
                .putString("eMkitAPIKey", "KEY").commit();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void runTask() throws Exception {
        BeaconListAsyncTask task = new BeaconListAsyncTask();
        task.setValues(notifier, RuntimeEnvironment.getApplication());
        // setValues must be called first, since the task reports through the notifier and context
        // given there.
        task.executeTask();
        // Polls at most 200 times at 50 ms, running the main looper so the task's result callback
        // can fire.
        for (int i = 0; i < 200 && received == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void beaconListReachesTheNotifier() throws Exception {
        String beacons = "[{\"uuid\":\"f7826da6\",\"major\":1,\"minor\":2}]";
        // The request path ends with the stored API key, so the key must match the preference
        // written in setUp.
        File file = new File(tmp.getRoot(), "api/beacons/KEY.GET");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(beacons.getBytes("UTF-8"));
        out.close();
        runTask();
        assertEquals(beacons, received);
    }

    @Test
    public void refusedRequestEndsInError() throws Exception {
        // No reply file is served, so the request is refused and the error callback fires.
        runTask();
        assertEquals("error", received);
    }
}
