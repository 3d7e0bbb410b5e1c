/*
 * Continues a Facebook sign-in on a shared singleton. useFacebookEntry stores the payload and
 * token, then looks the Facebook id up on the backend. A found user is validated directly.
 * Otherwise the user is registered and then validated, and a failed registration opens the vendor
 * signup screen. Login success saves flags and role data to the "emkit_info" preferences and sends
 * a user update; when that update succeeds, the tab context is notified. A nested task separately
 * connects to a SignalR endpoint with the stored user id.
 */
package com.galdador.emkit.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.galdador.emkit.main.vendor.EmVendorSignupActivity;
import com.galdador.emkit.main.vendor.EmkitFacebookUser;
import com.galdador.emkit.main.vendor.SearchUserNotifier;
import com.galdador.emkit.main.vendor.UserData_Roles;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import microsoft.aspnet.signalr.client.SignalrExternalNotifier;
import microsoft.aspnet.signalr.client.hubs.SignalRNotifier;
import microsoft.aspnet.signalr.client.test.integration.ApplicationContext;
import microsoft.aspnet.signalr.client.test.integration.TransportType;
import microsoft.aspnet.signalr.client.test.integration.android.AndroidTestPlatformContext;
import microsoft.aspnet.signalr.client.test.integration.tests.MiscTests;

/*
 * This class is used for the process of continuing with facebook login 
 * 
 */

public class EmkitFacebookHelper implements SearchUserNotifier,LogInAppNotifier, ErrorNotifier,RegistrationAppNotifier,UpdateUserNotifier,SignalRNotifier,SignalrExternalNotifier{

	/**
	 * Static and overwritten on every getInstance call, so all callbacks use the latest caller's
	 * context, which may differ from the one that started the flow.
	 */
	static Context mContext = null;
	private static String TAG = "EmkitFacebookHelper";

	/**
	 * useFacebookEntry sets these fields, and registration, login validation and the signup
	 * fallback read them later, so that call must come first.
	 */
	String source;
	String data;
	String token ;
	String flag;
	String facebookId;
	/**
	 * Created on the first getInstance call and returned unchanged afterwards.
	 */
	public static EmkitFacebookHelper emkitFacebookHelper = null;
	EmkitTabNotifer tabNotifer;

	/**
	 * Ignores the context; only the static mContext set in getInstance holds one.
	 */
	public EmkitFacebookHelper(Context context)
	{

	}

	public static EmkitFacebookHelper getInstance(Context context)
	{

		mContext = context;

		if(emkitFacebookHelper == null)
		{
			emkitFacebookHelper = new EmkitFacebookHelper(context);

		}
		return emkitFacebookHelper;
	}

	/**
	 * The lookup key joins a prefix and the id, so id 12345 gives "FacebookID|12345". The outcome
	 * arrives at searchUserSuccess or searchUserError.
	 */
	public void useFacebookEntry(String source,String data,String token,String flag,String facebookID)
	{
		this.source = source;
		this.data = data;
		this.token = token;
		this.flag  = flag ;
		this.facebookId  = facebookID;

		EmkitInstance.getInstance(mContext).checkIfUserPresentInSkidata(this, mContext, "FacebookID|"+facebookId);
	}


	/**
	 * Only a success field equal to the string "true" counts as an existing user. Any other value,
	 * a null, or an exception while parsing or reading leads to registration.
	 */
	@Override
	public void searchUserSuccess(String res) {
		Logger.i(TAG, "Robin facebook check "+res);

		Gson gson = new Gson();
		try
		{
			EmvendorSearchUserResult searchedUser = gson.fromJson(res, EmvendorSearchUserResult.class);
			
		    if(searchedUser.getSuccess() != null && searchedUser.getSuccess().equals("true"))
		   {
		      //already registered user doing the login
			  SkiData skiData = EmkitInstance.getSKIDATAInstance(mContext);
		      // The notifier must be set before validateUser so that its result comes back to this
		      // object's login callbacks.
		      skiData.setLogInAppNotifier(this);
		      skiData.validateUser(facebookId, token, "3");
		   }
		   else
		   {
		    //register user first 
			 registerUser();   
		   }
		}
		catch(Exception e)
		{
		  e.printStackTrace();	
		  //register user first 
		  registerUser();
		 }
	}


	/**
	 * A failed lookup is treated the same as an unknown user.
	 */
	@Override
	public void searchUserError() {
		registerUser();
	}


