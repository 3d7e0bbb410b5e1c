/*
 * Checks EmvendorShift4Master against BackendStandIn. whitelistDeviceIP looks up the device
 * address, stores it under "Shift4IpAddress", and posts it to the gateway authorisation;
 * addingCardToSkidata posts a card map as JSON to member 42's paymentprofiles path. The Card
 * notifier writes the reply or a fixed failure text into received, and await polls until it is
 * set. serve writes reply files and sent reads the matching ".body" file the app wrote.
 */
package com.galdador.emkit.main.vendor.payment;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.galdador.emkit.main.vendor.payment.notifiers.EmvendorShift4ServiceNotifier;
import com.galdador.emkit.main.vendor.payment.notifiers.EmvendorSkidataAddcardNotifier;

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
import java.util.HashMap;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a payment card: the device address is whitelisted with the card gateway, and a verified
 * card is registered with the member server; both run against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmvendorShift4MasterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendStandIn backend;
    private String received;

    /**
     * Each failure callback writes its own fixed text, so the assertion shows which step failed.
     */
    private class Card implements EmvendorShift4ServiceNotifier, EmvendorSkidataAddcardNotifier {
        public void Shift4ServiceSuccess(String data) { received = data; }
        public void Shift4ServiceFailure() { received = "service failed"; }
        public void SkidataAddcardSuccess(String res) { received = res; }
        public void SkidataAddcardFailure() { received = "add card failed"; }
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
        File f = new File(tmp.getRoot(), file);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), body.getBytes("UTF-8"));
    }

    private String sent(String file) throws Exception {
        // Reads the recorded request body for a path; it throws if the app never sent that
        // request.
        return new String(Files.readAllBytes(new File(tmp.getRoot(), file + ".body").toPath()), "UTF-8");
    }

    private void await() throws Exception {
        // Polls at most 200 times at 50 ms while received is null, running the main looper so
        // callbacks can fire.
        for (int i = 0; i < 200 && received == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void deviceAddressIsWhitelistedWithTheGateway() throws Exception {
        serve("shift4/ipaddress.GET", "203.0.113.7");
        serve("servicebus/shift4.POST", "{\"i4go_server\":\"http://127.0.0.1:8765/i4go\"}");
        new EmvendorShift4Master(RuntimeEnvironment.getApplication()).whitelistDeviceIP(new Card());
        await();
        // The success callback gets the authorisation reply unchanged.
        assertEquals("{\"i4go_server\":\"http://127.0.0.1:8765/i4go\"}", received);
        assertEquals("203.0.113.7", RuntimeEnvironment.getApplication()
                .getSharedPreferences("emkit_info", Context.MODE_PRIVATE).getString("Shift4IpAddress", null));
        // The looked-up address goes out as i4go_clientIP in a form with fuseaction
        // account.authorizeClient.
        String form = sent("servicebus/shift4.POST");
        assertTrue(form, form.contains("i4go_clientIP=203.0.113.7") && form.contains("fuseaction=account.authorizeClient"));
    }

    @Test
    public void anAddressWrappedInAPageIsWhitelistedToo() throws Exception {
        // The address is embedded in an HTML page and must still be pulled out and sent as
        // i4go_clientIP.
        serve("shift4/ipaddress.GET", "<html><head><title>IP</title></head><body>Current IP Address: 203.0.113.8</body></html>");
        serve("servicebus/shift4.POST", "{\"i4go_server\":\"http://127.0.0.1:8765/i4go\"}");
        new EmvendorShift4Master(RuntimeEnvironment.getApplication()).whitelistDeviceIP(new Card());
        await();
        assertTrue(sent("servicebus/shift4.POST").contains("i4go_clientIP=203.0.113.8"));
    }

    @Test
    public void aFailedAddressLookupIsReportedAsAFailure() throws Exception {
        // The stand-in serves no address, so the lookup fails.
        new EmvendorShift4Master(RuntimeEnvironment.getApplication()).whitelistDeviceIP(new Card());
        await();
        assertEquals("service failed", received);
    }

    @Test
    public void aReplyWithNoAddressIsReportedAsAFailure() throws Exception {
        // A lookup reply containing no address must end in the failure callback.
        serve("shift4/ipaddress.GET", "Service unavailable");
        new EmvendorShift4Master(RuntimeEnvironment.getApplication()).whitelistDeviceIP(new Card());
        await();
        assertEquals("service failed", received);
    }

    @Test
    public void cardIsNotRegisteredWithoutTheServersAnswer() throws Exception {
        // The single-entry map must be sent as the JSON object {"Last4Digits":"1111"}.
        HashMap<String, String> card = new HashMap<String, String>();
        card.put("Last4Digits", "1111");
        new EmvendorShift4Master(RuntimeEnvironment.getApplication()).addingCardToSkidata(new Card(), card, "42");
        // No reply is served for paymentprofiles, so the failure callback fires although the body
        // was sent.
        await();
        assertEquals("add card failed", received);
        assertEquals("{\"Last4Digits\":\"1111\"}", sent("skidata/v2/users/42/paymentprofiles.POST"));
    }
}
