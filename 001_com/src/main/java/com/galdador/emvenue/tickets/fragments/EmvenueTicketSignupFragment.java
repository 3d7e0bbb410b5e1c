/*
 * Registers a new ticket customer and stores the account id it gets back. The login button checks
 * that first name, last name, email and password are not empty. getTicketCustomerQuery then
 * serialises a header and a "Customer_Add" command with Gson and hands the JSON to
 * TicketCustomerQueryAsyncTask, with this fragment as its notifier. ticketCustomerQuerySuccess
 * parses the reply. On success it sets EmVenue.currentAccountId, updates the kit profile and pops
 * the back stack. On failure it shows the server's error detail in a dialog. The dsn comes from
 * shared preferences, or from a resource when none is stored.
 */
package com.galdador.emvenue.tickets.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.vendor.EmVendorUtility;
import com.galdador.emvenue.main.EmVenue;
import com.galdador.emvenue.main.R;
import com.galdador.emvenue.tickets.asynctask.TicketCustomerQueryAsyncTask;
import com.galdador.emvenue.tickets.holder.TicketBody;
import com.galdador.emvenue.tickets.holder.TicketCommand;
import com.galdador.emvenue.tickets.holder.TicketCustomer;
import com.galdador.emvenue.tickets.holder.TicketHeader;
import com.galdador.emvenue.tickets.notifier.TicketCustomerQueryNotifier;
import com.galdador.emvenue.utils.Logger;
import com.google.gson.Gson;

public class EmvenueTicketSignupFragment extends Fragment implements TicketCustomerQueryNotifier{

