package com.galdador.emkit.main.vendor;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.galdador.emkit.main.R;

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
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.File;
import java.nio.file.Files;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The member area opened on a deep link: the member home routes the link's path to its screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {MemberHomeFragmentTest.RealTabHost.class, MemberHomeFragmentTest.RealTabSpec.class})
public class MemberHomeFragmentTest {

    /** Robolectric's own TabHost shadow adds no tab views; these let the framework's code run. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    // Listed with RealTabHost in the @Config shadows of this class and of MemberPagesTest.
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    // JUnit applies the rule around @Before and @After, so the folder exists when setUp hands its
    // root to the backend, and it is removed after tearDown.
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // Every test starts its own backend on the fixed port 8765, which is why tearDown has to
        // stop it before the next test starts another.
        backend = BackendStandIn.start(tmp.getRoot(), 8765);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    // Returns the activity after setup() has driven create, start and resume and the main looper
    // has been drained once, so fragment transactions posted during start-up have run; replies
    // that arrive later still need the polling loops in the tests.
    private EmVendorMemberActivity open(String deepLink) {
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the sign-in flag, the login reply and the user id 42
        // are in place before the activity reads them; 42 is the id that appears in served paths
        // such as skidata/v2/users/42.
        context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit()
                .putString("login_res", "1").putString("login_response", "{\"UserID\":\"42\",\"DisplayName\":\"Ann\",\"CurrentPoints\":{\"PointsRemaining\":5},\"Roles\":[],\"Seats\":[],\"ProfileProperties\":[]}")
                .putString("USERID", "42").commit();
        // The DeepLinkValue extra carries the path, e.g. /profile, that the member home routes to
        // a screen.
        Intent intent = new Intent(context, EmVendorMemberActivity.class).putExtra("DeepLinkValue", deepLink);
        EmVendorMemberActivity activity = Robolectric.buildActivity(EmVendorMemberActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void profileLinkOpensTheMembersProfile() throws Exception {
        File profile = new File(tmp.getRoot(), "skidata/v2/users/42/profile.GET");
        profile.getParentFile().mkdirs();
        Files.write(profile.toPath(), ("{\"UserID\":\"42\",\"DisplayName\":\"Ann Lee\",\"EmailAddress\":\"ann@b.c\","
                + "\"ProfileProperties\":[{\"PropertyName\":\"Zip\",\"PropertyValue\":\"14202\"}]}").getBytes("UTF-8"));
        EmVendorMemberActivity activity = open("/profile");
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.acctabContent);
        // Passing String.valueOf(shown) as the message makes a failure print the fragment actually
        // shown, or null.
        assertTrue(String.valueOf(shown), shown instanceof EmVendorProfileFragment);
        TextView name = (TextView) shown.getView().findViewById(R.id.profile_name);
        // Polls at most 200 times at 50 ms, about ten seconds: the sleep gives the background
        // request time to finish, and idle() runs the result it posts to the main thread; the loop
        // exits as soon as the name is filled.
        for (int i = 0; i < 200 && name.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Ann Lee", name.getText().toString());
        // The single profile property is shown as name, colon, space, value: PropertyName Zip with
        // value 14202 reads Zip: 14202.
        assertEquals("Zip: 14202", ((TextView) shown.getView().findViewById(R.id.profile_properties)).getText().toString());
    }

    @Test
    public void walletLinkEndingInASlashOpensTheWallet() {
        // The trailing slash must not stop /mobilewallet/ from matching the wallet route.
        EmVendorMemberActivity activity = open("/mobilewallet/");
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.acctabContent);
        assertTrue(String.valueOf(shown), shown instanceof WalletScreensFragment);
    }

    @Test
    public void recentActivityLinkShowsADateItCannotReadAsSent() throws Exception {
        File points = new File(tmp.getRoot(), "skidata/v2/users/42/points.GET");
        points.getParentFile().mkdirs();
        // The AwardDate is given in a form the screen cannot parse, so the row is expected to show
        // it exactly as received.
        Files.write(points.toPath(), "{\"pointslist\":[{\"AwardDate\":\"2020-05-01\",\"PointActivityName\":\"Scan\",\"PointsAwarded\":10}]}".getBytes("UTF-8"));
        EmVendorMemberActivity activity = open("/recentactivity");
        ListView list = (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.acctabContent).getView().findViewById(R.id.recent_expandableListView);
        // The adapter stays null until the points reply is delivered, so the loop waits on that
        // rather than on row content.
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Builds the first row through the adapter directly, without laying out the list.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("2020-05-01", ((TextView) row.findViewById(R.id.date_textView)).getText().toString());
    }

    @Test
    public void loyaltyCardLinkShowsTheMembersBarcode() {
        EmVendorMemberActivity activity = open("/loyaltycard");
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.acctabContent);
        assertTrue(String.valueOf(shown), shown instanceof EarnLoyalityCardFragment);
        LinearLayout card = (LinearLayout) shown.getView().findViewById(R.id.imageView1);
        // The barcode is the first child of the imageView1 layout, and its bitmap must be 600 by
        // 180 pixels.
        Bitmap barcode = ((BitmapDrawable) ((ImageView) card.getChildAt(0)).getDrawable()).getBitmap();
        assertEquals(600, barcode.getWidth());
        assertEquals(180, barcode.getHeight());
    }

    @Test
    public void earnTabListsItsMenuAndOpensPromoCode() {
        EmVendorMemberActivity activity = open("/profile");
        // The click swaps the Earn screen into acctabContent; the looper is drained so that
        // transaction has run before the lookup.
        MemberHomeFragment.earnImage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment earn = activity.getSupportFragmentManager().findFragmentById(R.id.acctabContent);
        assertTrue(String.valueOf(earn), earn instanceof EarnFragment);
        ListView menu = (ListView) earn.getView().findViewById(R.id.homestrem_listView);
        // The Earn menu holds six entries; position 1 is the one that opens the promo-code screen.
        assertEquals(6, menu.getAdapter().getCount());
        // performItemClick takes the row view, its position and an id; here both the position and
        // the id are 1.
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.acctabContent);
        assertTrue(String.valueOf(shown), shown instanceof PromoCodeFragment);
    }

    @Test
    public void redeemLinkListsTheRewardsTheMemberMayRedeem() throws Exception {
        File rewards = new File(tmp.getRoot(), "signalr/RewardsAll.POST");
        rewards.getParentFile().mkdirs();
        // Two products are served whose rewards differ in IsInRole (true for the cap, false for
        // the bat) and in cost (100 and 900 points); exactly one of them is expected to be listed.
        Files.write(rewards.toPath(), ("{\"Data\":["
                + "{\"LoyaltyProductID\":1,\"RewardCategoryName\":\"Gear\",\"Title\":\"Cap\",\"Description\":\"Red\",\"Images\":[],\"Attributes\":[],"
                + "\"Rewards\":[{\"RewardID\":3,\"Title\":\"Cap\",\"CostInPoints\":100,\"IsInRole\":\"true\",\"QuantityAvailable\":5}]},"
                + "{\"LoyaltyProductID\":2,\"RewardCategoryName\":\"Gear\",\"Title\":\"Bat\",\"Images\":[],\"Attributes\":[],"
                + "\"Rewards\":[{\"RewardID\":4,\"Title\":\"Bat\",\"CostInPoints\":900,\"IsInRole\":\"false\",\"QuantityAvailable\":5}]}]}")
                .getBytes("UTF-8"));
        EmVendorMemberActivity activity = open("/redeemable");
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.acctabContent);
        assertTrue(String.valueOf(shown), shown instanceof EmVendorRedeemableFragment);
        ListView list = (ListView) shown.getView().findViewById(R.id.listview);
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void cartIconOpensTheRewardsCartWithItsItemCount() throws Exception {
        File cart = new File(tmp.getRoot(), "signalr/CartList.POST");
        cart.getParentFile().mkdirs();
        // The cart holds two items with quantities 2 and 1, so the expected badge text 2 counts
        // items, not the 3 units.
        Files.write(cart.toPath(), ("{\"Success\":\"true\",\"Data\":{\"OrderID\":\"7\",\"Items\":["
                + "{\"OrderItemID\":\"1\",\"Quantity\":\"2\",\"PaymentMethod\":\"points\",\"Reward\":{\"Title\":\"Cap\",\"CostInPoints\":100}},"
                + "{\"OrderItemID\":\"2\",\"Quantity\":\"1\",\"PaymentMethod\":\"points\",\"Reward\":{\"Title\":\"Bat\",\"CostInPoints\":500}}]}}")
                .getBytes("UTF-8"));
        EmVendorMemberActivity activity = open("/profile");
        // Clicking the cart icon starts the cart request; the badge is then polled until it reads
        // 2 or about ten seconds pass.
        activity.findViewById(R.id.cartImage).performClick();
        TextView count = (TextView) activity.findViewById(R.id.cartCountText);
        for (int i = 0; i < 200 && !"2".equals(count.getText().toString()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("2", count.getText().toString());
    }
}
