/*
 * Screen where a member types a promo code and submits it. onCreateView builds the layout, records
 * the screen view, reads the stored login response and fills in member details. The submit button
 * checks the input and the network, then serverCall hands the code to the code-scanner task with
 * this fragment as its callback. codeScannerSuccess reads Success and FailureMessage from the JSON
 * reply and shows a dialog whose OK button logs in again. onLogInAppSuccess then redraws the
 * avatar, member type, name and points from the refreshed login data.
 */
package com.galdador.emkit.main.vendor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PromoCodeFragment extends Fragment implements CodeScannerNotifer,LogInAppNotifier,ErrorNotifier{
	/**
	 * Stored login response read in onCreateView; codeScannerSuccess has a parameter with the same
	 * name, which hides this field inside that method.
	 */
	String res;
	View v;
	private EditText auto_edit_text;
	private Button submit_button;
	private RelativeLayout popupLayout_promocode;
	private TextView popupText;
	/**
	 * User data parsed in onLogInAppSuccess; keeps its earlier value when the stored login
	 * response is null or empty.
	 */
	private UserData tempHolder;
	/**
	 * Last dialog shown by CustomDialog, kept so its OK handler can dismiss it.
	 */
	AlertDialog alert;
    @Override
    public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                    Bundle savedInstanceState) {
    	v = inflater.inflate(R.layout.emkit_vendor_activity_promocode, container, false);
        
		EmVendorUtility vendorUtility = new EmVendorUtility();
		vendorUtility.updateReqProperties(
				getResources().getString(R.string.emkit_screen_view),
				getResources().getString(R.string.emkit_screen_name),
				"Enter Promo Code");
		
		
		TextView header_textView = (TextView) v
				.findViewById(R.id.header_textView);
		header_textView.setTypeface(EmVendorUtility.RobotoBd);

		TextView desc_textView = (TextView) v
				.findViewById(R.id.desc_textView);
		desc_textView.setTypeface(EmVendorUtility.RobotoRg);

		popupLayout_promocode =(RelativeLayout)v.findViewById(R.id.popupLayout_promocode);
		popupText=(TextView)v.findViewById(R.id.popupText);
		popupText.setTypeface(EmVendorUtility.RobotoRg);
		popupLayout_promocode.setVisibility(View.GONE);

		
		auto_edit_text=(EditText)v.findViewById(R.id.auto_edit_text);
		auto_edit_text.setTypeface(EmVendorUtility.AveniNextLTProRegular);

		TextView msg_textView = (TextView) v
				.findViewById(R.id.msg_textView);
		msg_textView.setTypeface(EmVendorUtility.AveniNextLTProMedium);

		submit_button=(Button)v.findViewById(R.id.submit_button);
		submit_button.setTypeface(EmVendorUtility.AveniNextLTProRegular);
		
		// A boolean resource decides whether the member info block appears on this screen at all.
		if(getResources().getBoolean(R.bool.emkit_vendor_bottomtab_visibility)){
			RelativeLayout rl=(RelativeLayout)v.findViewById(R.id.mbr_info_lyt1);
			rl.setVisibility(View.VISIBLE);
		}else{
			RelativeLayout rl=(RelativeLayout)v.findViewById(R.id.mbr_info_lyt1);
			rl.setVisibility(View.GONE);
		}
		res = EmkitInstance.getSKIDATAInstance(getActivity()).getStoreDetailsExternal().getLogInResExternal(getActivity());

		skigetStoredDetailsFromFramework();
		
		
		submit_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only empty input and the literal text "null" are rejected; any other text, even
				// just spaces, is sent to the server.
				if (!auto_edit_text.getText().toString().equals("")
						&& auto_edit_text.getText().toString().length() > 0
						&& !auto_edit_text.getText().toString().equals("null")) {
					if (com.galdador.emkit.pulltorefresh.library.internal.Utils
							.isNetworkAvailable(getActivity())) {
						serverCall();

					} else {
						Utils.showNoNetworkDialog(getActivity(),"");
					}

				} else {
					Logger.i("Promocode","no severcall");
					CustomDialog("Error Message", getResources().getString(R.string.emkit_promo_error_msg));

				}

			}
		});

        return v;
    }
  
  
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
  	super.onActivityCreated(savedInstanceState);
  	 RelativeLayout codescanner = (RelativeLayout)v.findViewById(R.id.scannerlayout);
  	// Tapping the scanner area hides the popup message layout.
  	codescanner.setOnClickListener(new View.OnClickListener(){
   		public void onClick(View v1) {
   		
   			popupLayout_promocode.setVisibility(View.GONE);

   		}
   	});
  
  }
  private void serverCall() {
		// The fragment may be detached by the time this runs, so nothing is sent without an
		// activity.
		if (getActivity() != null) {
	
			try {
				CodeScannerAsyncTaskExternal lib = EmkitInstance.getSKIDATAInstance(getActivity()).GetCodeScannerAsyncTaskExternal();
				// Registers this fragment to receive codeScannerSuccess or codeScannerError before
				// the task runs with the entered code.
				lib.setValues(PromoCodeFragment.this, getActivity());
				lib.executeTask(auto_edit_text.getText().toString());
				} catch(Exception e){
					e.printStackTrace();
				}
		  
		}
	}

