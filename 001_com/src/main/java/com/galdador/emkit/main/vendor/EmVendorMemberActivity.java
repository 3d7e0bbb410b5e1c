/*
 * Hosts the vendor member screens: on creation it installs a process-wide crash handler and starts
 * a login with credentials read from the framework. It then chooses where to go from the intent
 * and the login_res value stored in the emkit_info preferences. A deep-link value, taken from the
 * DeepLinkValue extra or else from the intent data path, opens MemberHomeFragment in
 * frame_container when the user counts as logged in. Otherwise the user is sent to
 * EmVendorChooserActivity or the Gigya flow. onLogInAppSuccess parses a login response and stores
 * the member role and display name in the same preferences, while back presses depend on static
 * state shared with the fragments.
 */
package com.galdador.emkit.main.vendor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.view.Window;

import com.galdador.emkit.main.EmkitExceptionHandler;
import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.ErrorNotifier;
import com.galdador.emkit.main.LogInAppNotifier;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.PreIniteMkitNotifier;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.SkiData;
import com.galdador.emkit.main.StoreDetailsExternal;
import com.galdador.emkit.main.UserData;
import com.galdador.emkit.main.vendor.gigya.EmVendorGigya;
import com.google.gson.Gson;

import java.util.List;

import microsoft.aspnet.signalr.client.test.integration.tests.MiscTests;

public class EmVendorMemberActivity extends FragmentActivity implements PreIniteMkitNotifier,LogInAppNotifier,ErrorNotifier {

    String TAG = EmVendorMemberActivity.class.getSimpleName();
    FragmentManager fragmentManager;
    /**
     * Begun once in onCreate and committed by at most one branch there; the logged-in deep-link
     * path also hands it to EmkitInitialization.fragtrans.
     */
    FragmentTransaction fragmentTransaction;
    ViewGroup mainView;
    /**
     * Filled by getStoredDetailsFromFramework and passed to SkiData.LoginMethod; they keep their
     * previous values, null on first use, when the framework lookup fails.
     */
    String username,password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else, so crashes on any thread of the process, not only in this
        // activity, go to EmkitExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new EmkitExceptionHandler(EmVendorMemberActivity.this));

        Logger.i(TAG,"onCreate");

        // Android requires window features to be requested before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.emkit_vendor_member);

        // Runs before navigation is decided, so the login request starts even when this activity
        // finishes straight away below.
        updateUserData(); //update users session data

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        final EmkitInitialization emkit=EmkitInstance.getInstance(EmVendorMemberActivity.this);

        mainView = (ViewGroup) findViewById(R.id.frame_container);

