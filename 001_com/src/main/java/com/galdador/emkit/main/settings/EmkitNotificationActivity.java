/*
 * Shows a list of notification categories, each with its own state, under a main on/off switch.
 * onCreate restores the switch from "upadteswitchValue" in the "emkit_info" preferences, shows a
 * progress dialog and requests the categories. The categories callback parses the JSON list and
 * then requests the states. The states callback copies each state onto the category whose key
 * matches, ignoring case, and installs the adapter. Toggling the main switch sends "1" or "0" to
 * the server. On success the value is saved to preferences and the list is rebuilt with the new
 * flag. Title, colors, font sizes and fonts come from the navigation bar and list view settings of
 * the scavenger hunt config.
 */
package com.galdador.emkit.main.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.NotificationCategoriesNotifier;
import com.galdador.emkit.main.NotificationStatesNotifier;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.UpdateMainSwitchNotifier;
import com.galdador.emkit.main.scavengerhunt.ScavengerHuntConfig;
import com.galdador.emkit.main.scavengerhunt.ScavengerUtility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class EmkitNotificationActivity extends Activity implements NotificationCategoriesNotifier, NotificationStatesNotifier, UpdateMainSwitchNotifier {

    private ListView notification_listview;
    private Switch notificatiom_main_Switch;
    String TAG = EmkitNotificationActivity.class.getSimpleName();
    /**
     * Parallel lists: the state at index k in stateValues belongs to the key at index k in
     * stateIds. Both are cleared at the start of every states response.
     */
    List<String> stateIds = new ArrayList<String>();
    List<String> stateValues = new ArrayList<String>();
    private Typeface face;
    private ScavengerHuntConfig scavengerHuntConfig;
    private Picasso picassoInstance;
    RelativeLayout navigation_layout;
    TextView title_textView;
    LayoutInflater inflater;
    TextView notification_textView;
    RelativeLayout notification_layout;
    /**
     * Null until the categories callback parses it; the states callback merges into it and the
     * adapter displays it.
     */
    List<NotificationCategories> categoriesList;
    NotificationStates notificationStates;
    /**
     * Mirrors the main switch. It is passed to every adapter and decides which value
     * onUpdateMainSwitchSuccess saves.
     */
    boolean flag;
    private EmkitInitialization eMkit;
    private static final String SECONDARY_DEX_NAME = "emkit_dex.jar";
    public static File dexInternalStoragePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emkit_notification_activity);
        notification_listview = (ListView) findViewById(R.id.notification_listview);
        notificatiom_main_Switch = (Switch) findViewById(R.id.notificatiom_main_Switch);
        scavengerHuntConfig = EmkitInstance.getScavengerHuntConfig(getApplicationContext());
        // Created outside any try block, unlike the other typefaces here, so an error reading this
        // asset propagates out of onCreate.
        face = Typeface.createFromAsset(getResources().getAssets(),
                "fonts/emkitfonts/" + scavengerHuntConfig.getSETTINGS().getNAVIGATIONBAR().getFONTNAME());
        title_textView=(TextView)findViewById(R.id.title_textView1);
        navigation_layout=(RelativeLayout)findViewById(R.id.navigation_layout);
        notification_textView=(TextView)findViewById(R.id.notification_textView);
        notification_layout=(RelativeLayout)findViewById(R.id.notification_layout);
        // Runs before the listener is attached below, so setChecked here restores the switch
        // without sending an update to the server.
        getSwitchDetails();
        // Hidden in the states callbacks, or when the categories request fails.
        ScavengerUtility.showProgressDlg(this, null);
        // The result arrives through this activity's NotificationCategoriesNotifier methods, which
        // then chain the states request.
        getEmkit(getApplicationContext()).getNotificationCategories(getApplicationContext(),this);
        notificatiom_main_Switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // flag is set before the request so that the success callback stores the matching
                // "1" or "0".
                if (isChecked) {
                    flag=true;
                    getEmkit(getApplicationContext()).updateMainSwitchSettings(getApplicationContext(),EmkitNotificationActivity.this,"1");
                } else {
                    flag=false;
                    getEmkit(getApplicationContext()).updateMainSwitchSettings(getApplicationContext(),EmkitNotificationActivity.this,"0");
                }
            }
        });

        // An empty config value keeps the layout default; otherwise the value is applied.
        if (!scavengerHuntConfig.getSETTINGS().getNAVIGATIONBAR().getTITLE().equals("")) {
            title_textView.setText(EmkitInstance.getScavengerHuntConfig().getSETTINGS().getNAVIGATIONBAR().getTITLE());
        }
        try {
            title_textView.setTypeface(face);
        } catch (Exception e) {

        }
        // The config string is parsed as a float in the default sp unit, so "18" gives 18sp text.
        // A non-numeric value throws NumberFormatException.
        if (!scavengerHuntConfig.getSETTINGS().getNAVIGATIONBAR().getFONTSIZE().equals("")) {
            title_textView.setTextSize(Float.parseFloat(EmkitInstance.getScavengerHuntConfig().getSETTINGS().getNAVIGATIONBAR().getFONTSIZE()));
        }


        if (!scavengerHuntConfig.getSETTINGS().getNAVIGATIONBAR().getTEXTCOLOR().equals("")) {
            // Config colors hold hex digits without "#", so "FF0000" becomes "#FF0000" before
            // Color.parseColor.
            title_textView.setTextColor(Color.parseColor("#" + EmkitInstance.getScavengerHuntConfig().getSETTINGS().getNAVIGATIONBAR().getTEXTCOLOR()));

        }

        if (!scavengerHuntConfig.getSETTINGS().getNAVIGATIONBAR().getTINTCOLOR().equals("")) {
            navigation_layout.setBackgroundColor(Color.parseColor("#" + EmkitInstance.getScavengerHuntConfig().getSETTINGS().getNAVIGATIONBAR().getTINTCOLOR()));
        }

        // For the list font size, "0" is skipped as well as the empty string.
        if (!scavengerHuntConfig.getSETTINGS().getLISTVIEW().getFONTSIZE().equals("")&&!EmkitInstance.getScavengerHuntConfig().getSETTINGS().getLISTVIEW().getFONTSIZE().equals("0")) {
            notification_textView.setTextSize(Float.parseFloat(EmkitInstance.getScavengerHuntConfig().getSETTINGS().getLISTVIEW().getFONTSIZE()));
        }
        if (!scavengerHuntConfig.getSETTINGS().getLISTVIEW().getTEXTCOLOR().equals("")) {
            notification_textView.setTextColor(Color.parseColor("#" + EmkitInstance.getScavengerHuntConfig().getSETTINGS().getLISTVIEW().getTEXTCOLOR()));
        }
        Logger.i(TAG,"cell bg color"+scavengerHuntConfig.getMAPS().getLISTVIEW().getCELLBGCOLOR());
        if (!scavengerHuntConfig.getSETTINGS().getLISTVIEW().getCELLBGCOLOR().equals("")) {
            notification_layout.setBackgroundColor(Color.parseColor("#" + scavengerHuntConfig.getSETTINGS().getLISTVIEW().getCELLBGCOLOR()));
        }

        // This local face shadows the field and uses the list view font name rather than the
        // navigation bar one. Failures keep the default font.
        try {
            Typeface face = Typeface.createFromAsset(getResources().getAssets(),
                    "fonts/emkitfonts/"+scavengerHuntConfig.getSETTINGS().getLISTVIEW().getFONTNAME());
            notification_textView.setTypeface(face);

        } catch (Exception e) {

        }

    }

    /**
     * When nothing is stored yet, the switch keeps its layout state and flag keeps its default of
     * false.
     */
    public void getSwitchDetails(){
        SharedPreferences pReferences =getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        String upadteswitchValue = pReferences.getString("upadteswitchValue",null);
        if(upadteswitchValue != null){
            if(upadteswitchValue.equals("1")){
                notificatiom_main_Switch.setChecked(true);
                flag=true;
            }
            else{
                flag=false;
                notificatiom_main_Switch.setChecked(false);
            }
        }
    }
    @Override
    public void onNotificationCategoriesSuccess(String notificationCategories) {

        Logger.i(TAG,"onNotificationCategoriesSuccess "+notificationCategories);
        // The anonymous TypeToken subclass keeps the generic type
        // ArrayList<NotificationCategories>, so Gson builds typed elements instead of maps.
        java.lang.reflect.Type categoriesType = new TypeToken<ArrayList<NotificationCategories>>() {
        }.getType();

                    categoriesList = new Gson().fromJson(
                            notificationCategories, categoriesType);
           // States are requested only after categories are parsed, so the merge in
           // onNotificationStatesSuccess has a list to fill. The progress dialog stays up until
           // then.
           getEmkit(getApplicationContext()).getNotificationStates(getApplicationContext(),this);
    }

    @Override
    public void onNotificationCategoriesFailure(String notificationCategories) {
        Logger.i(TAG,"onNotificationCategoriesFailure ");
        ScavengerUtility.hideProgressDlg();
    }

    @Override
    public void onNotificationStatesSuccess(String notificationStates) {
        // Clearing prevents keys from a previous response from piling up when the states callback
        // runs again.
        if (stateIds != null) {
            stateIds.clear();
            stateValues.clear();
        }
        // An empty object "{}" means no stored states, and the else branch enables everything. For
        // example, with three categories each one gets status "1".
        if(!notificationStates.equals("{}")) {
            Logger.i(TAG, "onNotificationStatesSuccess " + notificationStates);
            ScavengerUtility.hideProgressDlg();
            java.lang.reflect.Type statesType = new TypeToken<NotificationStates>() {
            }.getType();

            // The Gson result is stored and logged; the merge below reads the raw JSON keys
            // instead.
            this.notificationStates = new Gson().fromJson(
                    notificationStates, statesType);
            Logger.i(TAG, "getBreakingNews " + this.notificationStates.getBreakingNews());
        try{
            JSONObject jobj= new JSONObject(notificationStates);
            // Each top-level key and its string value are appended to the parallel lists, so
            // {"sports":"0"} gives stateIds ["sports"] and stateValues ["0"].
            JSONObject statesJson = new JSONObject(notificationStates);
            Iterator iterator = statesJson.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                String value = statesJson.getString(key);
                stateIds.add(key);
                stateValues.add(value);
                Logger.i(TAG, "key stateValues" + value);
            }
            // Compares every category with every state key, ignoring case, so category key
            // "Sports" takes the value of state "sports". A category with no matching key keeps
            // its parsed status. If categoriesList is null, size() throws, the catch below absorbs
            // it, and no adapter is set.
            for (int j = 0; j < this.categoriesList.size(); j++) {

                for (int k = 0; k < this.stateIds.size(); k++) {
                    if (this.categoriesList.get(j).getNotificationCategoryKey()
                            .equalsIgnoreCase(this.stateIds.get(k))) {
                        Logger.i(TAG, "stateValues are "
                                + this.categoriesList.get(j)
                                .getNotificationCategoryKey()
                                + this.stateValues.get(k));

                        this.categoriesList.get(j). setNotificationstatus(this.stateValues.get(k));
                    }
                }
            }
            if(categoriesList!=null) {
                EmkitNotificationAdapter adapter = new EmkitNotificationAdapter(EmkitNotificationActivity.this, categoriesList,flag);
                notification_listview.setAdapter(adapter);
            }
        }catch (Exception e){

        }
    }
        else {
            ScavengerUtility.hideProgressDlg();
            // The null check sits in the loop condition, so a null list skips the loop instead of
            // throwing.
            for (int i = 0; this.categoriesList != null && i < this.categoriesList.size(); i++) {
                categoriesList.get(i).setNotificationstatus("1");

            }
            if(categoriesList!=null) {
                EmkitNotificationAdapter adapter = new EmkitNotificationAdapter(EmkitNotificationActivity.this, categoriesList,flag);
                notification_listview.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onNotificationStatesFailure(String notificationStates) {
        Logger.i(TAG,"onNotificationStatesFailure ");
        ScavengerUtility.hideProgressDlg();
    }

    /**
     * Fetches the shared instance on each call and also caches it in eMkit.
     */
    private EmkitInitialization getEmkit(Context ctx) {
        eMkit = EmkitInstance.getInstance(ctx);
        return eMkit;
    }

    @Override
    public void onUpdateMainSwitchSuccess(String updateMainSwitch) {
        Logger.i(TAG,"onUpdateMainSwitchSuccess "+updateMainSwitch);
// The value persisted here is what getSwitchDetails restores the next time the screen opens.
if(flag){
    SharedPreferences pReferences =getSharedPreferences("emkit_info", Context.MODE_PRIVATE);

    SharedPreferences.Editor edit = pReferences.edit();
    edit.putString("upadteswitchValue", "1");
    edit.commit();
}
        else{
    SharedPreferences pReferences =getSharedPreferences("emkit_info", Context.MODE_PRIVATE);

    SharedPreferences.Editor edit = pReferences.edit();
    edit.putString("upadteswitchValue", "0");
    edit.commit();
}
        // The adapter is rebuilt so the rows reflect the new main switch state.
        if(categoriesList!=null) {
            EmkitNotificationAdapter adapter = new EmkitNotificationAdapter(getApplicationContext(), categoriesList,flag);
            notification_listview.setAdapter(adapter);
        }


    }

    /**
     * Failure does nothing. The switch stays in its new position, but the preference keeps the old
     * value, so the next onCreate restores the old position.
     */
    @Override
    public void onUpdateMainSwitchFailure(String updateMainSwitch) {

    }
}
