/*
 * Member-card view that inflates its layout into itself, caches the child views, and fills them
 * from stored login data in update(context). update shows the member panel when the user is signed
 * into SKIDATA and the sign-in prompt otherwise. It then parses the stored login JSON with Gson
 * into UserData and picks a member type from the roles. From that type it derives the card
 * background and text colour, then loads the avatar through Picasso into a circle. Tapping the
 * prompt opens EmVendorMemberActivity.
 */
package com.galdador.emkit.main;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.vendor.EmVendorMemberActivity;
import com.galdador.emkit.main.vendor.EmVendorUtility;
import com.galdador.emkit.main.vendor.UserData_Roles;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ExternalMemberView extends LinearLayout {
	private Context mContext = null;
	String TAG = ExternalMemberView.class.getSimpleName();
	private ImageView mbr_img1;
	TextView mbr_name1;
	TextView mbr_lyt_card;
	RelativeLayout memberbg;
	RelativeLayout memberView;
	TextView noview;

	/**
	 * Created from the context on each update call and used for both avatar loads in it.
	 */
	Picasso picassoInstance;

	/**
	 * The only constructor takes an AttributeSet, as layout inflation supplies. Inflating with
	 * attachToRoot true adds the layout's content under this LinearLayout.
	 */
	public ExternalMemberView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		Logger.i(TAG, "ExternalMemberView oncreate");
		LayoutInflater inflater = (LayoutInflater) context
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.emkit_buffalo_memberview, this, true);

		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER_VERTICAL);

		memberbg = (RelativeLayout)findViewById(R.id.emkit_external_memberview_bg);
		mbr_name1 = (TextView)findViewById(R.id.mbr_name1);
		mbr_lyt_card = (TextView)findViewById(R.id.mbr_lyt_card);
		mbr_img1 = (ImageView)findViewById(R.id.mbr_img1);
		memberView = (RelativeLayout)findViewById(R.id.mbr_info_lyt1);
		noview = (TextView)findViewById(R.id.noview);
		noview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent memberIntent = new Intent(mContext, EmVendorMemberActivity.class);
				// NEW_TASK is set because mContext need not be an Activity, and starting an
				// activity from a non-Activity context requires this flag.
				memberIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(memberIntent);

			}
		});
		noview.setTypeface(EmVendorUtility.htfMedium);
		mbr_name1.setTypeface(EmVendorUtility.htfMediumCondenced);
		mbr_lyt_card.setTypeface(EmVendorUtility.htfMedium);

	}

	public void update(Context context) {
		picassoInstance = Picasso.with(context);
		Logger.i(TAG, "ExternalMemberView update");

		// Only the signed-out branch resets the background; the signed-in branch keeps the
		// background from an earlier update until a role colour is set below. The try block runs
		// in both cases.
		if(EmkitInstance.getInstance(context).isUserSignedIntoSkidata(context))
		{
			memberView.setVisibility(View.VISIBLE);
			noview.setVisibility(View.GONE);
		} else {
			memberbg.setBackgroundResource(R.color.em_vendor_background);
			memberView.setVisibility(View.GONE);
			noview.setVisibility(View.VISIBLE);
		}



		// Any exception below, including an empty role list, ends the update, is logged and leaves
		// the views partly filled.
		try{
			String userData = "";

			// Null or empty login data skips all filling, leaving the visibility set above as the
			// only change.
			userData = EmkitInstance.getSKIDATAInstance(context).getStoreDetailsExternal()
					.getLogInResExternal(context);

			if(userData != null && userData.length()>0)
			{
				Logger.d(TAG,"skidata userdetails: "+userData);
				Gson gson = new Gson();
				UserData userDetailsData = gson.fromJson(userData, UserData.class);



				if(userDetailsData != null)
				{
					String memtype = "";
					List<UserData_Roles> Roles = userDetailsData.getRoles();
					// The first role sets the default member type, and the loop below can override
					// it.
					UserData_Roles userroles0 = Roles.get(0);						
					String roleid = String.valueOf(userroles0.getRoleID());
					memtype = userroles0.getName();
					// a role from group 156 takes precedence for the member type
					for(int i=0;i<Roles.size(); i++){
						UserData_Roles userroles = Roles.get(i);
						int rolegrpid =userroles.getRoleGroupID();
						if(rolegrpid == 156){
							roleid = String.valueOf(userroles.getRoleID());
							roleid = String.valueOf(userroles.getRoleID());
							memtype = userroles.getName();
						}
					}
					
					// Spaces are stripped for the resource lookup only, and the label keeps them:
					// e.g. "Gold Plus" shows "GOLD PLUS MEMBER" and looks up the colour
					// emvendor_membercolor_goldplus.
					String memtype1 = memtype.replaceAll("\\ ", "");	 
					String membertypetext = memtype;
					mbr_lyt_card.setText(membertypetext.toUpperCase()+" MEMBER");
					
					// getIdentifier returns 0 when no colour of that name exists, which selects
					// the default background below.
					int resourceid = context.getResources().getIdentifier("emvendor_membercolor_"+memtype1.toLowerCase(), "color", context.getPackageName());

					if(resourceid != 0) {
						memberbg.setBackgroundResource(resourceid);
					} else {
						memberbg.setBackgroundResource(R.color.em_vendor_background);
					}
					
					// Platinum and diamond cards use em_vendor_background as their text colour;
					// every other type uses white.
					if(memtype1.toLowerCase().equals("platinum") || memtype1.toLowerCase().equals("diamond")) {
						mbr_name1.setTextColor(context.getResources().getColor(R.color.em_vendor_background));
						mbr_lyt_card.setTextColor(context.getResources().getColor(R.color.em_vendor_background));
					} else {
						mbr_name1.setTextColor(context.getResources().getColor(R.color.emkit_white));
						mbr_lyt_card.setTextColor(context.getResources().getColor(R.color.emkit_white));
					}

				}




				// Name and avatar are set only when the user data carries current points, although
				// the points value itself is not displayed.
				if(userDetailsData != null && userDetailsData.getCurrentPoints()!=null)
				{

					mbr_name1.setText(userDetailsData.getDisplayName().toUpperCase());

					// An avatar that is empty or contains "gif" anywhere in its text falls back to
					// the placeholder.
					if(userDetailsData.getAvatar() != null && userDetailsData.getAvatar().length()>0 && !userDetailsData.getAvatar().contains("gif"))
					{

						String url = userDetailsData.getAvatar();
						// A relative avatar path gets the base URL string in front and a timestamp
						// query after it: e.g. "me.png" becomes base + "me.png?timestamp=" plus
						// the current milliseconds. Each update therefore uses a new URL and
						// cannot reuse Picasso's memory-cache entry from an earlier update.
						if(!url.startsWith("http")) {
							url = getResources().getString(R.string.emkit_vendor_image_base_url) + userDetailsData.getAvatar() + "?timestamp=" + System.currentTimeMillis();
						}
						picassoInstance
						.load(url)
						.transform(new CircleTransform())		                  
						.into(mbr_img1);


						Logger.i(TAG,"the final url is:::"+getResources().getString(R.string.emkit_vendor_image_base_url) + userDetailsData.getAvatar() + "?timestamp=" + System.currentTimeMillis());
					} else {
						picassoInstance
						.load(R.drawable.emkit_skidata_placeholder)
						.transform(new CircleTransform())		                  
						.into(mbr_img1);
					}


				}
			}
		}
		catch (Exception e) {
			Logger.i(TAG, "ExternalMemberView update failed: " + e);
		}



	}


}