	/**
	 * Acts only when source equals "fb" ignoring case and data is non-null. Otherwise no request
	 * is sent, no callback follows and the flow stops here.
	 */
	private void registerUser()
	{
		Logger.i(TAG, source+" Robin coming to register user "+data);
		if((source != null ) && (data != null)){
			Gson gson = new Gson();

			if(source.equalsIgnoreCase("fb")){
				EmkitFacebookUser user = gson.fromJson(data, EmkitFacebookUser.class);
				// A fresh random UUID is made per call and passed as the fourth argument; the
				// remaining optional fields are empty strings.
				String uniqueID = UUID.randomUUID().toString();

				SkiData skiData = EmkitInstance.getSKIDATAInstance(mContext);
				// Set before registerUser so that the result returns to onRegistrationAppSuccess
				// or one of the onRegistrationAppError methods.
				skiData.setRegistrationAppNotifier(this);
				skiData.registerUser(user.getFirst_name(), user.getLast_name(), 
						user.getEmail(), uniqueID, "", "", 
						"", "", "", "", source, token, "");

			}


		}



	}


	/**
	 * Marks login_res as "1" before parsing, so the flag is set even for an empty response. With a
	 * null or empty res, tempHolder stays null and the method returns before any user update.
	 */
	@Override
	public void onLogInAppSuccess(String res) {
		Logger.i(TAG, "Robin facebook success login "+res);
		
        SharedPreferences MyPref = mContext.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
	    SharedPreferences.Editor edit = MyPref.edit();
	        	
	    edit.putString("login_res","1");
	    edit.commit();
	    
	    UserData tempHolder = null;
        SkiData skiData = EmkitInstance.getSKIDATAInstance(mContext.getApplicationContext());
       skiData.getStoreDetailsExternal().getLogInResExternal(mContext.getApplicationContext());
       
       if(res!=null && res.length() > 0)
	    {	        	
		    Logger.d("Vendor utility", "Res: " + res);
		    
		    Gson gson = new Gson();
		    tempHolder = gson.fromJson(res, UserData.class);            	
		    
		    SharedPreferences.Editor editor = MyPref.edit();
			// A null role list becomes empty so that isEmpty and the loop below need no null
			// check.
			List<UserData_Roles> Roles = tempHolder.getRoles() != null ? tempHolder.getRoles() : new ArrayList<UserData_Roles>();
			// The first role is the default, and a user without roles has none. When several
			// roles are in group 156, the last one wins.
			UserData_Roles userroles = Roles.isEmpty() ? new UserData_Roles() : Roles.get(0);
			int RoleID = userroles.getRoleID();
			int RoleGroupID = userroles.getRoleID();
			String memtype = userroles.getName();
			// role group 156 decides the member role when present
			for(int i=0;i<Roles.size();i++)
			{
				userroles = Roles.get(i);				
				// Example: roles (7, group 10, "Guest") then (9, group 156, "Gold") store
				// MemberRole "Gold". Without a group 156 role, "Guest" from the first role stays.
				if(userroles.getRoleGroupID()==156)
				{
				RoleID = userroles.getRoleID();
				RoleGroupID = userroles.getRoleID();
				memtype = userroles.getName();
				}
			}
			
			editor.putString("MemberRole", memtype);
			editor.putString("UserName", tempHolder.getDisplayName());
	    	editor.commit();
	    	
	    }
	    //update vendor user
      
        if(tempHolder == null)
        	return;
        // The update carries the user id, single-space placeholders for the three tm fields and
        // callingfrom "login". Its outcome arrives at updateUserSuccess or updateUserError.
        HashMap<String, String> hashmap = new HashMap<String, String>();
        hashmap.put("appuserId", tempHolder.getUserID());
        hashmap.put("tmstatus", " ");
        hashmap.put("tmemail", " ");
        hashmap.put("tmaccount", " ");
        hashmap.put("callingfrom", "login");

        EmkitInitialization eMkit = EmkitInstance.getInstance(mContext.getApplicationContext());
        eMkit.emkitUpdateUserInfo(this, mContext.getApplicationContext(), hashmap);
        
        

	}

	@Override
	public void onLogInAppError() {

	}

	@Override
	public void onError(String error) {


	}

	/**
	 * On success this makes the same validateUser call as the existing-user path, so both paths
	 * meet in onLogInAppSuccess. A false result or any exception opens the signup screen instead.
	 */
	@Override
	public void onRegistrationAppSuccess(String res) {
		Logger.i(TAG, "Robin facebook success registration "+res);

		Gson gson = new Gson();
		try
		{
			RegistrationResponse registered = gson.fromJson(res, RegistrationResponse.class);
			
		    if(registered.getSuccess())
		   {
		      //newly registered user doing the login
			  SkiData skiData = EmkitInstance.getSKIDATAInstance(mContext);
		      skiData.setLogInAppNotifier(this);
		      skiData.validateUser(facebookId, token, "3");
		   }
		   else
		   {
		    //registration did not succeed, fall back to the signup screen
			 onRegistrationAppError(res);   
		   }
		}
		catch(Exception e)
		{
		  e.printStackTrace();	
		  //registration did not succeed, fall back to the signup screen
		  onRegistrationAppError(res);
		 }
	}

