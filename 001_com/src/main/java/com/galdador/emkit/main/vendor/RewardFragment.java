/*
 * Builds the rewards menu as a list. onCreateView inflates the layout and reads two parallel sets
 * of reward resources, a default set and an sth set, each with titles, descriptions, image ids,
 * visibility flags and enable flags. It keeps only the entries marked VISIBLE and hands one set to
 * an EmVendorAccountAdapter. The isSTH flag picks both the set the adapter shows and the title
 * array the click listener reads, so positions line up. A tapped title is matched against menu
 * string resources to swap the matching fragment into acctabContent, behind a network check. The
 * tab icons held on MemberHomeFragment are switched to show rewards as selected.
 */
package com.galdador.emkit.main.vendor;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.UserData;
import com.galdador.emkit.pulltorefresh.library.internal.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RewardFragment extends Fragment {
	
	private ListView homestrem_listView;
	View rootView;
	private UserData tempHolder;
	String loginRes;
	/**
	 * Parallel arrays: entry i of each title, description, enable, visibility and image array
	 * describes the same reward row. They first hold everything read from resources, and after
	 * filtering in onCreateView they hold only the visible rows.
	 */
	String[] titleList,sthtitleList,sthdescList,sthenableList,sthvisibilityList;
	String[] descList,visibilityList,enableList;
	int[] imageList,sthimageList;
	/**
	 * Chooses the reward set. False shows the sth arrays; true shows the default arrays and also
	 * lets the auction and upcoming auction entries navigate. Nothing in this class assigns it
	 * after this initializer.
	 */
	private boolean isSTH=false;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		/************ Layout settings *************/

		rootView = inflater.inflate(
				R.layout.emkit_skidata_activity_home_stream, null);
		loginRes=EmkitInstance.getSKIDATAInstance(getActivity()).getStoreDetailsExternal().getLogInResExternal(getActivity());

		// Runs after inflation because it passes rootView on to EmVendorUtility.skiDatagetDetails;
		// called earlier, it would receive a null view.
		skigetStoredDetailsFromFramework();
		/* ####### Load rewards list from the array (emkit_vendor_rewards_list) ########*/
		titleList = getResources().getStringArray(R.array.emkit_vendor_rewards_list);
		descList = getResources().getStringArray(R.array.emkit_vendor_rewards_desc_list);
		sthtitleList = getResources().getStringArray(R.array.emkit_vendor_sth_rewards_list);
		sthdescList = getResources().getStringArray(R.array.emkit_vendor_sth_rewards_desc_list);
		// Image ids come from a TypedArray because the array holds drawable references.
		// getResourceId returns 0 for an entry that is not a resource, and recycle releases the
		// TypedArray once the ids are copied into imageList.
		TypedArray typedArray = getResources().obtainTypedArray(R.array.emkit_vendor_rewards_list_images);
		int length = typedArray.length();
		imageList = new int[length];
		for (int i = 0; i < length; i++)
			imageList[i] = typedArray.getResourceId(i, 0);
		typedArray.recycle();
		
		TypedArray sthtypedArray = getResources().obtainTypedArray(R.array.emkit_vendor_sth_rewards_list_images);
		int sthlength = sthtypedArray.length();
		sthimageList = new int[sthlength];
		for (int i = 0; i < sthlength; i++)
			sthimageList[i] = sthtypedArray.getResourceId(i, 0);
		sthtypedArray.recycle();
		
		/* ####### Load Visibility list from the array (emkit_vendor_rewards_list_visibility) ########*/
		visibilityList = getResources().getStringArray(R.array.emkit_vendor_rewards_list_visibility);
		enableList = getResources().getStringArray(R.array.emkit_vendor_rewards_list_enable);
		sthvisibilityList = getResources().getStringArray(R.array.emkit_vendor_sth_rewards_list_visibility);
		sthenableList=getResources().getStringArray(R.array.emkit_vendor_sth_rewards_list_enable);
		/******* Set view Rewards Array *******/
		ArrayList<String> contentList = null;
		ArrayList<String> descriptionList = null;
		ArrayList<String>enableArrayList = null;
        ArrayList<Integer> imageArrayList = null;
		// The four lists were just set to null, so this block always allocates them.
		if (contentList == null) {
			contentList = new ArrayList<String>();
			descriptionList = new ArrayList<String>();
			enableArrayList = new ArrayList<String>();
			imageArrayList=new ArrayList<Integer>();

		}

		// Reads the same resource as visibilityList again. Its length, and those of descList,
		// enableList and imageList, must be at least titleList.length, or indexing by i throws
		// ArrayIndexOutOfBoundsException.
		String[] contentVisibility = getResources().getStringArray(
				R.array.emkit_vendor_rewards_list_visibility);

		/***** Calculate the set of items those are having visible *******/
		for (int i = 0; i < titleList.length; i++) {
			
			// A case-insensitive match keeps a row only if its visibility is VISIBLE; any other
			// value drops it from all four lists together. Example: titles [A, B, C] with
			// visibility [VISIBLE, GONE, visible] give contentList [A, C].
			if (contentVisibility[i].equalsIgnoreCase("VISIBLE")) {
				contentList.add(titleList[i]);
				descriptionList.add(descList[i]);
				enableArrayList.add(enableList[i]);
				imageArrayList.add(imageList[i]);
			}

		}
		// The fields are replaced with arrays sized to the visible count, so a list position
		// indexes the filtered rows; in the example titleList becomes length 2 holding A and C.
		imageList=new int[imageArrayList.size()];
		titleList = new String[contentList.size()];
		descList = new String[descriptionList.size()];
		enableList = new String [enableArrayList.size()];
		
		for(int i=0;i<imageArrayList.size();i++) {
			// A null Integer is skipped rather than unboxed, leaving that slot at 0; the string
			// loops below likewise leave a null slot.
			if (imageArrayList.get(i) != null) {
			imageList[i]=imageArrayList.get(i);
			Logger.i("Rewardfragment", "15022016 Image List :" + imageList[i]);
		    }
		}
		for (int i = 0; i < contentList.size(); i++) {
			if (contentList.get(i) != null) {
				titleList[i] = contentList.get(i);
				Logger.i("Rewardfragment", "15022016 contentList List :" + titleList[i]);
			}
		}

		for (int i = 0; i < descriptionList.size(); i++) {
			if (descriptionList.get(i) != null) {
				descList[i] = descriptionList.get(i);
				Logger.i("Rewardfragment", "15022016 descList List :" + descList[i]);
			}
		}
		for (int i = 0; i < enableArrayList.size(); i++) {
			if (enableArrayList.get(i) != null) {
				enableList[i] = enableArrayList.get(i);
				Logger.i("Rewardfragment", "15022016 enableList List :" + enableList[i]);
			}
		}
		
		/******* Set view Rewards Array *******/
				ArrayList<String> sthcontentList = null;
				ArrayList<String> sthdescriptionList = null;
				ArrayList<String>sthenableArrayList = null;
		        ArrayList<Integer> sthimageArrayList = null;
				if (sthcontentList == null) {
					sthcontentList = new ArrayList<String>();
					sthdescriptionList = new ArrayList<String>();
					sthenableArrayList = new ArrayList<String>();
					sthimageArrayList=new ArrayList<Integer>();

				}

				// The sth set is filtered by the same rule against its own visibility array, with
				// the same length requirement on the sth description, enable and image arrays.
				String[] sthcontentVisibility = getResources().getStringArray(
						R.array.emkit_vendor_sth_rewards_list_visibility);

				/***** Calculate the set of items those are having visible *******/
				for (int i = 0; i < sthtitleList.length; i++) {
					
					if (sthcontentVisibility[i].equalsIgnoreCase("VISIBLE")) {
						sthcontentList.add(sthtitleList[i]);
						sthdescriptionList.add(sthdescList[i]);
						sthenableArrayList.add(sthenableList[i]);
						sthimageArrayList.add(sthimageList[i]);
					}

				}
				sthimageList=new int[sthimageArrayList.size()];
				sthtitleList = new String[sthcontentList.size()];
				sthdescList = new String[sthdescriptionList.size()];
				sthenableList = new String [sthenableArrayList.size()];
				
				for(int i=0;i<sthimageArrayList.size();i++) {
					if (sthimageArrayList.get(i) != null) {
					sthimageList[i]=sthimageArrayList.get(i);
					Logger.i("Rewardfragment", "15022016 Image List :" + sthimageList[i]);
				    }
				}
				for (int i = 0; i < sthcontentList.size(); i++) {
					if (sthcontentList.get(i) != null) {
						sthtitleList[i] = sthcontentList.get(i);
						Logger.i("Rewardfragment", "15022016 contentList List :" + sthtitleList[i]);
					}
				}

				for (int i = 0; i < sthdescriptionList.size(); i++) {
					if (sthdescriptionList.get(i) != null) {
						sthdescList[i] = sthdescriptionList.get(i);
						Logger.i("Rewardfragment", "15022016 descList List :" + sthdescList[i]);
					}
				}
				for (int i = 0; i < sthenableArrayList.size(); i++) {
					if (sthenableArrayList.get(i) != null) {
						sthenableList[i] = sthenableArrayList.get(i);
						Logger.i("Rewardfragment", "15022016 enableList List :" + sthenableList[i]);
					}
				}

		homestrem_listView = (ListView) rootView
				.findViewById(R.id.homestrem_listView);
		// With isSTH false the adapter gets the filtered sth arrays, and the flag itself is passed
		// to the adapter as well.
		if(!isSTH){
		EmVendorAccountAdapter adapter = new EmVendorAccountAdapter(
				getActivity(), sthimageList, sthtitleList, sthdescList,
				sthenableList,isSTH);

		homestrem_listView.setAdapter(adapter);}else{
			EmVendorAccountAdapter adapter = new EmVendorAccountAdapter(
					getActivity(), imageList, titleList, descList,
					enableList,isSTH);

			homestrem_listView.setAdapter(adapter);
		}
		/* mbr info layout */
		/************* Layout settings *********************/

		RelativeLayout infoLayout = (RelativeLayout) rootView
				.findViewById(R.id.mbr_info_lyt1);
		// The member info block in the inflated layout is made visible for this screen.
		infoLayout.setVisibility(View.VISIBLE);

		/**************** layout settings ****************/
		
		/********ListView : onClick Events************/
		homestrem_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v1, int position,
					long arg3) {

				// Marks the tapped row with the pressed color; nothing in this listener resets it.
				v1.setBackgroundColor(getActivity().getResources().getColor(
						R.color.emkit_pressed_color));

				FragmentActivity activity = getActivity();
				FragmentManager fragmentManager = activity
						.getSupportFragmentManager();
                String item = null;
                
				// Must read the same title array the adapter was built from, so that position
				// indexes the row the user sees.
				if(isSTH){
                item = titleList[position];
				}
                else
                	item = sthtitleList[position];
				// One transaction is begun per tap. It is committed only in a branch whose title
				// matches and whose network check passes; otherwise it is left uncommitted.
				FragmentTransaction transaction = fragmentManager
						.beginTransaction();


				// Rows are matched by their displayed title against string resources, so changing
				// a menu string without the matching array title stops that row from navigating. A
				// title matching no branch does nothing beyond the color change.
				if (item.equals(getActivity().getResources().getString(
						R.string.reward_menu_rewards))) {
					if(Utils.isNetworkAvailable(getActivity())){
					EmVendorRedeemableFragment nextFrag = new EmVendorRedeemableFragment();
					transaction.replace(R.id.acctabContent, nextFrag,getActivity().getResources().getString(
							R.string.reward_menu_rewards));

					// addToBackStack lets Back return to this list. commitAllowingStateLoss
					// commits even after the activity state was saved, in which case that change
					// can be lost on restore.
					transaction.addToBackStack(null).commitAllowingStateLoss();
					}
					else
					{
						// Without a connection no fragment is shown and the no-network dialog is
						// opened with an empty string argument.
						Utils.showNoNetworkDialog(getActivity(), "");
					}

				} else if (item.equals(getActivity().getResources().getString(
						R.string.reward_menu_sweepstake))) {
					if(Utils.isNetworkAvailable(getActivity())){
					RewardsRaffleFragment nextFrag = new RewardsRaffleFragment();
					transaction.replace(R.id.acctabContent, nextFrag,getResources().getString(
							R.string.reward_menu_sweepstake));

					transaction.addToBackStack(null).commitAllowingStateLoss();
					}
					else
					{
						Utils.showNoNetworkDialog(getActivity(), "");
					}

				}
				else if (item.equals(getActivity().getResources().getString(
						R.string.reward_menu_action)) && isSTH) {
					// The auction entries navigate only when isSTH is true, so with the sth set a
					// matching title is ignored.
					if(Utils.isNetworkAvailable(getActivity())){
					AuctionFragment nextFrag= new AuctionFragment();
					transaction.replace(R.id.acctabContent,nextFrag,getActivity().getResources().
							getString(R.string.reward_menu_action));
					transaction.addToBackStack(null).commitAllowingStateLoss();
					}
					else
					{
						Utils.showNoNetworkDialog(getActivity(), "");
					}
				}
				
				else if (item.equals(getActivity().getResources().getString(
						R.string.reward_menu_upcomingauction)) && isSTH) {
					// Same gating as the auction entry: reachable only with isSTH true and a
					// network connection.
					if(Utils.isNetworkAvailable(getActivity())){
					UpcomingAuctionFragment nextFrag= new UpcomingAuctionFragment();
					transaction.replace(R.id.acctabContent,nextFrag,getActivity().getResources().
							getString(R.string.reward_menu_upcomingauction));
					transaction.addToBackStack(null).commitAllowingStateLoss();
					}
					else
					{
						Utils.showNoNetworkDialog(getActivity(), "");
					}
				}
				

			}
		});

		/********* ListView : onClick events ends here *********/

		/*************** Layout Settings *************/

		Picasso.with(getActivity())
				.load(R.drawable.emkit_vendor_home_icon_selected)
				.into(MemberHomeFragment.homeImage);
		// Together with the call above, these loads set the home and rewards tab icons to their
		// selected images and account and earn to unselected. They write into static ImageViews on
		// MemberHomeFragment, and Picasso rejects a null target.
		Picasso.with(getActivity())
				.load(R.drawable.emkit_vendor_account_unselected)
				.into(MemberHomeFragment.accountImage);
		Picasso.with(getActivity())
				.load(R.drawable.emkit_vendor_earn_unselected)
				.into(MemberHomeFragment.earnImage);
		Picasso.with(getActivity())
				.load(R.drawable.emkit_vendor_rewards_selected)
				.into(MemberHomeFragment.rewardsImage);

		/*************** Layout Settings ************/

		return rootView;
	}

	/**
	 * Only defers to the superclass; all setup happens in onCreateView.
	 */
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	
	/**
	 * Forwards the inflated rootView and the host activity to EmVendorUtility.skiDatagetDetails,
	 * so it must run after rootView is assigned.
	 */
	private void skigetStoredDetailsFromFramework(){
		EmVendorUtility.skiDatagetDetails(rootView, getActivity());		
	}
}
