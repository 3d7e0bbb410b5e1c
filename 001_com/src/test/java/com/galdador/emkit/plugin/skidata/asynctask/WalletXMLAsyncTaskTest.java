/*
 * Checks two skidata wallet requests made through EmkitInstance. The first test writes one reply
 * file per profile under skidata/v2/wallet/xml. It swaps the AsyncTask executor for one that only
 * queues runnables, so both getWalletXMLCardData calls are set up before either background job
 * runs. Running the queue by hand and then idling the main looper delivers both replies, each
 * checked under its own caller. The second test starts a local HttpServer as the post target, runs
 * tasks inline and records the Authorization header the post arrived with.
 */
package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.Looper;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.vendor.WalletPostNotifier;
import com.galdador.emkit.main.vendor.WalletXMLNotifier;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Two wallet XML requests for other profiles, both asked for before either runs in the background:
 * each caller gets its own profile's reply. A wallet post to a URL off the backend gets its reply
 * without the backend's Authorization header.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletXMLAsyncTaskTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void overlappingRequestsEachReachTheirOwnCaller() throws Exception {
        for (String id : new String[]{"A", "B"}) {
            File file = new File(tmp.getRoot(), "skidata/v2/wallet/xml/" + id + ".GET");
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), ("cards of " + id).getBytes("UTF-8"));
        }
        // Started on the fixed port 8765; this test writes no domain preference.
        BackendStandIn backend = BackendStandIn.start(tmp.getRoot(), 8765);
        final List<Runnable> started = new ArrayList<Runnable>();
        // started::add keeps each task's background runnable instead of running it, so neither
        // request can finish before the second one is made.
        ShadowPausedAsyncTask.overrideExecutor(started::add);
        try {
            Context context = RuntimeEnvironment.getApplication();
            final Map<String, String> replies = new HashMap<String, String>();
            EmkitInstance.getInstance(context).getWalletXMLCardData(context, notifier("A", replies), "A");
            EmkitInstance.getInstance(context).getWalletXMLCardData(context, notifier("B", replies), "B");
            // Runs the queued jobs in call order on the test thread; their results are posted to
            // the main looper, which the idle below drains into the notifiers.
            for (Runnable run : started) {
                run.run();
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("cards of A", replies.get("A"));
            assertEquals("cards of B", replies.get("B"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void walletPostToAnotherServerCarriesNoAdminHeader() throws Exception {
        final List<String> authorization = new ArrayList<String>();
        // Port 0 lets the system pick a free port, read back through getAddress to build the post
        // URL.
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/", exchange -> {
            // getFirst gives null when the header is absent, so a request without Authorization
            // records null.
            authorization.add(exchange.getRequestHeaders().getFirst("Authorization"));
            byte[] reply = "<ok/>".getBytes("UTF-8");
            // The length sent matches the body bytes, so the client reads a complete reply before
            // close ends the exchange.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        gateway.start();
        final List<String> replies = new ArrayList<String>();
        // Runnable::run executes each background job at once on the calling thread, so the result
        // is already queued on the main looper when getWalletPostData returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            Context context = RuntimeEnvironment.getApplication();
            EmkitInstance.getInstance(context).getWalletPostData(context, new WalletPostNotifier() {
                public void onWalletPostRes(String res) {
                    replies.add(res);
                }

                public void onWalletPostError() {
                    replies.add("error");
                }
            }, "http://127.0.0.1:" + gateway.getAddress().getPort() + "/post", "posttype=add");
            shadowOf(Looper.getMainLooper()).idle();
            // The notifier got the server's body rather than the error marker.
            assertEquals("<ok/>", replies.get(0));
            // The one recorded header is null: the post carried no Authorization header.
            assertNull(authorization.get(0));
        } finally {
            gateway.stop(0);
        }
    }

    /**
     * Builds a notifier that stores the reply, or error on failure, under the given caller key in
     * the shared map.
     */
    private static WalletXMLNotifier notifier(final String caller, final Map<String, String> replies) {
        return new WalletXMLNotifier() {
            public void onWalletXMLRes(String response) {
                replies.put(caller, response);
            }

            public void onWalletXMLError() {
                replies.put(caller, "error");
            }
        };
    }
}
