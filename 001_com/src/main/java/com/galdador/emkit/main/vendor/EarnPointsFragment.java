/*
 * Shows how points can be earned as an expandable list of titles, each opening to its description.
 * onCreateView inflates the layout first. Then, when the network is up, it registers this fragment
 * with the framework's earn-points notifier and runs its task, and the notifier reports back
 * through headlineonSuccess or headlinesonError. headlineonSuccess drops titles matching six
 * string resources, merges duplicate titles and binds the result to EarnPoints_adapter.
 */
package com.galdador.emkit.main.vendor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.EarnPointModel;
import com.galdador.emkit.main.EarnPointsHolder;
import com.galdador.emkit.main.EarnPointsNotifier;
import com.galdador.emkit.main.EarnPointsNotifierExternal;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.UserData;
import com.galdador.emkit.pulltorefresh.library.internal.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *  Displays an expandable list of earn point titles; expanding a title shows its
 *  description.
 *
 */

public class EarnPointsFragment extends Fragment implements EarnPointsNotifier
{
	String res;
	private UserData tempHolder;
	String[] list = {"Season Tickets", "Aditional Season Tickets",
			"Single-Game Parking", "Parking",
			"15% Off Merchandise at Online",
			"$1 off Top 10 Concession Items",
			"NFL Game Rewind","NFL Redzone On Mobile"};

	EarnPoints_adapter adapter;

	private ExpandableListView earnpoints_expandableListView;


	View v ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState)
	{
		v = inflater.inflate(R.layout.emkit_vendor_activity_earnpoints, container, false);
		EmVendorUtility vendorUtility = new EmVendorUtility();
		vendorUtility.updateReqProperties(getResources().getString(R.string.emkit_screen_view),getResources().getString(R.string.emkit_screen_name),"How to Earn");
		TextView header_textView = (TextView)v.findViewById(R.id.header_textView);
		header_textView.setTypeface(EmVendorUtility.htfMediumCondenced);

		res=EmkitInstance.getSKIDATAInstance(getActivity()).getStoreDetailsExternal().getLogInResExternal(getActivity());
		skigetStoredDetailsFromFramework();

		// When offline, only the no-network dialog is shown and no request is made, so no adapter
		// is ever attached to the list.
		if(Utils.isNetworkAvailable(getActivity())) {
			try {
                // v is already inflated at this point, and headlineonSuccess needs it to find the
                // list view. Any exception from getting or running the notifier is printed and
                // otherwise ignored.
                EarnPointsNotifierExternal earnNotifier = EmkitInstance.getSKIDATAInstance(getActivity()).GetEarnPointsNotifierExternal();
                earnNotifier.setValues(this, getActivity());
                earnNotifier.executeTask();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else{
			Utils.showNoNetworkDialog(getActivity(), "");
		}

        // A boolean resource decides whether the member info bar is shown or removed from layout.
        if(getResources().getBoolean(R.bool.emkit_vendor_bottomtab_visibility)) {
            RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.mbr_info_lyt1);
            rl.setVisibility(View.VISIBLE);
        }
        else{
            RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.mbr_info_lyt1);
            rl.setVisibility(View.GONE);
        }
		return v;
	}

	private void skigetStoredDetailsFromFramework() {
		EmVendorUtility.skiDatagetDetails(v, getActivity());
	}


	@Override
	public void headlineonSuccess(EarnPointModel res) {
		// Guards against a reply that arrives after the fragment has detached, when getActivity is
		// null and resources cannot be read.
		if(getActivity()!=null)
		{

			ArrayList<EarnPointsHolder> eph=res.getEarnlist();

			HashMap<String, String> hm = new HashMap<String, String>();
			ArrayList<String> list= new ArrayList<String>();
			for (int i=0;i<eph.size();i++)
			{
				EarnPointsHolder earnholder=eph.get(i);
				// Rows with a null title, or with a title equal (ignoring case) to any of the six
				// excluded strings, are dropped.
				if (getActivity()!=null&&
						( earnholder.getTitle()!=null &&
								!earnholder.getTitle().equalsIgnoreCase(getActivity().getResources().getString(R.string.emkit_ckp_adminadjust)) &&
								!earnholder.getTitle().equalsIgnoreCase(getActivity().getResources().getString(R.string.emkit_ckp_rewardsredeem))&&
								!earnholder.getTitle().equalsIgnoreCase(getActivity().getResources().getString(R.string.emkit_ckp_auctionbid))&&
								!earnholder.getTitle().equalsIgnoreCase(getActivity().getResources().getString(R.string.emkit_ckp_auctionwon))&&
								!earnholder.getTitle().equalsIgnoreCase(getActivity().getResources().getString(R.string.emkit_ckp_auctionoutbid))&&
								!earnholder.getTitle().equalsIgnoreCase(getActivity().getResources().getString(R.string.emkit_ckp_pointscorrection))))
				{
					// A repeated title is added to the list only once, and its descriptions are
					// joined. For example, two "Parking" entries give one row showing both
					// descriptions.
					String prev = hm.get(earnholder.getTitle());
					// A repeat is detected with containsKey rather than a null check on prev,
					// because a first entry with a null description is stored as null. Example:
					// (Parking, null) then (Parking, Lot A) give one row whose text is Lot A; a
					// repeat with a null description changes nothing.
					if (!hm.containsKey(earnholder.getTitle())) {
						// The list keeps titles in order of first appearance, and that is the
						// group order shown.
						list.add(earnholder.getTitle());
						hm.put(earnholder.getTitle(), earnholder.getDescription());
					} else if (earnholder.getDescription() != null) {
						hm.put(earnholder.getTitle(), prev == null ? earnholder.getDescription() : prev + "<br>" + earnholder.getDescription());
					}

				}
			}
			earnpoints_expandableListView = (ExpandableListView) v.findViewById(R.id.earnpoints_expandableListView);
			// The local list shadows the field of the same name, so the adapter gets the titles
			// from the response plus the map from each title to its joined descriptions.
			adapter =new EarnPoints_adapter(getActivity(), list, earnpoints_expandableListView, hm);
			earnpoints_expandableListView.setAdapter(adapter);

			earnpoints_expandableListView.setDivider(null);
			earnpoints_expandableListView.setGroupIndicator(null);
			earnpoints_expandableListView.setChildIndicator(null);

			// keep only one group expanded at a time
			earnpoints_expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
				@Override
				public void onGroupExpand(int groupPosition) {
					// Collapsing every other group on expand leaves at most one open. The listener
					// reads the adapter field at call time, so it uses whichever adapter the
					// latest success set.
					int len = adapter.getGroupCount();
					for (int i = 0; i < len; i++) {
						if (i != groupPosition) {
							earnpoints_expandableListView.collapseGroup(i);
						}
					}
				}
			});


		}
	}

	@Override
	public void headlinesonError() {
	}

}
