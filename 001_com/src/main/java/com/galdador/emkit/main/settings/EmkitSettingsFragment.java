/*
 * Builds the settings screen and keeps its two toggles in step with the SDK and with the
 * "emkit_info" preferences, where each state is a "1" or "0" string. onCreateView reads the SDK's
 * current location and audio status and writes it to those preferences. getSwitchDetails then
 * copies the preferences into the switches. Only after that are the listeners attached. Turning
 * location on, or audio either way, takes effect at once. Turning location off goes through
 * showWarning, which applies it only on OK. Logout resets stored state, stops the SDK and, one
 * second later, clears its data with this fragment as the notifier. onClearingSuccess then
 * re-initialises it and opens the member login view.
 */
package com.galdador.emkit.main.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.galdador.emkit.main.CleanCardNotifier;
import com.galdador.emkit.main.EmViewType;
import com.galdador.emkit.main.EmkitGPSTracker;
import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.EmkitReportUserLocationNotifier;
import com.galdador.emkit.main.GimbalNotifier;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.PreIniteMkitNotifier;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.scavengerhunt.ScavengerHuntConfig;
import com.galdador.emkit.main.vendor.EmVendorChooserActivity;
import com.galdador.emkit.main.vendor.EmVendorSigninActivity;
import com.galdador.emkit.main.vendor.EmVendorUtility;