        Logger.i(TAG,"going to deeplink"+ getIntent().getStringExtra("DeepLinkValue"));
        // The extra takes precedence over the intent data URI, and an empty extra counts as
        // absent.
        if (getIntent().getStringExtra("DeepLinkValue") != null && getIntent().getStringExtra("DeepLinkValue").length() > 0) {
            Logger.i(TAG,"going to deeplink");
            SharedPreferences pref = getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
            String loginStatus=pref.getString("login_res",null);
            Logger.i(TAG,"going to deeplink 1"+loginStatus);
            // A missing or literal "null" value is treated as "0", so only a stored value other
            // than "0" opens the member home: "1" opens it, while null, "null" or "0" go to the
            // chooser.
            if(loginStatus == null || loginStatus.equals("null"))
                loginStatus="0";
            Logger.e("loginStatus value is", loginStatus == null ? "null" : (loginStatus + "  value "));
            if(loginStatus != null && (loginStatus==null || !loginStatus.equals("0"))){
                Logger.i(TAG,"going to deeplink 3");
                // The container and transaction are published on static fields of
                // EmkitInitialization before the fragment is added.
                EmkitInitialization.vg=mainView;
                EmkitInitialization.fragtrans=fragmentTransaction;

                try{
                    MemberHomeFragment ev = new MemberHomeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("DeepLinkValue", getIntent().getStringExtra("DeepLinkValue"));
                    ev.setArguments(bundle);
                    // commitAllowingStateLoss lets the replace go through even after the activity
                    // state was saved; any exception here is swallowed and the container stays
                    // empty.
                    fragmentTransaction.replace(mainView.getId(), ev).commitAllowingStateLoss();
                }catch(Exception e){}
            }else {
                Logger.i(TAG,"going to deeplink 2");
                Intent i=new Intent(EmVendorMemberActivity.this, EmVendorChooserActivity.class);
                // This path passes flag "false" to the chooser, whereas the intent-data and
                // plain-launch paths pass "true".
                i.putExtra("flag","false");
                startActivity(i);
                finish();
            }
        }else if(getIntent() != null) {
            Logger.i(TAG,"going to deeplink not"+ getIntent().getData());
            if (getIntent().getData() != null) {
                SharedPreferences pref = getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                String loginStatus=pref.getString("login_res",null);
                Logger.i(TAG,"going to deeplink 1"+loginStatus);
                if(loginStatus == null || loginStatus.equals("null"))
                    loginStatus="0";
                if(loginStatus == null || loginStatus.equals("null"))
                    loginStatus="0";
                Logger.e("loginStatus value is", loginStatus == null ? "null" : (loginStatus + "  value "));
                if(loginStatus != null && (loginStatus==null || !loginStatus.equals("0"))){
                    Logger.i(TAG,"going to deeplink not 1");
                    MemberHomeFragment ev = new MemberHomeFragment();
                    Bundle bundle = new Bundle();
                    // Only the path component of the URI is handed to MemberHomeFragment as
                    // DeepLinkValue, not the whole URI.
                    bundle.putString("DeepLinkValue", getIntent().getData().getPath());
                    ev.setArguments(bundle);
                    fragmentTransaction.replace(mainView.getId(), ev).commitAllowingStateLoss();
                } else {
                    Logger.i(TAG,"going to deeplink 2");
                    // The string resource emkit_login_start_type picks the login flow: "1" opens
                    // the chooser, "2" asks EmVendorGigya for the user, and any other value starts
                    // nothing before this activity finishes.
                    if (getResources().getString(com.galdador.emkit.main.R.string.emkit_login_start_type).equals("1")) {
                        Intent i = new Intent(EmVendorMemberActivity.this, EmVendorChooserActivity.class);
                        i.putExtra("flag", "true");
                        startActivity(i);
                    } else if (getResources().getString(com.galdador.emkit.main.R.string.emkit_login_start_type).equals("2")) {
                        EmVendorGigya.getInstance(EmVendorMemberActivity.this).getGigyaUser();
                    }
                    finish();
                }
            }else{
                Logger.i(TAG,"going to deeplink not 2");
                // Same choice as above, but with "1" this activity stays open under the chooser,
                // and with "2" it finishes before the Gigya call is made.
                if(getResources().getString(com.galdador.emkit.main.R.string.emkit_login_start_type).equals("1")) {
                    Intent i = new Intent(EmVendorMemberActivity.this, EmVendorChooserActivity.class);
                    i.putExtra("flag", "true");
                    startActivity(i);
                } else if(getResources().getString(com.galdador.emkit.main.R.string.emkit_login_start_type).equals("2")) {
                    finish();
                    EmVendorGigya.getInstance(EmVendorMemberActivity.this).getGigyaUser();
                }
            }
        } else {
            Logger.i(TAG,"going to deeplink not 3");
            // Reached only when getIntent() returns null; login is then handed to
            // EmkitInitialization with this activity's transaction and container.
            emkit.skidata_Login(EmVendorMemberActivity.this,fragmentTransaction, mainView);
        }
    }

    //update details from framework
    public  void  updateUserData(){
        // Credentials are read first so that LoginMethod receives the current values.
        getStoredDetailsFromFramework();
        SkiData skiData=EmkitInstance.getSKIDATAInstance(getApplicationContext());
        // The notifier is set before LoginMethod runs so that login callbacks can reach this
        // activity.
        skiData.setLogInAppNotifier(this);
        skiData.LoginMethod(username,password);
    }

    //get log in details from framework
    private void getStoredDetailsFromFramework() {
        StoreDetailsExternal lib=null;
        try {
            lib = EmkitInstance.getSKIDATAInstance(getApplicationContext()).getStoreDetailsExternal();
        }catch (Exception exception){
            exception.printStackTrace();
            // Returning here leaves username and password untouched, so LoginMethod is then called
            // with whatever they held before.
            return;
        }
        username = lib.getUserNameExternal(getApplicationContext());
        password = lib.getPasswordExternal(getApplicationContext());
    }

    //handling button back pressed
    @Override
    public void onBackPressed() {


        // A pending cart order (Ordercalling == 1) is reset and one entry popped first; the checks
        // below still run, so one press can pop more than once.
        if(EmvendorMycartFragment.Ordercalling==1){
            EmvendorMycartFragment.Ordercalling=0;
            getSupportFragmentManager().popBackStack();
        }
        EmkitFoodFragment FoodFragment = (EmkitFoodFragment) getSupportFragmentManager().findFragmentByTag(getResources().getString(R.string.emvendor_food_item));
        // The order screens' static timers are cancelled on every back press, whichever screen is
        // showing.
        if (EmkitMyOrdersFragment.timer != null){
            EmkitMyOrdersFragment.timer.cancel();
        }
        if (EmkitMyOrderDetailsConfirmationFragment.ordertimer != null) {
            EmkitMyOrderDetailsConfirmationFragment.ordertimer.cancel();
        }
        // MemberHomeFragment.flag must be non-null here. In deep-link mode the back stack is
        // unwound one entry at a time and the activity closes on the last entry, wallet mode
        // closes it at once, and any other value is reset to "normal" before default back
        // handling.
        if (MemberHomeFragment.flag.equals("deepLink")) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                getSupportFragmentManager().popBackStack();
            } else {
                Logger.i(TAG,"it is calling");
                finish();
            }
        } else if (MemberHomeFragment.flag.equals("wallet")) {
            Logger.i(TAG,"it is calling1");
            finish();
        } else {
            MemberHomeFragment.flag = "normal";
            super.onBackPressed();
        }

    }

    @Override
    public void onFrameworkReady(Boolean status) {

    }

    @Override
    public void onUserIdReceived(String uuid) {

    }

    @Override
    public void onUserResponse(String res) {

    }

    @Override
    public void onUserSignUpEmailReceived(boolean emailVerified) {

    }

    @Override
    public void onUpdateReqProperties(String key, String status, String eventType) {

    }

    @Override
    public void onUpdateArrayReqProperties(String key, String[] array) {

    }

    @Override
    public void onUpdateSocialData(String socialName, String key, boolean status) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        final Runnable stopSignalrHandler = new Runnable() {
            @Override
            public void run() {

                if (MiscTests.connection != null) {
                    MiscTests.connection.stop();
                    MiscTests.connection.disconnect();
                }
            }
        };
        EmkitInstance.clearSkiData();
    }

    @Override
    public void onError(String error) {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    public void onLogInAppError() {

    }

    @Override
    public void onLogInAppSuccess(String res) {

        try {
            // A null body or the literal "500" is ignored, so nothing is written to the
            // preferences.
            if (res != null && !res.equals("500")) {

                String loginUsingMobileEmail= EmkitInstance.getSKIDATAInstance(getApplicationContext()).getStoreDetailsExternal().getLogInResExternal(getApplicationContext());
                if(res!=null&&res.length()>0) {
                    Logger.d("Vendor utility","Res: "+res);
                    Gson gson = new Gson();
                    // Gson maps the JSON response onto UserData; a malformed body throws and is
                    // caught below, leaving the preferences unchanged.
                    UserData tempHolder = gson.fromJson(res, UserData.class);

                    SharedPreferences userData = getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = userData.edit();

                    List<UserData_Roles> Roles= tempHolder.getRoles();
                    int natID=0,cycID=0;
                    // The first role is the default, and the loop lets every role in group 156
                    // replace it, so the last such role wins. For roles A in group 10, B in 156
                    // and C in 156 the stored MemberRole is C's name; with none in 156 it is A's.
                    // An empty role list throws here and nothing is stored.
                    UserData_Roles userroles= Roles.get(0);
                    natID=userroles.getRoleID();
                    cycID=userroles.getRoleID();
                    String memtype=userroles.getName();
                    for(int i=0;i<Roles.size();i++){
                        userroles= Roles.get(i);
                        if(userroles.getRoleGroupID()==156) {
                            natID=userroles.getRoleID();
                            cycID=userroles.getRoleID();
                            memtype=userroles.getName();
                        }
                    }
                    editor.putString("MemberRole",memtype);
                    editor.putString("UserName",tempHolder.getDisplayName());
                    // commit writes synchronously, so MemberRole and UserName are in emkit_info
                    // once it returns.
                    editor.commit();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
