/*
 * Lets a member scan a code, submits it to the server and shows the answer in a popup above a
 * member header. onCreateView hides the popup, fills the header from stored login data and makes a
 * first submit call. Tapping the scanner area launches a scanning activity by intent action. Its
 * result arrives in onActivityResult, which stores the scanned text in Content and submits it when
 * the network is available. Every submit response triggers a new login with stored credentials and
 * sets the popup text to a success or failure message. The login callback then redraws the avatar,
 * membership type, name and points. Content, v and the popup views are state shared across these
 * callbacks.
 */
package com.galdador.emkit.main.vendor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.CircleTransform;
import com.galdador.emkit.main.CodeScannerAsyncTaskExternal;
import com.galdador.emkit.main.CodeScannerNotifer;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.ErrorNotifier;
import com.galdador.emkit.main.LogInAppNotifier;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.SkiData;
import com.galdador.emkit.main.UserData;
import com.galdador.emkit.pulltorefresh.library.internal.Utils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeScannerFragment extends Fragment implements CodeScannerNotifer,LogInAppNotifier,ErrorNotifier {

    private static final String SECONDARY_DEX_NAME = "emkit_dex.jar";
    public static File dexInternalStoragePath;
    private static FragmentManager fm;
    private static FragmentTransaction ft;
    CodeScannerFragment fraFargment;
    View v;
    private boolean flag = true;
    /**
     * Content holds the last scanned text and stays null until the first successful scan, so the
     * submit made from onCreateView passes null.
     */
    String res,Content;
    private TextView popupText;
    private RelativeLayout popupLayout_codescanner;
    private UserData tempHolder;



    public CodeScannerFragment() {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.emkit_vendor_activity_scanner,container, false);
        popupLayout_codescanner=(RelativeLayout)v.findViewById(R.id.popupLayout_codescanner);
        popupLayout_codescanner.setVisibility(View.VISIBLE);
        popupText=(TextView)v.findViewById(R.id.popupText);
        popupText.setTypeface(EmVendorUtility.RobotoBd);

        // The popup ends up hidden here and is only shown again once a submit response arrives.
        popupLayout_codescanner.setVisibility(View.GONE);
        res = EmkitInstance.getSKIDATAInstance(getActivity()).getStoreDetailsExternal().getLogInResExternal(getActivity());
        skigetStoredDetailsFromFramework();
        servercall();
        return v;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The click listener is attached here because v has already been inflated by onCreateView.
        RelativeLayout codescanner = (RelativeLayout) v.findViewById(R.id.scannerlayout);
        codescanner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupLayout_codescanner.setVisibility(View.GONE);
                // The scanner is started through an intent action read from a string resource.
                // Request code 111 is the value onActivityResult checks for.
                Intent intent=new Intent(getResources().getString(R.string.scan_tools));
                startActivityForResult(intent, 111);
                Activity fa = getActivity();
                // Called right after starting the activity so that the launch uses the slide
                // animations.
                fa.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

            }});

    }
    private void skigetStoredDetailsFromFramework()	{
        EmVendorUtility.skiDatagetDetails(v, getActivity());
    }
    /**
     * Obtains the scanner task, registers this fragment as its notifier and runs it with the
     * current Content. Any exception is only printed.
     */
    public void servercall(){
        try {
            CodeScannerAsyncTaskExternal lib = EmkitInstance.getSKIDATAInstance(getActivity()).GetCodeScannerAsyncTaskExternal();
            lib.setValues(CodeScannerFragment.this, getActivity());
            lib.executeTask(Content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void codeScannerSuccess(String res) {
        // Skips all work when the fragment has been detached before the response came back.
        if(getActivity()!=null) {
            SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
            SkiData skiData = EmkitInstance.getSKIDATAInstance(getActivity());
            // The notifier is set before Login so the refreshed member data is reported to
            // onLogInAppSuccess.
            skiData.setLogInAppNotifier(CodeScannerFragment.this);
            skiData.Login(pref.getString("uname", null), pref.getString("pwd", null));
            Logger.i("codeScannerSuccess", "res" + res);
            // A non-null response shows the popup; it then stays visible on success or if
            // FailureMessage is non-empty.
            if (res != null) {
                popupLayout_codescanner.setVisibility(View.VISIBLE);
            } else {
                popupLayout_codescanner.setVisibility(View.GONE);
                return;
            }
            try {
                // The response must be JSON with a "Success" boolean and a "FailureMessage"
                // string. If either is missing, a JSONException is caught below and the popup
                // stays visible with its text unchanged.
                JSONObject statsObject = new JSONObject(res);
                boolean success = statsObject.getBoolean("Success");
                String FailureMessage = statsObject.getString("FailureMessage");
                // For example, Success false with FailureMessage "" hides the popup, while Success
                // false with "Invalid code" keeps it visible and shows that text.
                if (success || (FailureMessage != null && FailureMessage.length() > 0)) {
                } else {
                    popupLayout_codescanner.setVisibility(View.GONE);
                }
                Logger.i("Promocode", "Success Message" + success);
                if (!success) {
                    popupText.setText(FailureMessage);
                } else {
                    // On success the server text is ignored and a fixed message from resources is
                    // shown.
                    popupText.setText(getActivity().getResources().getString(R.string.emkit_loyalty_success_msg));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void codeScannerError() {

    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 Intent intent) {
        Logger.i("codescanner", "onActivityResult");

        // The back stack is popped on every result, before the request code or result code is
        // looked at.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        fm.popBackStack();

        // Only results of the scan launched with request code 111 are handled.
        if (requestCode == 111) {
            Logger.i("Eranfrgment", "onActivityResult in requestCode");
            if (resultCode == Activity.RESULT_OK) {
                Logger.i("Eranfrgment", "onActivityResult in resultCode ");
                // The scanned text is kept in Content so that servercall can send it.
                Content = intent.getStringExtra("SCAN_RESULT");
                intent.getStringExtra("SCAN_RESULT_FORMAT");
                // When offline, a no-network dialog is shown and the scanned text is kept but not
                // submitted.
                if (Utils.isNetworkAvailable(getActivity())) {
                    FragmentActivity fa = getActivity();
                    ft = fa.getSupportFragmentManager().beginTransaction();
                    servercall();
                }


                else {
                    Utils.showNoNetworkDialog(getActivity(), "");
                }
            } else {
                // A result other than OK may carry "selected_activity" to name where to go next.
                // "home", "account" and "rewards" go to the matching MemberHomeFragment
                // navigation, and any other value does nothing.
                Logger.i("Eranfrgment", "onActivityResult in NOresultCode intent::" + intent);
                if (intent != null) {
                    String value = intent.getStringExtra("selected_activity");
                    if (value.equalsIgnoreCase("home")) {
                        MemberHomeFragment.onHomeClick();
                    } else if (value.equalsIgnoreCase("account")) {
                        MemberHomeFragment.onAccountClick();
                    } else if (value.equalsIgnoreCase("rewards")) {
                        MemberHomeFragment.onRewardsClick();
                    }
                }
            }
        }
    }




    @Override
    public void onLogInAppSuccess(String res) {
        Logger.i("Codescanner", "onLogInAppSuccess");
        //To display current membership type details from vendor side
        if(getActivity() != null){
            // The parameter is replaced by the stored login response, which is read again here.
            res = EmkitInstance.getSKIDATAInstance(getActivity()).getStoreDetailsExternal()
                    .getLogInResExternal(getActivity());
            if (res != null && res.length()>0) {
                // Parsed into UserData with Gson. A null or empty response leaves the previous
                // tempHolder in place.
                Gson gson = new Gson();
                tempHolder = gson.fromJson(res, UserData.class);
            }
            ImageView iView = (ImageView) v.findViewById(R.id.mbr_img1);
            // An avatar that is present and does not contain "gif" is loaded from the configured
            // base URL plus the current time as a query value, so every load asks for a distinct
            // URL. Anything else falls back to the placeholder, and both are cropped to a circle.
            if (tempHolder != null && tempHolder.getAvatar() != null && tempHolder.getAvatar().length() > 0 && !tempHolder.getAvatar().contains("gif")) {
                Picasso.with(getActivity()).load(getResources().getString(R.string.emkit_vendor_image_base_url) + tempHolder.getAvatar() + "?timestamp=" + System.currentTimeMillis())
                        .transform(new CircleTransform()).into(iView);
            } else {
                Picasso.with(getActivity()).load(R.drawable.emkit_skidata_placeholder).transform(new CircleTransform())
                        .into(iView);
            }
            // The type, name and points text are only filled when the user data includes current
            // points.
            if(tempHolder != null &&tempHolder.getCurrentPoints() != null) {
                TextView mbr_lyt_pts = (TextView) v.findViewById(R.id.mbr_lyt_pts1);
                TextView mbr_typ = (TextView) v.findViewById(R.id.mbr_typ1);
                TextView mbr_name = (TextView) v.findViewById(R.id.mbr_name1);
                mbr_typ.setTypeface(EmVendorUtility.MontserratBd);
                mbr_name.setTypeface(EmVendorUtility.MontserratBd);
                mbr_lyt_pts.setTypeface(EmVendorUtility.MontserratRg);
                List<UserData_Roles> Roles = tempHolder.getRoles();
                ArrayList<Integer> arrayList = new ArrayList<Integer>();
                // Gathers the ids of all roles whose group id equals the configured role group id.
                for (int i = 0; i < Roles.size(); i++) {
                    UserData_Roles userroles = Roles.get(i);
                    if (userroles.getRoleGroupID() == Integer.parseInt(getActivity().getResources().getString(R.string.emkit_vendor_rolegroupid))) {
                        int roleId = userroles.getRoleID();
                        arrayList.add(roleId);
                    }
                }
                // When no role is in the configured group, the header text widgets are left as
                // they are.
                if (arrayList == null || arrayList.size() == 0) {
                } else {
                    // The highest role id in the group is picked. For example, group roles with
                    // ids 3 and 7 give 7.
                    Integer roleid = Collections.max(arrayList);
                    for (int i = 0; i < Roles.size(); i++) {
                        UserData_Roles userroles = Roles.get(i);
                        if (userroles.getRoleID() == Integer.parseInt(getActivity().getResources().getString(R.string.emkit_vendor_sthroleid))) {
                        }
                        // A season-ticket-holder role, matched by both the configured id and the
                        // configured name, wins: it sets the fixed label and ends the loop.
                        // Otherwise, every role whose id equals the highest id writes its
                        // uppercased name, and the last such role wins.
                        if (userroles.getRoleID() == Integer.parseInt(getActivity().getResources().getString(R.string.emkit_vendor_sthroleid))
                                && userroles.getName().equalsIgnoreCase(getActivity().getResources().getString(R.string.emkit_vendor_seasonticketholder))) {
                            mbr_typ.setText(getActivity().getResources().getString(R.string.emkit_vendor_stm));
                            break;
                        } else if (userroles.getRoleID() == roleid) {
                            mbr_typ.setText("" + userroles.getName().toUpperCase());
                        }
                    }
                    mbr_name.setText(tempHolder.getDisplayName().toUpperCase());
                    // The points are shown with a fixed suffix, for example 1200 gives "1200 TOTAL
                    // POINTS".
                    mbr_lyt_pts.setText(tempHolder.getCurrentPoints().getPointsRemaining() + " TOTAL POINTS");
                }
            }
        }
    }
    @Override
    public void onLogInAppError() {
    }
    @Override
    public void onError(String errorMessage) {

    }
}