private void skigetStoredDetailsFromFramework() {
	
	EmVendorUtility.skiDatagetDetails(v, getActivity());
	
}
@Override
public void codeScannerSuccess(String res) {
	if(getActivity()!=null)
	{
		Logger.i("Promocode","res"+res);
		

		// The input is cleared before parsing, so it ends up empty whether or not the reply can be
		// read.
		auto_edit_text.setText("");
		
		
		try {
			
			JSONObject statsObject = new JSONObject(res);

			boolean success = statsObject.getBoolean("Success");
			// Both keys must be present: a reply missing either one throws JSONException, which is
			// caught below, and then no dialog appears.
			String FailureMessage=statsObject.getString("FailureMessage");
			 Logger.i("Promocode","Success Message"+success);
			if(!success){
				CustomDialog("Error", FailureMessage);
			}else{
				CustomDialog("Success", getActivity().getResources().getString(R.string.emkit_loyalty_success_msg));

			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
}
@Override
public void codeScannerError() {
	// Logs the field res, the stored login response, because this callback receives no reply.
	Logger.i("Promocode","res"+res);
	
}
/**
 * Shows a titled message; its OK button dismisses the dialog and logs in again with the values
 * saved under uname and pwd in the emkit_info preferences, which leads to onLogInAppSuccess
 * refreshing the member details.
 */
public void CustomDialog(String title, String msg) {

	if (getActivity() != null) {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
		alertBuilder.setTitle(title);
		alertBuilder.setMessage(msg);
		alertBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								alert.dismiss();
								try {

									SharedPreferences pref = getActivity().getSharedPreferences("emkit_info",Context.MODE_PRIVATE);
								    SkiData skiData = EmkitInstance.getSKIDATAInstance(getActivity());
								    skiData.setLogInAppNotifier(PromoCodeFragment.this);
								    // Missing preference entries pass null credentials; any
								    // exception from the login call is discarded.
								    skiData.Login(pref.getString("uname", null), pref.getString("pwd", null));

								} catch (Exception e) {
									
								}
			  		     }
				  });
		 alert=alertBuilder.show();
	}
	
}
@Override
public void onLogInAppSuccess(String res) {
	Logger.i("PromocodeFragment", "onLogInAppSuccess");

	if(getActivity()!=null){
	// Reads the stored login response again instead of using this callback's res argument.
	String logInRes = EmkitInstance.getSKIDATAInstance(getActivity()).getStoreDetailsExternal().getLogInResExternal(getActivity());

		if(logInRes!=null&&logInRes.length()>0){
			Gson gson = new Gson(); 
			tempHolder = gson.fromJson(logInRes, UserData.class);
		     
		}
	
		ImageView iView=(ImageView)v.findViewById(R.id.mbr_img1);
		// Avatars that are null, empty or whose path contains "gif" get the placeholder image
		// instead.
		if(tempHolder!=null&&tempHolder.getAvatar()!=null&&tempHolder.getAvatar().length()>0&&!tempHolder.getAvatar().contains("gif")){
		// Appending the current time as a query value makes each URL different, so a cached copy
		// of an older avatar is not reused.
		Picasso.with(getActivity()).load((getResources().getString(R.string.emkit_vendor_image_base_url))+tempHolder.getAvatar()+"?timestamp="+System.currentTimeMillis()).transform(new CircleTransform()).into(iView);
		}else{
			Picasso.with(getActivity()).load(R.drawable.emkit_skidata_placeholder).transform(new CircleTransform())
					.into(iView);
			
		}

if(tempHolder!=null&&tempHolder.getCurrentPoints()!=null){
		TextView mbr_lyt_pts=(TextView)v.findViewById(R.id.mbr_lyt_pts1);
		TextView mbr_typ=(TextView)v.findViewById(R.id.mbr_typ1);
	     TextView mbr_name=(TextView)v.findViewById(R.id.mbr_name1);
	     mbr_typ.setTypeface(EmVendorUtility.MontserratBd);
			mbr_name.setTypeface(EmVendorUtility.MontserratBd);
			mbr_lyt_pts.setTypeface(EmVendorUtility.MontserratRg);
		
	   
		
        List<UserData_Roles> Roles = tempHolder.getRoles();
        // Collects the IDs of the user's roles in the role group set by emkit_vendor_rolegroupid;
        // the highest ID picks the default member type, so IDs 4 and 7 give typeName 7.
        ArrayList<Integer> arrayList = new ArrayList<Integer>();
  
       
        for(int i=0;i<Roles.size();i++)
        {
        	UserData_Roles userroles = Roles.get(i);
            if(userroles.getRoleGroupID() ==Integer.parseInt(getActivity().getResources().getString(R.string.emkit_vendor_rolegroupid))){
               
                arrayList.add(userroles.getRoleID());
            }
        }
        if(arrayList!=null&&arrayList.size()!=0){
        Integer typeName = Collections.max(arrayList);
        // The season-ticket role, matched by both ID and name, takes priority: it sets the
        // configured label and ends the loop, replacing any name written earlier for typeName.
        for(int j=0;j<Roles.size();j++)
        {
        	UserData_Roles userroles = Roles.get(j);
                    if(userroles.getRoleID()==Integer.parseInt(getActivity().getResources().getString(R.string.emkit_vendor_sthroleid)))
                    {
                    	
                    }
                    if(userroles.getRoleID()==Integer.parseInt(getActivity().getResources().getString(R.string.emkit_vendor_sthroleid))&&userroles.getName().equalsIgnoreCase(getActivity().getResources().getString(R.string.emkit_vendor_seasonticketholder))){
                        mbr_typ.setText(getActivity().getResources().getString(R.string.emkit_vendor_stm));
                    	break;
                 
                    }else if(userroles.getRoleID()==typeName){
                    	// Shows the top role's name in upper case, so a role named "Gold" is shown
                    	// as "GOLD".
                    	mbr_typ.setText(""+userroles.getName().toUpperCase());
                    }
                    
        		
        }

        mbr_name.setText(tempHolder.getDisplayName().toUpperCase());
		 // Builds text such as "120 TOTAL POINTS" from the remaining points.
		 mbr_lyt_pts.setText(""+tempHolder.getCurrentPoints().getPointsRemaining()+" TOTAL POINTS");
    }
	   
		
}
	}
}
@Override
public void onLogInAppError() {
	

}
  
@Override
public void onError(String res) {
	
}

}
