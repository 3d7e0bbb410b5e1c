/*
 * Checks EmvendorInappMaster's order calls against BackendStandIn. One Orders notifier answers all
 * three call kinds by writing the reply, or a fixed failure text, into the shared received field.
 * Each test starts a call, polls until received is set, then compares it, so received must be
 * reset to null between calls. Reply files go under the versioned folder the order paths use, and
 * the body the app sent is read back from a matching ".body" file.
 */
package com.galdador.emkit.main.vendor.inapppurchase;

import android.app.Application;
import android.os.Looper;

import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppCreateOrderNotifier;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppPaymentProcessNotifier;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInappAddOrderNotifier;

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
import java.nio.file.Files;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Food and merchandise orders: creating the order, adding an item, and paying, against the vendor
 * order server stand-in (emkit_vendor_base_v2_url).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmvendorInappMasterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendStandIn backend;
    private String received;

    /**
     * Every callback writes received, so await stops at whichever callback fires first; each
     * failure text is distinct, telling which call failed.
     */
    private class Orders implements EmvendorInAppCreateOrderNotifier, EmvendorInappAddOrderNotifier,
            EmvendorInAppPaymentProcessNotifier {
        public void InAppCreateOrderSuccess(String res) { received = res; }
        public void InAppCreateOrderFailure() { received = "create failed"; }
        public void InappAddOrderSuccess(String res) { received = res; }
        public void InappAddOrderFailure() { received = "add failed"; }
        public void InappAddPaymentProcessSuccess(String res) { received = res; }
        public void InappAddPaymentProcessFailure() { received = "payment failed"; }
    }

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(tmp.getRoot(), 8765);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void serve(String file, String body) throws Exception {
        // Every reply path is prefixed with the versioned folder the order calls use.
        File f = new File(tmp.getRoot(), "skidata/v2/" + file);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), body.getBytes("UTF-8"));
    }

    private void await() throws Exception {
        // Polls at most 200 times at 50 ms while received is null, running the main looper so
        // callbacks posted there can fire.
        for (int i = 0; i < 200 && received == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private EmvendorInappMaster master() {
        return new EmvendorInappMaster(RuntimeEnvironment.getApplication());
    }

    @Test
    public void orderIsCreatedThenAnItemAdded() throws Exception {
        // The order created for user 42 returns OrderID 7, which the next call uses in its items
        // path.
        serve("users/42/orders.POST", "{\"OrderID\":7}");
        master().createOrder(new Orders(), "42", "Food order");
        await();
        assertEquals("{\"OrderID\":7}", received);

        // Without this reset, await would return at once with the first reply.
        received = null;
        // A reply carrying a ServerFailureMessage still reaches the success callback as raw text.
        serve("users/42/orders/7/items/3.POST", "{\"ServerFailureMessage\":\"Sold out\"}");
        // The served path shows the user id, order id and item id come from the second, fourth and
        // third arguments.
        master().addOrderCreate(new Orders(), "42", "3", "7", "2", "money");
        await();
        assertEquals("{\"ServerFailureMessage\":\"Sold out\"}", received);
    }

    @Test
    public void paymentWithoutTheServersAnswerFails() throws Exception {
        // No reply file exists for payments/5, so the failure callback fires, yet the sent body is
        // recorded verbatim.
        master().getPaymentProcess(new Orders(), "42", "5", "{\"Items\":[]}");
        await();
        assertEquals("payment failed", received);
        assertEquals("{\"Items\":[]}", new String(Files.readAllBytes(
                new File(tmp.getRoot(), "skidata/v2/users/42/payments/5.POST.body").toPath()), "UTF-8"));
    }
}
