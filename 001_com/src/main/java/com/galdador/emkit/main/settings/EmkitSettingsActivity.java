/*
 * Settings screen that lets the user switch location tracking and audio scanning on or off, open
 * the notification and about screens, and log out. In onCreate the SDK's current state is copied
 * into the emkit_info preferences as "1"/"0" strings. The switches are then restored from those
 * strings, and only after that are change listeners attached; each later change both calls the SDK
 * and rewrites the matching preference. Turning location off goes through a confirmation dialog
 * that applies the change only on OK. Logout resets several preference keys, stops and cleans up
 * the SDK, and clears Gimbal data after one second, then relies on the clearing and
 * framework-ready callbacks to reinitialise, show the member login view and close the task's
 * activities. Colours, sizes and fonts come from the scavenger hunt configuration, where an empty
 * string keeps the layout's default.
 */
package com.galdador.emkit.main.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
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
import com.galdador.emkit.main.vendor.EmVendorSigninActivity;
import com.galdador.emkit.main.vendor.EmVendorUtility;

/**
 * Implements three notifier interfaces so that it can be handed to the SDK as the listener during
 * logout; only onClearingSuccess and onFrameworkReady do any work.
 */
public class EmkitSettingsActivity extends Activity implements GimbalNotifier,CleanCardNotifier,PreIniteMkitNotifier {

