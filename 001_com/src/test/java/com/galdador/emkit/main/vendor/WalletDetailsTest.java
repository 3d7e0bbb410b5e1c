/*
 * Checks WalletDetails' handling of a gateway token once the card form has it. setUp stores member
 * 42 and gives WalletCardFragment's static profile one empty payment profile; each test then
 * writes an XML verify reply and calls the add-card success callback directly, skipping the
 * gateway form. An approved reply must lead to a registration request with the member, while a
 * declined card or refused security code must end in an alert with a fixed message.
 */
package com.galdador.emkit.main.vendor;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a card: the gateway's XML verify reply is read as JSON, a verified card is registered
 * with the member and a refused one shows the gateway's reason.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WalletDetailsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // The stored login only needs the user id; 42 appears in the paymentprofiles path the
        // tests read.
        RuntimeEnvironment.getApplication().getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit()
                .putString("login_res", "1").putString("login_response", "{\"UserID\":\"42\"}").commit();
        // accountprofile is static and so shared across tests; setUp gives it one blank profile
        // and tearDown resets it to null so no test sees another's profile.
        WalletCardFragment.accountprofile = new WalletProfile();
        WalletCardFragment.accountprofile.setPaymentProfiles(new ArrayList<PaymentProfiles>(Arrays.asList(new PaymentProfiles())));
        backend = BackendStandIn.start(tmp.getRoot(), 8765);
    }

    @After
    public void tearDown() {
        backend.stop();
        WalletCardFragment.accountprofile = null;
    }

    /** Hands the card form a gateway token whose verify request the gateway answers with reply. */
    private void verify(String reply) throws Exception {
        // The verify reply is written before the form starts, so it is in place for the request
        // the callback triggers.
        File verify = new File(tmp.getRoot(), "shift4/verifycard.POST");
        verify.getParentFile().mkdirs();
        Files.write(verify.toPath(), reply.getBytes("UTF-8"));
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        WalletDetails details = new WalletDetails();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, details).commitNow();
        // The token's uniqueid U7 matches the uniqueid in each XML reply; the callback runs on the
        // test thread right after commitNow attached the form.
        details.Shift4AddcardSuccess("{\"i4go_response\":\"SUCCESS\",\"i4go_uniqueid\":\"U7\",\"i4go_metatoken\":\"M\",\"i4go_cardtype\":\"VS\"}");
    }

    private void until(Callable<Boolean> done) throws Exception {
        // Polls at most 200 times at 50 ms while running the looper, and returns quietly on
        // timeout so the next assertion reports the failure.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void verifiedCardOfTheXmlReplyIsRegisteredWithTheMember() throws Exception {
        verify("<xmldata><response>A</response><cardnumber>1111</cardnumber><uniqueid>U7</uniqueid></xmldata>");
        File sent = new File(tmp.getRoot(), "skidata/v2/users/42/paymentprofiles.POST.body");
        until(sent::exists);
        String body = new String(Files.readAllBytes(sent.toPath()), "UTF-8");
        // GatewayPaymentProfileID must carry the token's uniqueid, and Last4Digits the verify
        // reply's cardnumber.
        assertTrue(body, body.contains("\"Last4Digits\":\"1111\"") && body.contains("\"GatewayPaymentProfileID\":\"U7\""));
    }

    @Test
    public void deniedCardShowsWhy() throws Exception {
        verify("<xmldata><response>D</response><cardnumber>1111</cardnumber><uniqueid>U7</uniqueid></xmldata>");
        // The gateway's "Loading" progress shows first; the reason follows the reply.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("Your card was declined.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void refusedSecurityCodeShowsWhy() throws Exception {
        // The response is A, yet cvv2valid N must still produce the security code message, so an
        // approval alone does not register the card.
        verify("<xmldata><response>A</response><cvv2valid>N</cvv2valid><cvv2result>P</cvv2result><cardnumber>1111</cardnumber><uniqueid>U7</uniqueid></xmldata>");
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("The security code does not match the card.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
