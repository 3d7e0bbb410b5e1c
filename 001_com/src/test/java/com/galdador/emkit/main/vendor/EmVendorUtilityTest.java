package com.galdador.emkit.main.vendor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.SkiData;

import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The vendor helpers behind the member header and the TrueCash add-card check, reached the way
 * the screens reach them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmVendorUtilityTest {

    /**
     * The kit's SkiData instance for the application context.
     */
    private SkiData skiData() {
        return EmkitInstance.getSKIDATAInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void trueCashTokenPartsComeFromTheWalletConfigBins() {
        // A serial starting 6036 passes and has type "TC"; a number outside those bins fails and
        // has type "0".
        assertTrue(skiData().verifyTruCashSerial("6036123412341234"));
        assertEquals("TC", skiData().getTruCashCardType("6036123412341234"));
        assertFalse(skiData().verifyTruCashSerial("4111111111111111"));
        assertEquals("0", skiData().getTruCashCardType("4111111111111111"));
        // An empty serial fails the check too.
        assertFalse(skiData().verifyTruCashSerial(""));
    }

    @Test
    public void md5SeedMustBeElevenCharacters() {
        // An 11-character seed hashes the same as createMD5; a 4-character one gives "" instead of
        // a hash.
        assertEquals(EmVendorUtility.createMD5("12341234123"), skiData().getMD5String("12341234123"));
        // The well-known MD5 of "abc", as lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", EmVendorUtility.createMD5("abc"));
        assertEquals("", skiData().getMD5String("1234"));
    }

    @Test
    public void walletPostIsFormEncoded() {
        HashMap<String, String> fields = new HashMap<String, String>();
        fields.put("firstname", "Ann Lee");
        fields.put("posttype", "add&x");
        fields.put("cus_pay_profile_id", null);
        String body = EmVendorUtility.getPostData(RuntimeEnvironment.getApplication(), fields);
        // Three fields give three pairs; the & inside "add&x" must not add a fourth.
        assertEquals(3, body.split("&").length);
        // The space is encoded as "+", and "&" as "%26".
        assertTrue(body, body.contains("firstname=Ann+Lee"));
        assertTrue(body, body.contains("posttype=add%26x"));
        // A null value is sent as an empty value.
        assertTrue(body, body.contains("cus_pay_profile_id="));
    }

    @Test
    public void orderDatesAreReformattedAndBadOnesKept() {
        String in = "yyyy-MM-dd'T'HH:mm:ss.SSS";
        assertEquals("09/14/16", EmVendorUtility.formatDate("2016-09-14T10:00:00.000", in, "MM/dd/yy"));
        // An unparseable date is returned unchanged.
        assertEquals("soon", EmVendorUtility.formatDate("soon", in, "MM/dd/yy"));
    }

    /**
     * Stores the login reply, then fills the member header in the emkit_vendor_faq layout from it.
     */
    private View header(String login) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit().putString("login_response", login).commit();
        View v = LayoutInflater.from(activity).inflate(R.layout.emkit_vendor_faq, null);
        EmVendorUtility.skiDatagetDetails(v, activity);
        return v;
    }

    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void memberHeaderShowsTheHighestTierRoleButASeasonTicketHolderFirst() {
        // Gold and Platinum share role group 156, Staff is in group 3; name and points are
        // upper-cased in the header.
        View v = header("{\"UserID\":\"42\",\"DisplayName\":\"Ann\",\"CurrentPoints\":{\"PointsRemaining\":250},"
                + "\"Roles\":[{\"RoleID\":4,\"RoleGroupID\":156,\"Name\":\"Gold\"},{\"RoleID\":9,\"RoleGroupID\":3,\"Name\":\"Staff\"},"
                + "{\"RoleID\":6,\"RoleGroupID\":156,\"Name\":\"Platinum\"}]}");
        assertEquals("ANN", text(v, R.id.mbr_name1));
        assertEquals("250 TOTAL POINTS", text(v, R.id.mbr_lyt_pts1));
        assertEquals("PLATINUM", text(v, R.id.mbr_typ1));

        // Season Ticket Holder is shown as "SEASON TICKET MEMBER" even though Platinum comes first
        // in the list.
        v = header("{\"UserID\":\"42\",\"DisplayName\":\"Ann\",\"CurrentPoints\":{\"PointsRemaining\":1},"
                + "\"Roles\":[{\"RoleID\":6,\"RoleGroupID\":156,\"Name\":\"Platinum\"},{\"RoleID\":1,\"RoleGroupID\":5,\"Name\":\"Season Ticket Holder\"}]}");
        assertEquals("SEASON TICKET MEMBER", text(v, R.id.mbr_typ1));
    }

    @Test
    public void cartPaymentChoicesAreTheActiveStoredCards() throws Exception {
        // Created and deleted by hand, since this class has no TemporaryFolder rule.
        TemporaryFolder tmp = new TemporaryFolder();
        tmp.create();
        BackendStandIn backend = BackendStandIn.start(tmp.getRoot(), 8765);
        try {
            Context context = RuntimeEnvironment.getApplication();
            context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit().putString("USERID", "42").commit();
            File cards = new File(tmp.getRoot(), "skidata/v2/users/42/wallet/cards.GET");
            cards.getParentFile().mkdirs();
            // One active and one inactive card; only the active one is expected in the lists.
            Files.write(cards.toPath(), ("{\"Success\":true,\"Data\":{\"PaymentAccountProfiles\":["
                    + "{\"Title\":\"Ann Visa\",\"Last4Digits\":\"1111\",\"IsActive\":true},"
                    + "{\"Title\":\"Old card\",\"Last4Digits\":\"2222\",\"IsActive\":false}]}}").getBytes("UTF-8"));
            fetchCards(context);
            assertEquals(Arrays.asList("Ann Visa"), EmVendorUtility.cardHolderNameList);
            assertEquals(Arrays.asList("1111"), EmVendorUtility.cardNumberList);

            cards.delete();
            fetchCards(context);
            assertNull(EmVendorUtility.cardHolderNameList);
            assertNull(EmVendorUtility.cardNumberList);
        } finally {
            backend.stop();
            tmp.delete();
        }
    }

    /**
     * Sets cardNumberList to a sentinel list and polls until the fetch replaces it, compared by
     * identity, so both a filled and a null result end the wait.
     */
    private void fetchCards(Context context) throws Exception {
        List<String> waiting = new ArrayList<String>();
        EmVendorUtility.cardNumberList = waiting;
        new EmVendorUtility().getWalletCardList(context);
        for (int i = 0; i < 200 && EmVendorUtility.cardNumberList == waiting; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
