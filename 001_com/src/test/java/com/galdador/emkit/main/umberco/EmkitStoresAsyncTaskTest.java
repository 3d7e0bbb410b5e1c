/*
 * Runs EmkitStoresAsyncTask and EmkitOffersAsyncTask against BackendStandIn on port 8765 and
 * records what each notifier receives in received[0]. That slot holds the raw response on success
 * and the word failure otherwise. serve writes a response body to the file for a GET path, and
 * await polls until a callback sets received[0]. Each step therefore resets it to null before
 * starting the next task.
 */
package com.galdador.emkit.main.umberco;

import android.content.Context;
import android.os.Looper;

import com.galdador.emkit.main.umberco.asyncTask.EmkitOffersAsyncTask;
import com.galdador.emkit.main.umberco.asyncTask.EmkitStoresAsyncTask;
import com.galdador.emkit.main.umberco.notifiers.EmkitOffersListNotifier;
import com.galdador.emkit.main.umberco.notifiers.EmkitStoresNotifier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The store details screen's Umbraco requests, against the backend stand-in on the port the
 * resource URLs name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EmkitStoresAsyncTaskTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendStandIn backend;
    /**
     * A one-slot array so the anonymous notifiers can store a result the test reads back; null
     * means no callback has run yet.
     */
    private final String[] received = new String[1];

    /**
     * Success passes the response through unchanged; failure stores the marker "failure", which no
     * feed body used here equals.
     */
    private final EmkitStoresNotifier storesNotifier = new EmkitStoresNotifier() {
        public void emkitStoresSuccess(String response) {
            received[0] = response;
        }

        public void emkitStoresFailure() {
            received[0] = "failure";
        }
    };

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(tmp.getRoot(), 8765);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Stores body at path plus .GET under the temporary folder; for example umbraco/stores becomes
     * umbraco/stores.GET.
     */
    private void serve(String path, String body) throws Exception {
        File file = new File(tmp.getRoot(), path + ".GET");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(body.getBytes("UTF-8"));
        out.close();
    }

    /**
     * Up to 200 rounds of 50 ms, about 10 seconds, idling the main looper so the task's result
     * callback can run; on timeout it returns quietly and the assertion fails instead.
     */
    private void await() throws Exception {
        for (int i = 0; i < 200 && received[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void storesAndOffersFeedsReachTheirNotifiers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String stores = "[{\"TenantId\":\"12\",\"NodeName\":\"Shoe Shop\"}]";
        serve("umbraco/stores", stores);
        new EmkitStoresAsyncTask(storesNotifier, context).execute();
        await();
        assertEquals(stores, received[0]);

        // Reset so await waits for the offers callback instead of returning at once.
        received[0] = null;
        String offers = "[{\"TenantId\":\"12\",\"EventImage\":\"sale.png\"}]";
        serve("umbraco/offers", offers);
        new EmkitOffersAsyncTask(new EmkitOffersListNotifier() {
            public void emkitOffersListSuccess(String response) {
                received[0] = response;
            }

            public void emkitOffersListFailure() {
                received[0] = "failure";
            }
        }, context).execute();
        await();
        assertEquals(offers, received[0]);
    }

    @Test
    public void missingFeedAndErrorBodyAreFailures() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // No stores file is served, so the request fails.
        new EmkitStoresAsyncTask(storesNotifier, context).execute();
        await();
        assertEquals("failure", received[0]);

        received[0] = null;
        // A body holding errorCode 500 is delivered, yet it must still be reported as a failure.
        serve("umbraco/stores", "{\"errorCode\":500}");
        new EmkitStoresAsyncTask(storesNotifier, context).execute();
        await();
        assertEquals("failure", received[0]);
    }
}
