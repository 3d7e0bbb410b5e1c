/*
 * Checks how VIEW links are routed. The manifest's intent filters decide which activity receives
 * each link. WemDeeplinkActivity then picks a fragment from the link's host and path, and passes
 * the path segments on as fragment arguments. Helpers build the intent, resolve it, or open the
 * activity and return the fragment placed in R.id.frame.
 */
package com.lanmefen.wemdev.activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.galdador.emvenue.main.EmVenue;
import com.lanmefen.wemdev.R;
import com.lanmefen.wemdev.bubblelist.BubblePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WemDeeplinkActivityTest {

    /**
     * The same intent form serves both for resolving against the manifest and for launching the
     * activity.
     */
    private static Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    private static String handler(String uri) {
        // resolveActivity returns null when no filter matches, so a link that nothing handles
        // fails here with a NullPointerException.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link(uri), 0);
        return info.activityInfo.name;
    }

    /** Opens the link in WemDeeplinkActivity and returns the fragment it shows. */
    private static Fragment shown(String uri, WemDeeplinkActivity[] opened) {
        WemDeeplinkActivity activity = Robolectric.buildActivity(WemDeeplinkActivity.class, link(uri)).setup().get();
        // Idling runs posted work, such as fragment commits, so R.id.frame holds the final
        // fragment. The one-element array hands the activity back to the caller as well.
        shadowOf(Looper.getMainLooper()).idle();
        opened[0] = activity;
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    @Test
    public void theAppsLinksReachTheirScreens() {
        // The deeplink resource is a format pattern; it is filled with the store-directory path to
        // give the full link.
        String directory = String.format(RuntimeEnvironment.getApplication().getString(R.string.deeplink),
                RuntimeEnvironment.getApplication().getString(R.string.storedirectory_deeplink));
        assertEquals(WemDeeplinkActivity.class.getName(), handler(directory));
        assertEquals(WemDeeplinkActivity.class.getName(), handler("wemdev://app/offers/7"));
        // Links with the bubble host go to the picker, not to the deeplink activity.
        assertEquals(BubblePickerActivity.class.getName(), handler("wemdev://bubble/picker"));
    }

    @Test
    public void aMenuPathPicksItsScreen() {
        WemDeeplinkActivity[] opened = new WemDeeplinkActivity[1];
        // The path segment after the wem host names the menu screen. "HOURS" opens the hours
        // fragment and sets the header to the hours title.
        assertEquals("EmvenueHoursFragment", shown("wemdev://wem/HOURS", opened).getClass().getSimpleName());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.hours_header_text),
                ((TextView) opened[0].findViewById(R.id.headertext)).getText().toString());
    }

    @Test
    public void mapLinksHandOnTheirTenant() {
        WemDeeplinkActivity[] opened = new WemDeeplinkActivity[1];
        // After Map, the "tenant" segment puts 42 under "TenentId" and the "tag" segment puts
        // shoes under "SearchTag".
        assertEquals("42", shown("wemdev://wem/Map/tenant/42", opened).getArguments().getString("TenentId"));
        assertEquals("shoes", shown("wemdev://wem/Map/tag/shoes", opened).getArguments().getString("SearchTag"));
    }

    @Test
    public void appHostLinksAreParsedFromTheUri() {
        WemDeeplinkActivity[] opened = new WemDeeplinkActivity[1];
        // For the app host, the segment after offers ("7") becomes the "offerdetailsPos" argument.
        assertEquals("7", shown("wemdev://app/offers/7", opened).getArguments().getString("offerdetailsPos"));
    }

    @Test
    public void anOfferLinkWithNoLoadedOfferIgnoresTaps() {
        // With the static offers list cleared, taps on the location and web buttons must start no
        // activity.
        EmVenue.emvenueOffersList = null;
        WemDeeplinkActivity[] opened = new WemDeeplinkActivity[1];
        Fragment details = shown("wemdev://app/offers/7", opened);
        details.getView().findViewById(R.id.offers_details_location).performClick();
        details.getView().findViewById(R.id.offers_details_web).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aStoreLinkWithoutItsTenantKeepsTheScreen() {
        WemDeeplinkActivity[] opened = new WemDeeplinkActivity[1];
        // A tenants link with no tenant id leaves the header text empty.
        shown("wemdev://tenants/", opened);
        assertEquals("", ((TextView) opened[0].findViewById(R.id.headertext)).getText().toString());
    }
}
