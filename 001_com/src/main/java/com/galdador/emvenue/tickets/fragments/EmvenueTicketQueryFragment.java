/*
 * Shows a customer sign-in screen whose site and data source come from the "emkit_info"
 * preferences, with a generic data source from resources when no client id is stored. The login
 * button opens the cart, the register link adds the signup fragment over this one, and done closes
 * the activity. getTicketCustomerQuery builds a customer_query request from resource header values
 * and the typed email and pin, serializes it with Gson, and runs it on an async task with this
 * fragment as the notifier. The success callback parses the reply and logs the customer's company
 * name. The query method relies on onCreateView having set the fields it reads.
 */
package com.galdador.emvenue.tickets.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galdador.emkit.main.vendor.EmVendorUtility;
import com.galdador.emvenue.main.R;
import com.galdador.emvenue.tickets.asynctask.TicketCustomerQueryAsyncTask;
import com.galdador.emvenue.tickets.holder.TicketBody;
import com.galdador.emvenue.tickets.holder.TicketCommand;
import com.galdador.emvenue.tickets.holder.TicketHeader;
import com.galdador.emvenue.tickets.notifier.TicketCustomerQueryNotifier;
import com.galdador.emvenue.utils.EmVenueUtility;
import com.galdador.emvenue.utils.Logger;
import com.google.gson.Gson;

public class EmvenueTicketQueryFragment extends Fragment implements TicketCustomerQueryNotifier {
    Button login_button;
    String TAG = EmvenueTicketQueryFragment.class.getSimpleName();
    TextView textlink;
    TextView title_textview, done_textview;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    String client_id, dsn;
    EditText email, password;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.emvenue_ticket_customer_query_fragment, container, false);

        SharedPreferences ticketpref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        client_id = ticketpref.getString("client_id", null);
        dsn = ticketpref.getString("dsn", null);
        // Without a client id, the stored dsn is replaced even if present. With a client id but no
        // stored dsn, dsn stays null.
        if (client_id == null) {
            // use generic dsn
            dsn = getString(R.string.emvenue_tm_api_dsn);
        }
        email = (EditText) v.findViewById(R.id.email);
        password = (EditText) v.findViewById(R.id.password);
        login_button = (Button) v.findViewById(R.id.login_button);
        email.setText("customer@mail.example");
        password.setText("PASSWORD_PLACEHOLDER");
        title_textview = (TextView) v.findViewById(R.id.title_textview);
        done_textview = (TextView) v.findViewById(R.id.done_textview);
        textlink = (TextView) v.findViewById(R.id.textlink);
        textlink.setTypeface(EmVendorUtility.UniversLTStdCn);
        title_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
        done_textview.setTypeface(EmVendorUtility.UniversLTStdCn);

        done_textview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        login_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                EmVenueUtility utility = new EmVenueUtility();
                // Opens the cart through a new EmVenueUtility instance; this click does not call
                // getTicketCustomerQuery.
                utility.openCart(getActivity());

            }
        });

        v.findViewById(R.id.registerlink).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                fragmentManager = getActivity().getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                EmvenueTicketSignupFragment fragment = new EmvenueTicketSignupFragment();
                // Uses add rather than replace, so this fragment stays underneath the signup
                // fragment. No back stack entry is recorded.
                fragmentTransaction.add(R.id.frame_container, fragment).commit();

            }
        });
        return v;
    }

    /**
     * Reads the email and password fields and the dsn and client_id fields, so it must run after
     * onCreateView. client_id may be null here, and Gson leaves null fields out of the JSON by
     * default.
     */
    public void getTicketCustomerQuery() {
        TicketBody ticketBody = new TicketBody();
        TicketHeader ticketHeader = new TicketHeader();
        TicketCommand ticketCommand = new TicketCommand();
        ticketHeader.setVer(getResources().getInteger(R.integer.emvenue_tm_api_ver));
        ticketHeader.setSrc_sys_type(getResources().getInteger(R.integer.emvenue_tm_api_systype));
        ticketHeader.setSrc_sys_name(getResources().getString(R.string.emvenue_tm_api_sysname));
        ticketHeader.setArchtics_version(getResources().getString(R.string.emvenue_tm_api_archticsver));
        ticketCommand.setCmd("customer_query");
        ticketCommand.setRef("optional-reference");
        ticketCommand.setUid(getString(R.string.emvenue_tm_api_uid));
        ticketCommand.setDsn(dsn);
        ticketCommand.setSite_name(client_id);

        ticketCommand.setEmail(email.getText().toString());
        ticketCommand.setPin(password.getText().toString());

        ticketBody.setCommand1(ticketCommand);
        ticketBody.setHeader(ticketHeader);

        Gson gson = new Gson();
        String bodyJson = gson.toJson(ticketBody);
        Logger.i(TAG, "the response of body json is built");
        // The task gets this fragment as its notifier; results come back through
        // ticketCustomerQuerySuccess or ticketCustomerQueryFailure.
        TicketCustomerQueryAsyncTask ticketCustomerQueryAsync = new TicketCustomerQueryAsyncTask(this, getActivity());
        ticketCustomerQueryAsync.execute(bodyJson);

    }

    @Override
    public void ticketCustomerQuerySuccess(String res) {
        Logger.i(TAG, "ticketCustomerQuery Success");

        // A null reply is ignored; otherwise the company name is logged only when command1 and its
        // customer are both present.
        if (res != null) {
            Gson gson = new Gson();
            TicketBody ticketBody = gson.fromJson(res, TicketBody.class);
            if (ticketBody.getCommand1() != null) {
                if (ticketBody.getCommand1().getCustomer() != null) {
                    Logger.i(TAG, "ticketCustomerQuerySuccess ticketBody" + ticketBody.getCommand1().getCustomer().getCompany_name());

                }

            }

        }
    }

    @Override
    public void ticketCustomerQueryFailure() {
    }

}