public class EmkitSettingsFragment extends Fragment implements GimbalNotifier, CleanCardNotifier, PreIniteMkitNotifier {
    /**
     * Log tag passed to every Logger call in this fragment and its adapter.
     */
    String TAG = EmkitSettingsActivity.class.getSimpleName();
    ListView settingsListView;
    private Switch locationSwitch, audioScanSwitch;
    private String[] settingList;
    /**
     * Cached SDK instance; getEmkit fetches it again if this is still null.
     */
    private EmkitInitialization eMkit;
    private RelativeLayout notification_layout, logout_layout;
    RelativeLayout navigation_layout;
    private TextView emkit_emp2id;
    RelativeLayout mainlayout;
    private ScavengerHuntConfig scavengerHuntConfig;
    /**
     * List font loaded once in onCreateView and read by the adapter for every row; it stays null
     * if loading fails.
     */
    private Typeface face;
    /**
     * Activity captured in the logout Yes handler so that the delayed clear and onClearingSuccess
     * reuse it instead of calling getActivity() later.
     */
    private FragmentActivity logoutActivity;
    TextView title_textView;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.emkit_settings_activity, container, false);
        EmVendorUtility emVendorUtility = new EmVendorUtility();
        // Sends the screen-view and screen-name resource strings with the value "Settings" as this
        // screen's properties.
        emVendorUtility.updateReqProperties(getResources().getString(R.string.emkit_screen_view), getResources().getString(R.string.emkit_screen_name), "Settings");

        emkit_emp2id = (TextView) view.findViewById(R.id.emkit_emp2id);
        emkit_emp2id.setText(EmkitInstance.getInstance(getActivity().getApplicationContext()).geteMp2UserId());
        settingsListView = (ListView) view.findViewById(R.id.settingsListView);




        // The row labels come from this array; click handling and the adapter treat index 0 as the
        // location row, 1 as notifications and 2 as About.
        settingList = getResources().getStringArray(R.array.settings_items);


        SettingsAdapter adapter = new SettingsAdapter(getActivity(), settingList);

        settingsListView.setAdapter(adapter);
        eMkit = EmkitInstance.getInstance(getActivity().getApplicationContext());
        locationSwitch = (Switch) view.findViewById(R.id.location_switch);
        audioScanSwitch = (Switch) view.findViewById(R.id.audio_switch);
        notification_layout = (RelativeLayout) view.findViewById(R.id.notifiaction_layout);
        logout_layout = (RelativeLayout) view.findViewById(R.id.logout_layout);


        // The SDK reports location as a string, and only "1" counts as on. Any other value is
        // stored as "0".
        String locationStatus = getEmkit().getLocationSettings(getActivity().getApplicationContext());
        if (locationStatus.equals("1")) {

            SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE); // 0 - for private mode
            SharedPreferences.Editor editor1 = pref.edit();
            editor1.putString("locationswitchValue", "1");
            editor1.commit();

        }
        else {

            SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE); // 0 - for private mode
            SharedPreferences.Editor editor11 = pref.edit();
            editor11.putString("locationswitchValue", "0");
            editor11.commit();


        }

        Logger.i(TAG,"locationStatus" +locationStatus);

        // Audio status is a boolean, mapped to the same "1"/"0" strings used for location.
        boolean audioStatus = getEmkit().getAudioScanStatus(getActivity().getApplicationContext());

        if (audioStatus == true)
        {
            SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE); // 0 - for private mode
            SharedPreferences.Editor editor1 = pref.edit();
            editor1.putString("audioswitchValue", "1");
            editor1.commit();

        }
        else
        {

            SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE); // 0 - for private mode
            SharedPreferences.Editor editor11 = pref.edit();
            editor11.putString("audioswitchValue", "0");
            editor11.commit();

        }

        // Must run before the listeners below are set. Otherwise setChecked would fire them, and
        // an unchecked location switch would pop the warning dialog while the screen is being
        // built.
        getSwitchDetails();


        locationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                // Enabling is applied to the SDK and stored at once. Disabling is deferred to
                // showWarning, and neither the SDK nor the stored value changes until the user
                // confirms.
                if (isChecked)
                {
                    getEmkit().locationSettings(getActivity().getApplicationContext(), "1");

                    SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE); // 0 - for private mode
                    SharedPreferences.Editor editor1 = pref.edit();
                    editor1.putString("locationswitchValue", "1");
                    editor1.commit();



                }

                else {
                    String message = getResources().getString(R.string.emkit_settings_proximity_tracking_msg_body);
                    showWarning(message, buttonView, isChecked);
                }
            }
        });

        audioScanSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Audio needs no confirmation: both directions go straight to the SDK and to
                // "audioswitchValue".
                if (isChecked) {
                    getEmkit().audioScanSettings(getActivity().getApplicationContext(), true);
                    SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE); // 0 - for private mode
                    SharedPreferences.Editor editor1 = pref.edit();
                    editor1.putString("audioswitchValue", "1");
                    editor1.commit();
                }

                else {
                    getEmkit().audioScanSettings(getActivity().getApplicationContext(), false);

                    SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE); // 0 - for private mode
                    SharedPreferences.Editor editor1 = pref.edit();
                    editor1.putString("audioswitchValue", "0");
                    editor1.commit();
                }
            }
        });
        settingsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 1 opens notifications. CLEAR_TOP brings an existing copy of that activity
                // forward and drops those above it instead of stacking a new one.
                if (position == 1) {
                    Intent notificationIntent = new Intent(getActivity().getApplicationContext(), EmkitNotificationActivity.class);
                    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(notificationIntent);
                }
                else if (settingList[position].equals(settingList[2])) {
                    Intent i = new Intent(getActivity(), EmkitAboutActivity.class);
                    startActivity(i);
                }

            }
        });

        notification_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent notificationIntent = new Intent(getActivity().getApplicationContext(), EmkitNotificationActivity.class);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(notificationIntent);
            }
        });
        logout_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a signed-in user reaches the logout dialog; otherwise this click does
                // nothing.
                if (!EmkitInstance.getInstance(getActivity()).isUserSignedIntoSkidata(getActivity())) {
                    return;
                }
                EmVendorUtility emVendorUtility=new EmVendorUtility();
                // Logs a "logout" button event under the settings log category before the
                // confirmation is shown.
                emVendorUtility.callButtonLogevent(getActivity(),(getResources().getString(R.string.emkit_log_cat_settings)),"logout");
                logoutDialog();
            }
        });
        scavengerHuntConfig = EmkitInstance.getScavengerHuntConfig(getActivity().getApplicationContext());
        // Any exception while building the font, such as a missing asset file or a missing config
        // section, is swallowed so the screen still builds with face left null.
        try {
            face = Typeface.createFromAsset(getResources().getAssets(),
                    "fonts/emkitfonts/"+scavengerHuntConfig.getSETTINGS().getLISTVIEW().getFONTNAME());
        }catch (Exception e)
        {

        }

        title_textView = (TextView) view.findViewById(R.id.title_textView);
        navigation_layout = (RelativeLayout) view.findViewById(R.id.navigation_layout);
        mainlayout= (RelativeLayout) view.findViewById(R.id.mainlayout);

        TextView location_textView= (TextView) view.findViewById(R.id.location_textView);
        TextView scan_textView= (TextView) view.findViewById(R.id.scan_textView);
        TextView notifiaction_textView= (TextView) view.findViewById(R.id.notifiaction_textView);
        TextView logout_textView = (TextView) view.findViewById(R.id.logout_textView);
        logout_textView.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        EmkitInitialization emkitInstance=EmkitInstance.getInstance(getActivity());
        // The same row serves as Logout when signed in and Login otherwise.
        if(emkitInstance.isUserSignedIntoSkidata(getActivity()))
        {
            logout_textView.setVisibility(View.VISIBLE);
            logout_textView.setText(getResources().getString(R.string.logout));
        }
        else
        {
            logout_textView.setText(getResources().getString(R.string.emkit_login));
            // In the signed-out case this listener opens the vendor chooser and finishes the host
            // activity.
            logout_textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(getActivity(), EmVendorChooserActivity.class);
                    startActivity(i);
                    getActivity().finish();
                }
            });

        }

        // An empty config string means the layout's own default is kept. The same rule applies to
        // each styling check below.
        if(! scavengerHuntConfig.getSETTINGS().getNAVIGATIONBAR().getTITLE().equals(""))
        {
            title_textView.setText(EmkitInstance.getScavengerHuntConfig().getSETTINGS().getNAVIGATIONBAR().getTITLE());
        }
        try {
            // This local face shadows the field; it holds the navigation-bar font and is used only
            // for the title.
            Typeface face = Typeface.createFromAsset(getResources().getAssets(),
                    "fonts/emkitfonts/" + scavengerHuntConfig.getSETTINGS().getNAVIGATIONBAR().getFONTNAME());
            title_textView.setTypeface(face);
        }catch (Exception e)
        {

        }

        // The size string is parsed as a float; for example, "18" gives 18f, which
        // setTextSize(float) reads as scaled pixels.
        if(! scavengerHuntConfig.getSETTINGS().getNAVIGATIONBAR().getFONTSIZE().equals(""))
        {
            title_textView.setTextSize(Float.parseFloat(EmkitInstance.getScavengerHuntConfig().getSETTINGS().getNAVIGATIONBAR().getFONTSIZE()));
        }
        if(! scavengerHuntConfig.getSETTINGS().getNAVIGATIONBAR().getTEXTCOLOR().equals(""))
        {
            // Config colours are stored without the '#'. For example, "FF0000" becomes "#FF0000",
            // which parseColor reads as opaque red.
            title_textView.setTextColor(Color.parseColor("#"+EmkitInstance.getScavengerHuntConfig().getSETTINGS().getNAVIGATIONBAR().getTEXTCOLOR()));
        }

        if(! scavengerHuntConfig.getSETTINGS().getNAVIGATIONBAR().getTINTCOLOR().equals(""))
        {
            navigation_layout.setBackgroundColor(Color.parseColor("#"+EmkitInstance.getScavengerHuntConfig().getSETTINGS().getNAVIGATIONBAR().getTINTCOLOR()));
        }



        // For list rows, both "" and "0" mean keep the default size; the title check above tests
        // only "".
        if(! scavengerHuntConfig.getSETTINGS().getLISTVIEW().getFONTSIZE().equals(""))
        {
            if (!EmkitInstance.getScavengerHuntConfig().getSETTINGS().getLISTVIEW().getFONTSIZE().equals("0")) {
                location_textView.setTextSize(Float.parseFloat(EmkitInstance.getScavengerHuntConfig().getSETTINGS().getLISTVIEW().getFONTSIZE()));
                scan_textView.setTextSize(Float.parseFloat(EmkitInstance.getScavengerHuntConfig().getSETTINGS().getLISTVIEW().getFONTSIZE()));
                notifiaction_textView.setTextSize(Float.parseFloat(EmkitInstance.getScavengerHuntConfig().getSETTINGS().getLISTVIEW().getFONTSIZE()));
                logout_textView.setTextSize(Float.parseFloat(EmkitInstance.getScavengerHuntConfig().getSETTINGS().getLISTVIEW().getFONTSIZE()));
            }
        }

        // The text colour is applied to three of the labels; the logout label keeps its own
        // colour.
        if(! scavengerHuntConfig.getSETTINGS().getLISTVIEW().getTEXTCOLOR().equals(""))
        {
            location_textView.setTextColor(Color.parseColor("#"+EmkitInstance.getScavengerHuntConfig().getSETTINGS().getLISTVIEW().getTEXTCOLOR()));
            scan_textView.setTextColor(Color.parseColor("#"+EmkitInstance.getScavengerHuntConfig().getSETTINGS().getLISTVIEW().getTEXTCOLOR()));
            notifiaction_textView.setTextColor(Color.parseColor("#"+EmkitInstance.getScavengerHuntConfig().getSETTINGS().getLISTVIEW().getTEXTCOLOR()));
        }

        Logger.i(TAG,"cell bg color"+scavengerHuntConfig.getMAPS().getLISTVIEW().getCELLBGCOLOR());
        // The cell background colour is painted on the whole main layout, and the adapter paints
        // it again on each list row.
        if(! scavengerHuntConfig.getSETTINGS().getLISTVIEW().getCELLBGCOLOR().equals(""))
        {
            mainlayout.setBackgroundColor(Color.parseColor("#"+scavengerHuntConfig.getSETTINGS().getLISTVIEW().getCELLBGCOLOR()));
        }

        // Uses the same list font file as the face field, loaded again into a local for the fixed
        // labels on this screen.
        try {
            Typeface face = Typeface.createFromAsset(getResources().getAssets(),
                    "fonts/emkitfonts/" + scavengerHuntConfig.getSETTINGS().getLISTVIEW().getFONTNAME());
            location_textView.setTypeface(face);
            scan_textView.setTypeface(face);
            notifiaction_textView.setTypeface(face);

        }catch (Exception e)
        {

        }

        return view;
    }

    // Restores the switch states from the shared preferences
    public void getSwitchDetails()
    {
        // A missing key gives null, and then the switch keeps whatever state the layout gave it. A
        // stored value other than "1" unchecks the switch.
        SharedPreferences pref=getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        String locationswitchValue=pref.getString("locationswitchValue",null);
        String audioswitchValue=pref.getString("audioswitchValue",null);
        Logger.i(TAG,"audioswitchValue"+audioswitchValue);
        if(locationswitchValue!=null)
        {
            if(locationswitchValue.equals("1")){
                locationSwitch.setChecked(true);
            }
            else {
                locationSwitch.setChecked(false);
            }

        }

        if(audioswitchValue!=null)
        {
            if(audioswitchValue.equals("1")){
                audioScanSwitch.setChecked(true);
            }
            else {
                audioScanSwitch.setChecked(false);
            }

        }
    }


    /**
     * Falls back to a fresh lookup if the cached instance is null. It uses the application context
     * so the instance is not tied to this activity.
     */
    private EmkitInitialization getEmkit()
    {
        if(eMkit == null)
        {
            eMkit = EmkitInstance.getInstance(getActivity().getApplicationContext());
        }

        return eMkit;
    }


    /**
     * View holder stored in each row view's tag so recycled rows skip findViewById.
     */
    static class VenueWidgetHolder {
        TextView setting_textView;
        Switch settingSwitch;
        ImageView arrow_imageView;
    }

    /**
     * Renders the labels from settingList. Row 0 gets a location switch wired the same way as
     * locationSwitch. Its location-report callbacks only log.
     */
    public class SettingsAdapter extends BaseAdapter implements EmkitReportUserLocationNotifier {

        Context context;
        LayoutInflater mInflater;
        String[] settingsList;
        /**
         * Shared across getView calls and reassigned on every call, so it only ever refers to the
         * row being bound.
         */
        VenueWidgetHolder widgetHolder = null;

        public SettingsAdapter(Context context, String[] settingsList) {
            this.context = context;
            this.settingsList = settingsList;
        }

        @Override
        public int getCount() {

            return settingsList.length;
        }

        @Override
        public Object getItem(int position) {
            return settingsList[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The inflater is looked up again on every call; it is only used when no recycled view
            // is passed in.
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (convertView == null) {
                // When convertView is null a new row is inflated and its holder is built and
                // tagged; otherwise the holder is read back from the tag.
                convertView = mInflater.inflate(R.layout.emkit_settings_list_item, null);

                widgetHolder = new VenueWidgetHolder();
                widgetHolder.setting_textView = (TextView) convertView.findViewById(R.id.setting_textView);
                widgetHolder.settingSwitch    = (Switch) convertView.findViewById(R.id.settingSwitch);
                widgetHolder.arrow_imageView = (ImageView) convertView.findViewById(R.id.arrow_imageView);
                convertView.setTag(widgetHolder);
            } else {
                widgetHolder = (VenueWidgetHolder) convertView.getTag();
            }
            widgetHolder.setting_textView.setText(settingsList[position]);

            // Only row 0 shows a switch. The arrow is hidden on every row.
            if (position == 0) {
                widgetHolder.settingSwitch.setVisibility(View.VISIBLE);
                widgetHolder.arrow_imageView.setVisibility(View.GONE);

            } else {
                widgetHolder.settingSwitch.setVisibility(View.GONE);
                widgetHolder.arrow_imageView.setVisibility(View.GONE);
            }

            if (! scavengerHuntConfig.getSETTINGS().getLISTVIEW().getFONTSIZE().equals(""))
            {
                if (!EmkitInstance.getScavengerHuntConfig().getSETTINGS().getLISTVIEW().getFONTSIZE().equals("0")) {
                    widgetHolder.setting_textView.setTextSize(Float.parseFloat(EmkitInstance.getScavengerHuntConfig().getSETTINGS().getLISTVIEW().getFONTSIZE()));
                }
            }
            if(! scavengerHuntConfig.getSETTINGS().getLISTVIEW().getTEXTCOLOR().equals(""))
            {
                widgetHolder.setting_textView.setTextColor(Color.parseColor("#"+EmkitInstance.getScavengerHuntConfig().getSETTINGS().getLISTVIEW().getTEXTCOLOR()));
            }
            Logger.i(TAG,"cell bg color"+scavengerHuntConfig.getMAPS().getLISTVIEW().getCELLBGCOLOR());
            if(! scavengerHuntConfig.getSETTINGS().getLISTVIEW().getCELLBGCOLOR().equals(""))
            {
                convertView.setBackgroundColor(Color.parseColor("#"+scavengerHuntConfig.getSETTINGS().getLISTVIEW().getCELLBGCOLOR()));
            }

            // face may be null if the font failed to load in onCreateView.
            try {
                widgetHolder.setting_textView.setTypeface(face);
            }catch (Exception e)
            {

            }

            // A recycled row still carries the listener from its previous binding. Clearing it
            // first stops the setChecked calls below from firing that listener and calling the SDK
            // or showing the warning.
            widgetHolder.settingSwitch.setOnCheckedChangeListener(null);
            String locationswitchValue = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE).getString("locationswitchValue", null);

            // Only row 0 is synced from the stored location value. If the key is missing, the
            // switch keeps its current state.
            if(position==0&&locationswitchValue!=null )
            {
                if(locationswitchValue.equals("1"))

                    widgetHolder.settingSwitch.setChecked(true);

                else
                    widgetHolder.settingSwitch.setChecked(false);

            }

            widgetHolder.settingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {


                    // Every row gets this listener, but only row 0 acts, so the hidden switches on
                    // other rows do nothing.
                    if(position==0)
                    {

                        if(isChecked)
                        {
                            getEmkit().locationSettings(getActivity().getApplicationContext(), "1");

                            SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE); // 0 - for private mode
                            SharedPreferences.Editor editor1 = pref.edit();
                            editor1.putString("locationswitchValue", "1");
                            editor1.commit();

                        }
                        else
                        {
                            String message = getResources().getString(R.string.emkit_settings_proximity_tracking_msg_body);
                            showWarning(message, buttonView, isChecked);
                        }

                    }
                }
            });

            return convertView;
        }

        /**
         * Location-report results are only logged; nothing on screen changes.
         */
        @Override
        public void onEmkitReportUserLocationSuccess(String value) {
            Logger.i(TAG, "onEmkitReportUserLocationSuccess" + value);
        }

        @Override
        public void onEmkitReportUserLocationFailure() {
            Logger.i(TAG, "onEmkitReportUserLocationFailure");
        }
    }

    // Asks before turning location tracking off; cancelling restores the switch
    private void showWarning(String message, final CompoundButton buttonView, final boolean isChecked) {
        String msgTitle;
        String msgInfo;
        msgInfo = message;
        // Both the title and the body come from string resources; the buttons use fixed "Cancel"
        // and "OK" labels.
        msgTitle = getResources().getString(R.string.emkit_settings_proximity_tracking_msg_header);


        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

        alert.setTitle(msgTitle); //Set Alert dialog title here
        alert.setMessage(msgInfo); //Message here
        // isChecked is false when this dialog is shown, so cancelling sets the switch back to
        // checked. That fires the switch's listener, which calls locationSettings with "1" and
        // stores "1" again.
        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                buttonView.setChecked(!isChecked);
            }
        });

        // Same restore as a back-press cancel: the switch flips back to checked and its listener
        // re-enables location.
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                buttonView.setChecked(!isChecked);

            }
        });

        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Only here is location actually disabled. The SDK is told first, then "0" is
                // stored so getSwitchDetails and the adapter show it as off.
                getEmkit().locationSettings(getActivity().getApplicationContext(), "0");

                SharedPreferences pref=getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE); // 0 - for private mode
                SharedPreferences.Editor editor1=pref.edit();
                editor1.putString("locationswitchValue", "0");
                editor1.commit();


                // GPS updates are stopped only after the user confirms.
                EmkitGPSTracker.getInstance(getActivity()).stopUsingGPS();
            }


        });
        alert.create();
        alert.show();
    }

    /**
     * Shows a themed Yes/No dialog. Yes resets stored state, stops the SDK and schedules the data
     * clear that leads to onClearingSuccess.
     */
    private void logoutDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        alertDialog.setTitle(getResources().getString(R.string.logout));

        alertDialog
                .setMessage(getResources().getString(R.string.logoutmsg));

        // Setting Negative "NO" Button
        alertDialog.setNegativeButton(getResources().getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        // Setting Positive "Yes" Button
        alertDialog.setPositiveButton(getResources().getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Resets the init flag, audio and continue flags to fixed values.
                        // putString with null removes the notification and bubble keys. The
                        // location value is left as it is.
                        SharedPreferences emkitpref=getActivity().getSharedPreferences("emkit_info",Context.MODE_PRIVATE);
                        SharedPreferences.Editor emkiteditor = emkitpref.edit();
                        emkiteditor.putString("EmkitInitFlag", "0");
                        emkiteditor.putString("audioswitchValue","0");
                        emkiteditor.putString("notifypref",null);
                        emkiteditor.putString("bubbleflag",null);
                        emkiteditor.putString("ContinueFlag","false");
                        emkiteditor.commit();

                        SharedPreferences emvenuepref=getActivity().getSharedPreferences("emvenue",Context.MODE_PRIVATE);
                        SharedPreferences.Editor emvenueditor = emvenuepref.edit();
                        // Passing null removes app_id from the "emvenue" preferences.
                        emvenueditor.putString("app_id", null);
                        emvenueditor.commit();



                        // Static counter on the sign-in activity, reset so a later sign-in starts
                        // from zero.
                        EmVendorSigninActivity.signincount = 0;



                        // The SDK steps run in this order: stop monitoring, clean up, then turn
                        // audio scanning off.
                        final EmkitInitialization emkit = getEmkit();
                        emkit.stopGimbalMonitoring(getActivity().getApplicationContext());
                        Logger.i(TAG,"cleanUpEmkit calling");
                        emkit.cleanUpEmkit(getActivity());
                        emkit.audioScanSettings(getActivity().getApplicationContext(), false);
                        logoutActivity = getActivity();
                        // A Handler with no arguments uses the current thread's looper, which is
                        // the main thread in this click callback. The clear therefore runs on the
                        // main thread 1000 ms later.
                        Handler handler=new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Passing this fragment as the notifier makes onClearingSuccess or
                                // onClearingError the next step of logout.
                                emkit.clearGimbalData(logoutActivity, EmkitSettingsFragment.this);

                            }

                        },1000);



                    }
                });

        // Showing Alert Message
        AlertDialog alertDialog1 = alertDialog.create();
        alertDialog1.show();
    }

    /**
     * No action is taken when the card clean succeeds.
     */
    @Override
    public void cleanCardSuccess() {

    }

    @Override
    public void onClearingSuccess() {

        // Relies on logoutActivity having been set by the logout Yes handler. It re-initialises
        // the SDK with that activity before showing the member login view.
        EmkitInstance.getInstance(logoutActivity.getApplicationContext()).init_eMKit(logoutActivity);

        Logger.i(TAG, "emkitLogout onClearingSuccess");
        EmkitInstance.getInstance(logoutActivity).displayeMView(EmViewType.EMVIEW_MEMBERLOGIN);
        // finishAffinity closes this activity and the ones below it in the task that share its
        // affinity, so Back cannot return to the signed-out screens.
        logoutActivity.finishAffinity();

    }

    @Override
    public void onClearingError() {

    }

    @Override
    public void onFrameworkReady(Boolean result) {

        Logger.i(TAG, "emkitLogout onFrameworkReady");
        // Also opens member login and closes the task's activities, but it uses getActivity()
        // rather than the activity saved at logout.
        EmkitInstance.getInstance(getActivity()).displayeMView(EmViewType.EMVIEW_MEMBERLOGIN);
        getActivity().finishAffinity();

    }

    /**
     * The remaining callbacks are required by the implemented interfaces and do nothing in this
     * fragment.
     */
    @Override
    public void onUserIdReceived(String userid) {

    }

    @Override
    public void onUserResponse(String response) {

    }

    @Override
    public void onUserSignUpEmailReceived(boolean flag) {

    }


    @Override
    public void onUpdateReqProperties(String requiredProperties, String data, String eventName) {

    }

    @Override
    public void onUpdateArrayReqProperties(String requiredArrayProperties, String[] testSetArray) {

    }

    @Override
    public void onUpdateSocialData(String type, String json, boolean flag) {

    }
}