    String TAG = EmvenueTicketSignupFragment.class.getSimpleName();
    TextView title_textview;
    TextView done_textview;
    EditText firstname,lastname,email,password,address2,city,state,zipcode;
    String client_id;
    String dsn;
    Button login_button;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.emvenue_ticket_signup_fragment, container, false);
        // Preferences are read each time the view is created. A stored dsn overrides the resource
        // default, and a missing dsn key falls back to emvenue_tm_api_dsn.
        SharedPreferences ticketpref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        client_id = ticketpref.getString("client_id",null);
        dsn =  ticketpref.getString("dsn",null);
        if(dsn == null){
            dsn = getString(R.string.emvenue_tm_api_dsn);
        }

        firstname = (EditText) v.findViewById(R.id.firstname);
        lastname = (EditText)v.findViewById(R.id.lastname);
        email = (EditText)v.findViewById(R.id.email);
        password = (EditText)v.findViewById(R.id.password);
        address2 = (EditText)v.findViewById(R.id.address2);
        city = (EditText)v.findViewById(R.id.city);
        state = (EditText)v.findViewById(R.id.state);
        zipcode = (EditText)v.findViewById(R.id.zipcode);
        login_button = (Button)v.findViewById(R.id.login_button);
        title_textview = (TextView)v.findViewById(R.id.title_textview);
        email = (EditText) v.findViewById(R.id.email);
        firstname.setTypeface(EmVendorUtility.UniversLTStdCn);
        lastname.setTypeface(EmVendorUtility.UniversLTStdCn);
        email.setTypeface(EmVendorUtility.UniversLTStdCn);
        password.setTypeface(EmVendorUtility.UniversLTStdCn);
        address2.setTypeface(EmVendorUtility.UniversLTStdCn);
        city.setTypeface(EmVendorUtility.UniversLTStdCn);
        state.setTypeface(EmVendorUtility.UniversLTStdCn);
        zipcode.setTypeface(EmVendorUtility.UniversLTStdCn);
        title_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
        login_button.setTypeface(EmVendorUtility.UniversLTStdCn);
        login_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and only the first empty field is reported. Only the exact
                // empty string fails, so a field holding just spaces passes.
                if(firstname.getText().toString().equals("")){
                    Toast.makeText(getActivity(),"Please Enter Firstname",Toast.LENGTH_SHORT).show();
                }
                else if(lastname.getText().toString().equals("")){
                    Toast.makeText(getActivity(),"Please Enter Lastname",Toast.LENGTH_SHORT).show();
                }
                else if(email.getText().toString().equals("")){
                    Toast.makeText(getActivity(),"Please Enter Email",Toast.LENGTH_SHORT).show();
                }
                else if(password.getText().toString().equals("")){
                    Toast.makeText(getActivity(),"Please Enter Password",Toast.LENGTH_SHORT).show();
                }
                else{
                    getTicketCustomerQuery();
                }
            }
        });
        return v;

    }

    /**
     * Builds the request on the calling thread and starts the network call. Header version and
     * system values come from integer and string resources, while the command carries ref, uid and
     * dsn. Only names, email and password go into the request.
     */
    public void getTicketCustomerQuery(){

        TicketBody ticketBody = new TicketBody();
        TicketHeader ticketHeader = new TicketHeader();
        TicketCommand ticketCommand = new TicketCommand();

        ticketHeader.setVer(getResources().getInteger(R.integer.emvenue_tm_api_ver));
        ticketHeader.setSrc_sys_type(getResources().getInteger(R.integer.emvenue_tm_api_systype));
        ticketHeader.setSrc_sys_name(getResources().getString(R.string.emvenue_tm_api_sysname));
        ticketHeader.setArchtics_version(getResources().getString(R.string.emvenue_tm_api_archticsver));
        ticketCommand.setCmd("Customer_Add");
        ticketCommand.setRef(getString(R.string.emvenue_tm_api_ref));
        ticketCommand.setUid(getString(R.string.emvenue_tm_api_uid));
        ticketCommand.setDsn(dsn);

        TicketCustomer customer = new TicketCustomer();
        customer.setName_first(firstname.getText().toString());
        customer.setName_last(lastname.getText().toString());
        customer.setEmail(email.getText().toString());
        ticketCommand.setCustomer(customer);
        // The password field's text is sent as the command's pin, not inside the customer object.
        ticketCommand.setPin(password.getText().toString());
        ticketBody.setCommand1(ticketCommand);
        ticketBody.setHeader(ticketHeader);
        Gson gson = new Gson();
        // convert java object to JSON format
        String bodyJson = gson.toJson(ticketBody);
        Logger.i(TAG,"the ticketCustomerQuery body json is built");
        // The task takes this fragment as its TicketCustomerQueryNotifier, so the outcome comes
        // back through ticketCustomerQuerySuccess or ticketCustomerQueryFailure.
        TicketCustomerQueryAsyncTask task = new TicketCustomerQueryAsyncTask(this, getActivity());
        task.execute(bodyJson);
    }

    @Override
    public void ticketCustomerQuerySuccess(String res) {
        Logger.i(TAG,"ticketCustomerQuery Success"+res);
        if(res!=null){
            Gson gson = new  Gson();
            TicketBody ticketBody = gson.fromJson(res,TicketBody.class);
            if(ticketBody.getCommand1()!=null) {
                // Success needs both result and sql_code to equal the string "0". For example,
                // result "0" with sql_code "100" goes to the error branch.
                if (ticketBody.getCommand1().getResult().equals("0") && ticketBody.getCommand1().getSql_code().equals("0")) {
                    if (ticketBody.getCommand1().getAcct_id() != null) {
                        // The id is stored before the activity check, so it is kept even if the
                        // fragment has been detached; only the profile update and the pop are
                        // skipped then.
                        EmVenue.currentAccountId = ticketBody.getCommand1().getAcct_id();
                        if (getActivity() == null) {
                            return;
                        }
                        // isBNEvent picks which string resource names the profile property that
                        // receives the account id; the value and the false flag are the same
                        // either way.
                        if(EmVenue.getInstance(getActivity().getApplicationContext()).isBNEvent()) {
                            EmkitInstance.getInstance(getActivity().getApplicationContext()).updateSkidataProfile(getResources().getString(R.string.emvenue_bn_accountid_skidata_prop), ticketBody.getCommand1().getAcct_id(),false);
                        }else {
                            EmkitInstance.getInstance(getActivity().getApplicationContext()).updateSkidataProfile(getResources().getString(R.string.emvenue_accountid_skidata_prop), ticketBody.getCommand1().getAcct_id(),false);
                        }
                        Logger.i(TAG,"ticketCustomerQuery Success ticketBody"+ticketBody.getCommand1().getAcct_id());
                        // Popping returns to EmvenueTicketSigninChoiceFragment, whose onResume now
                        // finds currentAccountId set.
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                } else {
                    // A failure with a missing or empty error_detail, or one arriving after the screen was
                    // left, shows nothing.
                    if(getActivity() != null && ticketBody.getCommand1().getError_detail()!=null && !ticketBody.getCommand1().getError_detail().equals("")){
                        errorDialog(ticketBody.getCommand1().getError_detail());
                    }
                }
            }
        }
    }

    @Override
    public void ticketCustomerQueryFailure() {

    }

    /**
     * Needs an attached activity, which the caller checks. It shows a dialog themed with emkit's
     * AboutDialog style, with an empty title, the given message and one OK button that only
     * dismisses it.
     */
    private void errorDialog(String msg)
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(getActivity(), com.galdador.emkit.main.R.style.AboutDialog));
        alertDialog.setTitle("");
        alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.emvenue_ok_text), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        alertDialog.setMessage(msg);
        AlertDialog alertDialog1 = alertDialog.create();
        alertDialog1.show();
    }



}
