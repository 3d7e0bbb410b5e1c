/*
 * Lets the user choose between signing in and signing up for a ticket account, and takes them on
 * once an account id exists. Tapping the sign-in text opens a deep link from the venue config
 * through an ACTION_VIEW intent. Tapping the bottom layout pushes EmvenueTicketSignupFragment onto
 * the back stack. Each time the fragment resumes it reads the static EmVenue.currentAccountId,
 * which a successful sign-up sets, and EmVendorWalletTabFragment.walletCompleted. From these it
 * either leaves the screen or opens the wallet dialog with the amountdetails and source taken from
 * its arguments.
 */
package com.galdador.emvenue.tickets.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdador.emkit.main.vendor.EmVendorWalletTabFragment;
import com.galdador.emkit.main.vendor.EmvendorWalletDialogActivity;
import com.galdador.emvenue.main.EmVenue;
import com.galdador.emvenue.main.EmVenueViewType;
import com.galdador.emvenue.main.R;
import com.galdador.emvenue.utils.EmVenueUtility;

public class EmvenueTicketSigninChoiceFragment extends Fragment {

    RelativeLayout bottom_layout;
    /**
     * A new transaction is begun on every tap because a FragmentTransaction can be committed only
     * once.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.emvenue_ticket_signin_choice_fragment, container, false);

        // Arguments are optional; without them amountdetails and source stay null and onResume
        // forwards those nulls as extras.
        if(getArguments() != null) {
            amountdetails = getArguments().getString("amountdetails");
            source = getArguments().getString("source");
        }

        TextView account_textview = (TextView)v.findViewById(R.id.account_textview);
        TextView signup_textview = (TextView)v.findViewById(R.id.signup_textview);
        TextView signin_textview = (TextView)v.findViewById(R.id.signin_textview);
        TextView gettickets_textview = (TextView)v.findViewById(R.id.gettickets_textview);
        TextView ticketmaster_textview = (TextView)v.findViewById(R.id.ticketmaster_textview);
        bottom_layout = (RelativeLayout) v.findViewById(R.id.bottom_layout);
        account_textview.setTypeface(EmVenueUtility.UniversLTStdCn);
        signup_textview.setTypeface(EmVenueUtility.UniversLTStdCn);
        signin_textview.setTypeface(EmVenueUtility.UniversLTStdCn);
        gettickets_textview.setTypeface(EmVenueUtility.UniversLTStdCn);
        ticketmaster_textview.setTypeface(EmVenueUtility.UniversLTStdBoldCn);


        signin_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the URL whose deeplink id equals the account-manager view type value;
                // an empty string comes back when none matches.
                String deepUrl = getDeeplinkFromConfig(EmVenueViewType.EMVENUE_ACCOUNTMANAGER.getValue());
                // A %s placeholder in the configured URL is replaced with the emkitAPIKey string;
                // a URL without a placeholder is returned unchanged, because String.format ignores
                // extra arguments.
                deepUrl = String.format(deepUrl,getActivity().getResources().getString(R.string.emkitAPIKey));
                try {
                    Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
                    deeplinkIntent.setData(Uri.parse(deepUrl));
                    // FLAG_ACTIVITY_NEW_TASK lets the handling app start in its own task instead
                    // of on top of this activity's stack.
                    deeplinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(deeplinkIntent);
                } catch (ActivityNotFoundException e) {
                    // Reached when no installed app can handle the deep link, so the tap ends with
                    // a short message instead of a crash.
                    Toast.makeText(getActivity(), R.string.emvenue_ticket_signin_unavailable, Toast.LENGTH_SHORT).show();
                }
            }
        });

        bottom_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentManager = getActivity().getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                EmvenueTicketSignupFragment fr = new EmvenueTicketSignupFragment();
                // replace, so this fragment is stopped under the sign-up screen and resumes again
                // when sign-up leaves with popBackStack through the back-stack entry.
                // commitAllowingStateLoss does not throw after state is saved, but the transaction
                // can be lost on restore.
                fragmentTransaction.replace(R.id.frame_container, fr);
                fragmentTransaction.addToBackStack(null).commitAllowingStateLoss();
            }
        });
        return v;
    }


    /**
     * Does a linear scan of the config's deeplinks and returns the first match. A null or empty
     * list, or no matching id, gives an empty string, and later entries with the same id are never
     * reached.
     */
    private String getDeeplinkFromConfig(int section) {
        String deeplinkurl = "";
        if (EmVenue.venueConfig.getDeeplinks() == null || EmVenue.venueConfig.getDeeplinks().size() <= 0) {
            return deeplinkurl;
        }
        for (int i = 0; i < EmVenue.venueConfig.getDeeplinks().size(); i++) {

            if (section == EmVenue.venueConfig.getDeeplinks().get(i).getDeeplink_id()){
                deeplinkurl = EmVenue.venueConfig.getDeeplinks().get(i).getDeeplink_url();
                break;
            }

        }
        return deeplinkurl;
    }

    /**
     * Set from the fragment arguments in onCreateView and passed on unchanged as extras to
     * EmvendorWalletDialogActivity in onResume.
     */
    String amountdetails,source;


    @Override
    public void onResume() {
        super.onResume();
        // While no account id has been stored, resuming does nothing. After sign-up succeeds and
        // pops back here, this branch runs.
        if (EmVenue.currentAccountId != null) {
            // Wallet flow already finished (1 or 2): leave this screen, otherwise open the wallet dialog
            if (EmVendorWalletTabFragment.walletCompleted == 1 ||
                    EmVendorWalletTabFragment.walletCompleted == 2) {
                getActivity().getSupportFragmentManager().popBackStack();
            } else {
                Intent i = new Intent(getActivity(), EmvendorWalletDialogActivity.class);
                i.putExtra("amountdetails",amountdetails);
                i.putExtra("source",source);
                getActivity().startActivity(i);
            }
        }
    }
}