    /**
     * Cached SDK handle; read it through getEmkit, which reloads it from EmkitInstance if it is
     * null.
     */
    private EmkitInitialization eMkit;
    private Switch locationSwitch,audioScanSwitch;
    private RelativeLayout notification_layout,logout_layout;
    /**
     * Labels from the settings_items array; the list click handler acts on indexes 1 and 2, and
     * the adapter treats index 0 as the switch row.
     */
    private String[] settingList;
    ListView settingsListView;
    String TAG = EmkitSettingsActivity.class.getSimpleName();
    private TextView emkit_emp2id;
    /**
     * Also read by the adapter's getView, so it must be assigned before any list row is bound.
     */
    private ScavengerHuntConfig scavengerHuntConfig;
    /**
     * List font loaded once in onCreate and reused for every adapter row; it stays null if the
     * asset could not be loaded.
     */
    private Typeface face;
    TextView title_textView;
    RelativeLayout navigation_layout,mainlayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emkit_settings_activity);
        emkit_emp2id=(TextView)findViewById(R.id.emkit_emp2id);
       emkit_emp2id.setText(EmkitInstance.getInstance(getApplicationContext()).geteMp2UserId());
        settingsListView=(ListView)findViewById(R.id.settingsListView);
        settingList=getResources().getStringArray(R.array.settings_items);
        SettingsAdapter adapter=new SettingsAdapter(this,settingList);
        settingsListView.setAdapter(adapter);
        eMkit=EmkitInstance.getInstance(getApplicationContext());
        locationSwitch=(Switch)findViewById(R.id.location_switch);
        audioScanSwitch=(Switch)findViewById(R.id.audio_switch);
        notification_layout=(RelativeLayout)findViewById(R.id.notifiaction_layout);
        logout_layout=(RelativeLayout)findViewById(R.id.logout_layout);
        // Any location value other than "1" is stored as "0", so the pref only ever holds those
        // two strings; for example "2" becomes "0".
        String locationStatus = getEmkit().getLocationSettings(getApplicationContext());
        if(locationStatus.equals("1")){
            SharedPreferences pref = getSharedPreferences("emkit_info", Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("locationswitchValue", "1");
            editor.commit();
        }else {
            SharedPreferences pref = getSharedPreferences("emkit_info", Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("locationswitchValue", "0");
            editor.commit();
        }
        Logger.i(TAG,"locationStatus"+locationStatus);
        // Same mirroring for audio scanning: true is stored as "1" and false as "0".
        boolean audioStatus = getEmkit().getAudioScanStatus(getApplicationContext());
        if(audioStatus){
            SharedPreferences pref = getSharedPreferences("emkit_info", Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("audioswitchValue", "1");
            editor.commit();
        }else {
            SharedPreferences pref = getSharedPreferences("emkit_info", Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("audioswitchValue", "0");
            editor.commit();
        }

        // Runs before the listeners below are attached, so restoring the checked state calls no
        // SDK method and shows no dialog.
        getSwitchDetails();

// Turning the switch on applies location at once; turning it off only asks, and showWarning either
// persists the change or flips the switch back.
locationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            getEmkit().locationSettings(getApplicationContext(),"1");
            SharedPreferences pref = getSharedPreferences("emkit_info", Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("locationswitchValue", "1");
            editor.commit();
        }else{
            String message=getResources().getString(R.string.emkit_settings_proximity_tracking_msg_body);
          showWarning(message, buttonView, isChecked);
        }
    }
});
        // Audio scanning takes effect in both directions at once, with no confirmation, and each
        // change is written to audioswitchValue.
        audioScanSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    getEmkit().audioScanSettings(getApplicationContext(),true);;
                    SharedPreferences pref = getSharedPreferences("emkit_info", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("audioswitchValue", "1");
                    editor.commit();
                }else{
                    getEmkit().audioScanSettings(getApplicationContext(),false);;
                    SharedPreferences pref = getSharedPreferences("emkit_info", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("audioswitchValue", "0");
                    editor.commit();
                }
            }
        });
        // Position 0 is the switch row and does nothing on click; position 1 opens notifications.
        settingsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(position==1){
                    Intent notificationIntent = new Intent(getApplicationContext(), EmkitNotificationActivity.class);
                    // CLEAR_TOP reuses an existing notification screen in the task and drops the
                    // activities above it, instead of stacking a second copy.
                    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(notificationIntent);
                }else if(settingList[position].equals(settingList[2])){
                    Intent i = new Intent(EmkitSettingsActivity.this, EmkitAboutActivity.class);
                    startActivity(i);
                }
            }



        });

        notification_layout.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Intent notificationIntent = new Intent(getApplicationContext(), EmkitNotificationActivity.class);
               notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
               startActivity(notificationIntent);
           }
       });
        // The button press is logged before the confirmation dialog appears, so a logout the user
        // cancels is still logged.
        logout_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmVendorUtility utility=new EmVendorUtility();
                utility.callButtonLogevent(EmkitSettingsActivity.this,getResources().getString(R.string.emkit_log_cat_settings),"logout");
                logoutDialog();
            }
        });
        // get the configurations
        scavengerHuntConfig = EmkitInstance.getScavengerHuntConfig(getApplicationContext());
                // Any failure while loading the font is swallowed and face stays null, leaving the
                // layout's font in place.
                try {
                    face = Typeface.createFromAsset(getResources().getAssets(), "fonts/emkitfonts/" + scavengerHuntConfig.getSETTINGS().getLISTVIEW().getFONTNAME());
                } catch (Exception e) {
                }
        title_textView=(TextView)findViewById(R.id.title_textView);
        navigation_layout=(RelativeLayout)findViewById(R.id.navigation_layout);
        mainlayout=(RelativeLayout)findViewById(R.id.mainlayout);
        TextView location_textView=(TextView)findViewById(R.id.location_textView);;
        TextView scan_textView=(TextView)findViewById(R.id.scan_textView);;
        TextView notifiaction_textView=(TextView)findViewById(R.id.notifiaction_textView);
        TextView logout_textView=(TextView)findViewById(R.id.logout_textView);
        logout_textView.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        // Each style property below is applied only when its config string is non-empty, so an
        // empty value keeps the XML default.
        if (!scavengerHuntConfig.getSETTINGS().getNAVIGATIONBAR().getTITLE().equals("")) {
            title_textView.setText(EmkitInstance.getScavengerHuntConfig().getSETTINGS().getNAVIGATIONBAR().getTITLE());
        }
        try {
            // Title font is loaded separately from the list font; if loading fails the title keeps
            // its current typeface.
            Typeface face = Typeface.createFromAsset(getResources().getAssets(), "fonts/emkitfonts/" + scavengerHuntConfig.getSETTINGS().getNAVIGATIONBAR().getFONTNAME());
             title_textView.setTypeface(face);
        } catch (Exception e) {
        }
        if (!scavengerHuntConfig.getSETTINGS().getNAVIGATIONBAR().getFONTSIZE().equals("")) {
            // The config string is parsed as a float and passed to setTextSize(float), which uses
            // scaled pixels; for example "18" gives 18sp.
            title_textView.setTextSize(Float.parseFloat(EmkitInstance.getScavengerHuntConfig().getSETTINGS().getNAVIGATIONBAR().getFONTSIZE()));
        }
        if (!scavengerHuntConfig.getSETTINGS().getNAVIGATIONBAR().getTEXTCOLOR().equals("")) {
            // The config holds a hex colour without the hash; for example "FF0000" becomes
            // "#FF0000", and Color.parseColor also accepts eight-digit ARGB.
            title_textView.setTextColor(Color.parseColor("#" + EmkitInstance.getScavengerHuntConfig().getSETTINGS().getNAVIGATIONBAR().getTEXTCOLOR()));
        }
        if (!scavengerHuntConfig.getSETTINGS().getNAVIGATIONBAR().getTINTCOLOR().equals("")) {
            navigation_layout.setBackgroundColor(Color.parseColor("#" + EmkitInstance.getScavengerHuntConfig().getSETTINGS().getNAVIGATIONBAR().getTINTCOLOR()));
        }
        // For the list, "0" is skipped as well as the empty string, since it would make the text
        // invisibly small.
        if (!scavengerHuntConfig.getSETTINGS().getLISTVIEW().getFONTSIZE().equals("") && !EmkitInstance.getScavengerHuntConfig().getSETTINGS().getLISTVIEW().getFONTSIZE().equals("0")) {
            location_textView.setTextSize(Float.parseFloat(EmkitInstance.getScavengerHuntConfig().getSETTINGS().getLISTVIEW().getFONTSIZE()));
            scan_textView.setTextSize(Float.parseFloat(EmkitInstance.getScavengerHuntConfig().getSETTINGS().getLISTVIEW().getFONTSIZE()));
            notifiaction_textView.setTextSize(Float.parseFloat(EmkitInstance.getScavengerHuntConfig().getSETTINGS().getLISTVIEW().getFONTSIZE()));
            // The logout label takes the configured size, but it keeps its own typeface and is not
            // recoloured, unlike the other three labels.
            logout_textView.setTextSize(Float.parseFloat(EmkitInstance.getScavengerHuntConfig().getSETTINGS().getLISTVIEW().getFONTSIZE()));
        }
        if (!scavengerHuntConfig.getSETTINGS().getLISTVIEW().getTEXTCOLOR().equals("")) {
            location_textView.setTextColor(Color.parseColor("#" + EmkitInstance.getScavengerHuntConfig().getSETTINGS().getLISTVIEW().getTEXTCOLOR()));
            scan_textView.setTextColor(Color.parseColor("#" + EmkitInstance.getScavengerHuntConfig().getSETTINGS().getLISTVIEW().getTEXTCOLOR()));
            notifiaction_textView.setTextColor(Color.parseColor("#" + EmkitInstance.getScavengerHuntConfig().getSETTINGS().getLISTVIEW().getTEXTCOLOR()));
        }
        Logger.i(TAG, "cell bg color" + scavengerHuntConfig.getMAPS().getLISTVIEW().getCELLBGCOLOR());
        // The cell background is applied to the whole main layout here and, separately, to each
        // adapter row in getView.
        if (!scavengerHuntConfig.getSETTINGS().getLISTVIEW().getCELLBGCOLOR().equals("")) {
            mainlayout.setBackgroundColor(Color.parseColor("#" + scavengerHuntConfig.getSETTINGS().getLISTVIEW().getCELLBGCOLOR()));
        }
        // Applies the same list font to the three fixed labels; the logout label keeps the
        // typeface set above.
        try {
            Typeface face = Typeface.createFromAsset(getResources().getAssets(), "fonts/emkitfonts/" +scavengerHuntConfig.getSETTINGS().getLISTVIEW().getFONTNAME());
            location_textView.setTypeface(face);
            scan_textView.setTypeface(face);
            notifiaction_textView.setTypeface(face);
        } catch (Exception e) {
        }

    }

    /**
     * Restores both switches from the "1"/"0" strings; a null value means the key was never
     * written, and that switch is left unchanged.
     */
    public void getSwitchDetails(){
        SharedPreferences pref = getSharedPreferences("emkit_info", Activity.MODE_PRIVATE);
        String locationswitchValue = pref.getString("locationswitchValue", null);
        String audioswitchValue = pref.getString("audioswitchValue", null);
        Logger.i(TAG,"audioswitchValue"+audioswitchValue);
        if(locationswitchValue!=null) {
            if (locationswitchValue.equals("1")) {
                locationSwitch.setChecked(true);
            } else {
                locationSwitch.setChecked(false);
            }
        }
        if(audioswitchValue!=null){
            if(audioswitchValue.equals("1")){
                audioScanSwitch.setChecked(true);
            }else{
                audioScanSwitch.setChecked(false);
            }
        }
    }
    /**
     * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
     */
    static class VenueWidgetHolder {
        TextView setting_textView;
        Switch settingSwitch;
        ImageView arrow_imageView;
    }
    /**
     * Non-static inner class so that it can use the activity's preferences, getEmkit, showWarning,
     * face and scavengerHuntConfig.
     */
    public class SettingsAdapter extends BaseAdapter implements EmkitReportUserLocationNotifier{
        /**
         * Overwritten on every getView call; it only refers to the row currently being bound.
         */
        VenueWidgetHolder widgetHolder = null;
        Context context;
        LayoutInflater mInflater;
        String[] settingsList;

        public SettingsAdapter(Context context2, String[] settingsList2) {
            context = context2;
            settingsList = settingsList2;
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
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // inflate with XMl
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A null convertView means a fresh row that needs inflating and a new holder;
            // otherwise the recycled row's holder is taken from its tag.
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.emkit_settings_list_item, null);
                widgetHolder = new VenueWidgetHolder();

                widgetHolder.setting_textView = (TextView) convertView
                        .findViewById(R.id.setting_textView);

                widgetHolder.settingSwitch = (Switch) convertView
                        .findViewById(R.id.settingSwitch);
                widgetHolder.arrow_imageView = (ImageView) convertView
                        .findViewById(R.id.arrow_imageView);

                convertView.setTag(widgetHolder);
            } else {
                widgetHolder = (VenueWidgetHolder) convertView.getTag();
            }
            // SET values to listview
            widgetHolder.setting_textView.setText(settingsList[position]);
            // Only row 0 shows a switch; the arrow is hidden in every row.
            if (position == 0) {
                widgetHolder.settingSwitch.setVisibility(View.VISIBLE);
                widgetHolder.arrow_imageView.setVisibility(View.GONE);
            } else {
                widgetHolder.settingSwitch.setVisibility(View.GONE);
                widgetHolder.arrow_imageView.setVisibility(View.GONE);

            }
            // Repeats the styling rules from onCreate for each row, because recycled rows may be
            // bound in any order.
            if (!scavengerHuntConfig.getSETTINGS().getLISTVIEW().getFONTSIZE().equals("") && !EmkitInstance.getScavengerHuntConfig().getSETTINGS().getLISTVIEW().getFONTSIZE().equals("0")) {
                widgetHolder.setting_textView.setTextSize(Float.parseFloat(EmkitInstance.getScavengerHuntConfig().getSETTINGS().getLISTVIEW().getFONTSIZE()));
            }
            if (!scavengerHuntConfig.getSETTINGS().getLISTVIEW().getTEXTCOLOR().equals("")) {
                widgetHolder.setting_textView.setTextColor(Color.parseColor("#" + EmkitInstance.getScavengerHuntConfig().getSETTINGS().getLISTVIEW().getTEXTCOLOR()));
            }
            Logger.i(TAG, "cell bg color" + scavengerHuntConfig.getMAPS().getLISTVIEW().getCELLBGCOLOR());
            if (!scavengerHuntConfig.getSETTINGS().getLISTVIEW().getCELLBGCOLOR().equals("")) {
                convertView.setBackgroundColor(Color.parseColor("#" + scavengerHuntConfig.getSETTINGS().getLISTVIEW().getCELLBGCOLOR()));
            }
            try {
                widgetHolder.setting_textView.setTypeface(face);
            } catch (Exception e) {
            }


            SharedPreferences pref = getSharedPreferences("emkit_info", Activity.MODE_PRIVATE);
            String locationswitchValue = pref.getString("locationswitchValue", null);
            widgetHolder.settingSwitch.setOnCheckedChangeListener(null);
            // Only row 0 is restored; if the preference was never written, the switch keeps
            // whatever state the recycled view had.
            if (position == 0 && locationswitchValue != null) {
                if (locationswitchValue.equals("1")) {
                    widgetHolder.settingSwitch.setChecked(true);
                } else {
                    widgetHolder.settingSwitch.setChecked(false);
                }
            }

            // Replaced on every bind because rows are recycled. It is attached after setChecked,
            // and the previous bind's listener is cleared first, so no listener sees the restore
            // above.
            widgetHolder.settingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    // position is captured per bind, so the listener only acts if the row was
                    // bound at index 0.
                    if (position == 0) {
                        if (isChecked) {
                            getEmkit().locationSettings(getApplicationContext(),"1");

                            SharedPreferences pref = getSharedPreferences("emkit_info", Activity.MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("locationswitchValue", "1");
                            editor.commit();
                        } else {
                            String message=getResources().getString(R.string.emkit_settings_proximity_tracking_msg_body);
                            showWarning(message,buttonView,isChecked);
                        }
                    }
                }
            });
            return convertView;
        }

        /**
         * The location-report callbacks only log the outcome.
         */
        @Override
        public void onEmkitReportUserLocationSuccess(String value) {
            Logger.i(TAG, "onEmkitReportUserLocationSuccess" + value);
        }

        @Override
        public void onEmkitReportUserLocationFailure() {
            Logger.i(TAG,"onEmkitReportUserLocationFailure");;

        }
    }

    private EmkitInitialization getEmkit() {
        if (eMkit == null) {
            eMkit = EmkitInstance.getInstance(getApplicationContext());
        }
        return eMkit;
    }
    /**
     * The switch is already off when this runs. Cancel or back sets it to !isChecked, which is
     * true, and that re-fires the switch's listener, so locationSettings("1") is called again and
     * "1" is stored.
     */
    private void showWarning(String message, final CompoundButton buttonView, final boolean isChecked){
        String msgInfo = message;
        String msgTitle = getResources().getString(R.string.emkit_settings_proximity_tracking_msg_header);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(msgTitle);
        alert.setMessage(msgInfo);
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                buttonView.setChecked(!isChecked);
            }
        });
        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                buttonView.setChecked(!isChecked);
            }
        });
        // OK is the only path that disables location: it tells the SDK, stores "0" and stops the
        // GPS tracker.
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                getEmkit().locationSettings(getApplicationContext(),"0");
                SharedPreferences pref = getSharedPreferences("emkit_info", Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("locationswitchValue", "0");
                editor.commit();
                EmkitGPSTracker.getInstance(EmkitSettingsActivity.this).stopUsingGPS();
            }
        });
        alert.create();
        alert.show();
    }
    /**
     * Confirms logout. On yes, the SDK is stopped and cleaned up, then after one second
     * clearGimbalData is called with this activity as its notifier, which leads on to
     * onClearingSuccess.
     */
    private void logoutDialog(){

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AboutDialog));
            alertDialog.setTitle(getResources().getString(R.string.logout));
            alertDialog.setMessage(getResources().getString(R.string.logoutmsg));
            alertDialog.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            alertDialog.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    SharedPreferences emkitpref = EmkitSettingsActivity.this.getSharedPreferences("emkit_info", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor emkiteditor = emkitpref.edit();
                    // putString with null removes notifypref, and audioswitchValue is forced to
                    // "0" so that the next settings screen starts with audio off.
                    emkiteditor.putString("EmkitInitFlag","0");
                    emkiteditor.putString("audioswitchValue","0");
                    emkiteditor.putString("notifypref", null);
                    emkiteditor.putString("ContinueFlag", "false");
                    emkiteditor.commit();
                    // Resets the sign-in screen's static counter, since it outlives this activity.
                    EmVendorSigninActivity.signincount = 0;

                    final EmkitInitialization emkit=getEmkit();
                    emkit.stopGimbalMonitoring(getApplicationContext());
                    Logger.i(TAG,"cleanUpEmkit calling");
                    emkit.cleanUpEmkit(EmkitSettingsActivity.this);
                    emkit.audioScanSettings(getApplicationContext(),false);
                    // The Handler is created in a dialog callback on the main thread, so the
                    // delayed clear runs there 1000 ms later.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                         emkit.clearGimbalData(EmkitSettingsActivity.this,EmkitSettingsActivity.this);
                        }
                    }, 1000);

                }
            });
            AlertDialog alertDialog1 = alertDialog.create();
            alertDialog1.show();

    }
    @Override
    public void onClearingSuccess() {
        // Reinitialises the SDK with this activity as the listener; onFrameworkReady below then
        // finishes the logout.
        EmkitInstance.getInstance(getApplicationContext()).init_eMKit(this);
        Logger.i(TAG, "emkitLogout onClearingSuccess");
    }
    @Override
    public void onClearingError() {


    }

    @Override
    public void cleanCardSuccess() {


    }

    @Override
    public void onFrameworkReady(Boolean readyStatus) {
        Logger.i(TAG,"emkitLogout onFrameworkReady");
        // Shows the member login view, then finishAffinity closes this activity and those below it
        // in the task that share its affinity.
        EmkitInstance.getInstance(EmkitSettingsActivity.this).displayeMView(EmViewType.EMVIEW_MEMBERLOGIN);
        finishAffinity();

    }

    /**
     * Left empty, like the other callbacks below; this screen makes no use of them.
     */
    @Override
    public void onUserIdReceived(String userid) {


    }

    @Override
    public void onUserResponse(String responseText) {

    }

    @Override
    public void onUserSignUpEmailReceived(boolean emailId) {

    }

    @Override
    public void onUpdateReqProperties(String strKey, String strFailureMessage, String property) {


    }

    @Override
    public void onUpdateArrayReqProperties(String key, String[] eventArray) {

    }

    @Override
    public void onUpdateSocialData(String SerializedData, String marketplaceName, boolean status) {

    }
}
