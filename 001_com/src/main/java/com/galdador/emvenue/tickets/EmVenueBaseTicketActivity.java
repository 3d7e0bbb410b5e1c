/*
 * Hosts the ticket flow. On creation it reads the event details from the launching intent and
 * copies them, under the same keys, into the arguments of an EmvenueTicketDetailsFragment. It then
 * places that fragment in the frame container. On a back press it checks a static flag kept by
 * EmvenueMyCartFragment to decide whether to pop one fragment entry before the normal back
 * handling.
 */
package com.galdador.emvenue.tickets;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.galdador.emvenue.main.R;
import com.galdador.emvenue.tickets.fragments.EmvenueMyCartFragment;
import com.galdador.emvenue.tickets.fragments.EmvenueTicketDetailsFragment;

/**
 *  @Desc
 *   this activity class is used to handle  the page navigations of my cart.
 */
public class EmVenueBaseTicketActivity extends FragmentActivity {

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    String tournamentid;
    /**
     * When an intent is present, each of these fields takes getStringExtra's result, so a missing
     * extra leaves null here instead of the empty default.
     */
    String header = "", desc = "", date = "",enddate = "", place = "";
    String emExternalEventID = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emvenue_base_ticket_activity);

        if (getIntent() != null) {
            tournamentid = getIntent().getStringExtra("tournamentid");
            header = getIntent().getStringExtra("header");
            desc = getIntent().getStringExtra("desc");
            date = getIntent().getStringExtra("date");
            enddate = getIntent().getStringExtra("enddate");
            place = getIntent().getStringExtra("place");
            emExternalEventID = getIntent().getStringExtra("emExternalEventID");
        }
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        EmvenueTicketDetailsFragment fragmentObject = new EmvenueTicketDetailsFragment();
        Bundle fragmentBundle = new Bundle();

        // The keys match the intent extra names, so the details fragment reads the same names the
        // launcher wrote, and missing extras are passed on as null.
        fragmentBundle.putString("tournamentid", tournamentid);
        fragmentBundle.putString("header", header);
        fragmentBundle.putString("desc", desc);
        fragmentBundle.putString("date", date);
        fragmentBundle.putString("place", place);
        fragmentBundle.putString("enddate",enddate);
        fragmentBundle.putString("emExternalEventID",emExternalEventID);

        fragmentObject.setArguments(fragmentBundle);
        // The first fragment is not added with addToBackStack, so a back press with no later
        // entries finishes the activity instead of showing an empty container.
        fragmentTransaction.replace(R.id.frame_container, fragmentObject,
                getResources().getString(R.string.ticketdetails)).commit();
    }

    @Override
    public void onBackPressed() {
        // When the cart fragment has set Ordercalling to 1, the flag is cleared and the top
        // back-stack entry is popped. super.onBackPressed still runs afterwards in both cases.
        if (EmvenueMyCartFragment.Ordercalling == 1) {
            EmvenueMyCartFragment.Ordercalling = 0;
            getSupportFragmentManager().popBackStack();
        }


        super.onBackPressed();
    }
}
