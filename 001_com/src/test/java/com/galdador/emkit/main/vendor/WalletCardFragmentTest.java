/*
 * Checks the member wallet screens in Robolectric against BackendStandIn, which is started on the
 * temporary folder's root. setUp stores a signed-in member with id 42 and accepted wallet terms in
 * the "emkit_info" preferences, then writes the card list and loaded-value replies. Each test
 * opens the wallet through a view link or hosts a wallet fragment, taps through it, and lets the
 * main looper run. serve writes reply files, await polls for the body the app sent, and settle
 * runs queued main-thread work for about a second.
 */
package com.galdador.emkit.main.vendor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galdador.emkit.main.R;
import com.galdador.emvenue.tickets.EmvenueTicketsDialog;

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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The member wallet: the kit's own wallet links open it in the member hub, where a card is added
 * through the card gateway and, from the Manage tab's Edit, deleted cards are marked inactive.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {MemberHomeFragmentTest.RealTabHost.class, MemberHomeFragmentTest.RealTabSpec.class})
public class WalletCardFragmentTest {

    // Each test gets a fresh root, so reply files and recorded request bodies from one test never
    // reach another.
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(tmp.getRoot(), 8765);
        // The member is stored before any activity is built, because the wallet paths are made
        // from the stored user id 42; commit writes synchronously, so the values are in place when
        // the screens read them.
        RuntimeEnvironment.getApplication().getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit()
                .putString("login_res", "1").putString("login_response", "{\"UserID\":\"42\",\"DisplayName\":\"Ann\",\"Roles\":[],\"Seats\":[],\"ProfileProperties\":[]}")
                .putString("USERID", "42").putString("wallet_tos", "yes").commit();
        // One default card with profile id 7; deletedCardIsMarkedInactive expects its delete
        // request under cards/7 with these UserData values echoed back.
        serve("skidata/v2/users/42/wallet/cards.GET", "{\"Success\":true,\"Data\":{\"Title\":\"Ann\",\"PaymentAccountProfiles\":["
                + "{\"PaymentAccountProfileID\":7,\"Last4Digits\":\"4242\",\"UserID\":\"42\",\"UserData1\":\"T1\",\"UserData2\":\"VS\",\"UserData3\":\"x\",\"IsDefault\":true}]}}");
        serve("skidata/v2/users/42/wallet/loaded.GET", "[{\"LoadedValueID\":\"L1\",\"CurrentBalance\":\"25\"}]");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    // Parent folders are made because reply paths nest several levels; an existing file is
    // overwritten, so a test can replace a reply written in setUp.
    private void serve(String file, String body) throws Exception {
        File f = new File(tmp.getRoot(), file);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), body.getBytes("UTF-8"));
    }

    /** Waits for the body the app sends to file, running the main looper's replies on the way when idle is set. */
    private String await(String file, boolean idle) throws Exception {
        // The tests read what the app sent from the reply path plus ".body".
        File f = new File(tmp.getRoot(), file + ".body");
        // Polls at most 200 times at 50 ms, about ten seconds; on timeout it still reads the file,
        // so a body that never came fails with an exception instead of hanging.
        for (int i = 0; i < 200 && !f.isFile(); i++) {
            Thread.sleep(50);
            // With idle false the main looper is not run while waiting, so only work off the main
            // thread can produce the body.
            if (idle) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }

    // Runs the main looper twenty times at 50 ms intervals without waiting on any condition, so
    // replies posted to the main thread get handled before the next step.
    private void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens a link as Android does: the manifest's intent filter picks the activity. */
    private EmVendorMemberActivity open(Uri link) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, link);
        // Resolution uses the app's manifest, so the assert checks that the link's intent filter
        // routes it to EmVendorMemberActivity.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(EmVendorMemberActivity.class.getName(), info.activityInfo.name);
        // Setting the class name makes the intent explicit for buildActivity while keeping the
        // link as its data.
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        EmVendorMemberActivity activity = Robolectric.buildActivity(EmVendorMemberActivity.class, intent).setup().get();
        settle();
        // After settling, the tab content must be WalletScreensFragment; the message prints
        // whatever fragment was shown, or null.
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.acctabContent);
        assertTrue(String.valueOf(shown), shown instanceof WalletScreensFragment);
        return activity;
    }

    @Test
    public void mapWalletLinkOpensTheWalletInTheRoomLeft() throws Exception {
        EmVendorMemberActivity activity = open(Uri.parse("emkitWem66EA3wZ://member/mobilewallet"));
        // The wallet page must take more than half of frame_container's height: with a 1000 px
        // container the page needs more than 500 px.
        int page = activity.findViewById(R.id.acctabContent).getHeight();
        assertTrue(page + " of " + activity.findViewById(R.id.frame_container).getHeight(),
                page > activity.findViewById(R.id.frame_container).getHeight() / 2);
        // The card pager and its Pay show in it.
        View pay = activity.findViewById(R.id.pay_textview_type);
        int[] at = new int[2];
        // at[1] is Pay's top in window coordinates, so the check means its bottom edge still lies
        // inside the decor view.
        pay.getLocationInWindow(at);
        assertTrue(activity.findViewById(R.id.walletpager).getHeight() > 0 && pay.isShown()
                && at[1] + pay.getHeight() <= activity.getWindow().getDecorView().getHeight());
    }

    @Test
    public void ticketsPaymentLinkOpensTheWallet() throws Exception {
        // A plain Activity hosts the tickets dialog; Robolectric records the activity the payment
        // button starts instead of launching it, and its data link is passed to open, which checks
        // that it reaches the wallet.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new EmvenueTicketsDialog(host).showDialog();
        ShadowDialog.getLatestDialog().findViewById(com.galdador.emvenue.main.R.id.select_payment_button).performClick();
        open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
    }

    @Test
    public void addedCardIsRegisteredWithTheMemberServer() throws Exception {
        serve("shift4/ipaddress.GET", "203.0.113.7");
        serve("servicebus/shift4.POST", "{\"i4go_server\":\"http://127.0.0.1:8765/i4go\",\"i4go_accessblock\":\"AB\"}");
        serve("i4go.POST", "{\"i4go_response\":\"SUCCESS\",\"i4go_uniqueid\":\"U1\",\"i4go_metatoken\":\"T2\",\"i4go_cardtype\":\"VS\"}");
        serve("shift4/verifycard.POST", "<xmldata><response>A</response><cardnumber>1111</cardnumber><uniqueid>U1</uniqueid></xmldata>");
        EmVendorMemberActivity activity = open(Uri.parse("emkitWem66EA3wZ://member/mobilewallet"));
        // The Manage tab must be shown before its add button exists to be clicked.
        activity.findViewById(R.id.manageLayout).performClick();
        settle();
        activity.findViewById(R.id.addbutton).performClick();
        settle();
        View card = activity.getSupportFragmentManager().findFragmentById(R.id.acctabContent).getView();
        int[] fields = {R.id.wallet_card_number, R.id.wallet_card_holder_name, R.id.wallet_card_holder_last_name, R.id.wallet_card_expiry,
                R.id.wallet_card_cvv, R.id.wallet_card_address, R.id.wallet_card_city, R.id.wallet_card_state, R.id.wallet_card_zipcode};
        // Every field, names and address included, gets the same test card number, so no field is
        // left empty.
        for (int field : fields) {
            ((TextView) card.findViewById(field)).setText("4111111111111111");
        }
        // The form scrolls down to Save.
        ((ScrollView) card).fullScroll(View.FOCUS_DOWN);
        settle();
        // A scroll offset above zero shows the form is taller than its viewport and Save lies
        // below the first screen.
        assertTrue(card.getScrollY() > 0);
        card.findViewById(R.id.savebtn).performClick();
        // The looper runs while waiting so replies posted to the main thread can move the chain
        // on; UserData1 "T2" is the metatoken from the token reply.
        String registered = await("skidata/v2/users/42/paymentprofiles.POST", true);
        assertTrue(registered, registered.contains("\"Last4Digits\":\"1111\"") && registered.contains("\"UserData1\":\"T2\""));
    }

    @Test
    public void deletedCardIsMarkedInactive() throws Exception {
        EmVendorMemberActivity activity = open(Uri.parse("emkitWem66EA3wZ://member/mobilewallet"));
        // The Manage tab is tapped where its label shows.
        TextView manage = (TextView) activity.findViewById(R.id.manage_textView);
        assertEquals("Manage", manage.getText().toString());
        // The label's parent must be the manageLayout tab and laid out with a height, so the click
        // lands on a view the user can see.
        View tab = (View) manage.getParent();
        assertTrue(tab.getId() == R.id.manageLayout && tab.getHeight() > 0);
        tab.performClick();
        settle();
        TextView edit = (TextView) activity.findViewById(R.id.edit_textview);
        edit.performClick();
        settle();
        // Edit switching its text to Cancel shows the list is in edit mode.
        assertEquals("Cancel", edit.getText().toString());
        ExpandableListView cards = (ExpandableListView) activity.findViewById(R.id.walletexpandablistview);
        // The first card's row is built straight from the adapter with no recycled view; its
        // delete image marks that card, and deletebtn sends the request.
        cards.getExpandableListAdapter().getChildView(0, 0, false, null, cards).findViewById(R.id.delete_image).performClick();
        activity.findViewById(R.id.deletebtn).performClick();
        // The body is compared exactly, spacing included: the card's UserData values from setUp
        // plus IsActive as the string "false".
        assertEquals("{\"UserData1\":\"T1\",\"UserData2\": \"VS\",\"UserData3\": \"x\",\"IsActive\": \"false\"}",
                await("skidata/v2/users/42/wallet/cards/7.POST", false));
    }

    /** The signed-in member's card, as the wallet screens put it in their page. */
    private MyWalletFragment showMemberCard() throws Exception {
        // A plain FragmentActivity hosts the card; commitNow attaches it synchronously, so getView
        // is ready once settle has run.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyWalletFragment card = new MyWalletFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();
        settle();
        return card;
    }

    @Test
    public void memberWithNeitherTierNorCityGetsTheStarterCard() throws Exception {
        MyWalletFragment card = showMemberCard();
        // The member stored in setUp has empty Roles, Seats and ProfileProperties, and a
        // background image is still expected.
        assertNotNull(((ImageView) card.getView().findViewById(R.id.ski_card_img_bck)).getDrawable());
    }

    @Test
    public void flippingTheCardAfterAFailedQrReplyAsksForTheQrCodeAgain() throws Exception {
        String fresh = "{\"Success\":true,\"Data\":{\"LookupCode\":\"Q42\",\"ExpirationDate\":\"2030-01-01T00:00:00.000Z\"}}";
        serve("skidata/v2/users/42/qr.GET", fresh);
        // first_time and a failed app_response are stored before the card is shown, so the
        // fragment starts from a failed QR reply.
        RuntimeEnvironment.getApplication().getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit()
                .putString("first_time", "yes").putString("app_response", "{\"Success\":false,\"FriendlyMessage\":\"Not now\"}").commit();
        MyWalletFragment card = showMemberCard();
        card.getView().findViewById(R.id.ski_card_img_lyt).performClick();
        // idleFor advances the looper clock two seconds so delayed work after the tap runs; settle
        // then lets the QR reply land.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        settle();
        // The stored app_response must now equal the fresh reply exactly, showing the QR code was
        // fetched again.
        assertEquals(fresh, RuntimeEnvironment.getApplication().getSharedPreferences("emkit_info", Context.MODE_PRIVATE).getString("app_response", null));
    }
}