	/**
	 * Opens the signup screen with the stored source, data, token and flag, but not the Facebook
	 * id. FLAG_ACTIVITY_NEW_TASK lets it start from a non-Activity context.
	 */
	@Override
	public void onRegistrationAppError() {
		Logger.i(TAG, "Robin facebook success registration without data");
		
		Intent i = new Intent(mContext,EmVendorSignupActivity.class);
		i.putExtra("source", source);
		i.putExtra("data",data);
		i.putExtra("token", token);
		i.putExtra("flag",flag);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(i);

	}
	
	/**
	 * Same as the no-argument version; the response text is only logged.
	 */
	@Override
	public void onRegistrationAppError(String res) {
		Logger.i(TAG, "Robin facebook success registration "+res);

		Intent i = new Intent(mContext,EmVendorSignupActivity.class);
		i.putExtra("source", source);
		i.putExtra("data",data);
		i.putExtra("token", token);
		i.putExtra("flag",flag);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(i);

	}

	@Override
	public void onRegLogInAppSuccess(String res) {

	}

	@Override
	public void onRegLogInAppError() {

	}

	/**
	 * Processes user details first, then casts the static EmkitInitialization.tabcontext. That
	 * value must be set and must implement EmkitTabNotifer, or the cast or the call throws.
	 */
	@Override
	public void updateUserSuccess(String res) {
		Logger.i(TAG, "updateUserSuccess in facebook helper "+res);
		  EmkitInstance.getInstance(mContext).processUserDetails(mContext);
         
            tabNotifer = (EmkitTabNotifer) EmkitInitialization.tabcontext;
 
            tabNotifer.onSIgnupSucess();
		
	}

	@Override
	public void updateUserError() {
		Logger.i(TAG, "updateUserError in facebook helper");
	}
	
	/*
	 * This class is used for invoking the signalr endpoint
	 * 
	 */
	public class SignalRAsyncClass extends AsyncTask<String, Void, String> {

		private Context context;
		
		public SignalRAsyncClass(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Always returns null. Exceptions are printed and swallowed, so onPostExecute gets no
		 * signal of failure.
		 */
		@Override
		protected String doInBackground(String... params) {
		
			try {
			
			// Requires mContext to be an Activity; otherwise the cast throws and the catch ends
			// the task without an endpoint call.
			AndroidTestPlatformContext testPlatformContext = new AndroidTestPlatformContext((Activity)mContext);
	        ApplicationContext.setTestPlatformContext(testPlatformContext);
	        
	        ApplicationContext.setContext(mContext);
	        
	        // Registers this helper under both SignalR notifier interfaces before the endpoint
	        // call.
	        ApplicationContext.setNotifier(EmkitFacebookHelper.this);
	      
	        ApplicationContext.setCallbackResponse(mContext.getResources().getString(R.string.emkit_signin_linkcall_callback));
	        ApplicationContext.setSignalrExternalNotifier(EmkitFacebookHelper.this);
	        MiscTests misc = new MiscTests();
	        misc.setContext(mContext);	 
	        
	        
	         SkiData skiData = EmkitInstance.getSKIDATAInstance(mContext);
	         String res= skiData.getStoreDetailsExternal().getLogInResExternal(mContext);
	         UserData tempHolder = null;
	         // Without a stored non-empty login response, no endpoint call is made.
	         if(res!=null && res.length() > 0)
	     	    {	        	
	     		    Logger.d("Vendor utility", "Res: " + res);
	     		    
	     		    Gson gson = new Gson();
	     		    tempHolder = gson.fromJson(res, UserData.class);            	
	     		    
	     		   Logger.d("SignUp", "going to call "+tempHolder.getUserID());
	        	   // Connects over server-sent events with the portal id and the user id parsed
	        	   // from the stored response.
	        	   misc.callSignalrEndpoint(mContext.getResources().getString(R.string.emkit_signin_linkcall_endpoint), 
	        	        mContext.getResources().getString(R.string.emkit_signin_linkcall_callback), TransportType.ServerSentEvents,
	        	        mContext.getResources().getString(R.string.emkit_vendor_portalid),tempHolder.getUserID(),"");
	     	    }
	        
	        
			}
			catch(Exception e)
			{
				e.printStackTrace();
				
			}
	        return null;
		}

		@Override
		protected void onPostExecute(String cardDetails) {
			
		}
	}

	@Override
	public void signalResponse(String response) {

	}

	@Override
	public void onReceivedSignalResponse(String response) {

	}

}
