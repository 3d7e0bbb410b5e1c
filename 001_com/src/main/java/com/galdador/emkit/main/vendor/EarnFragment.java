/*
 * Builds a menu list from parallel title, description, enable, visibility and image arrays in
 * resources, keeps only rows whose visibility entry reads VISIBLE, and hands the filtered arrays
 * to EmVendorAccountAdapter. A row click compares its title text with string resources and, when
 * the network is up, swaps the matching fragment into acctabContent on the back stack, or starts a
 * scanner activity. Scanner results come back through onActivityResult under request code 111,
 * where a non-OK result can switch the host's tab through MemberHomeFragment. The fragment
 * manager, transaction and host activity sit in static fields shared by every instance, and
 * callCodeScanner relies on the stored host.
 */
package com.galdador.emkit.main.vendor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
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

/**
 *  This fragment is responsible for getting details from framework and displaying the
 *  earn screen.
 *
 */

public class EarnFragment extends Fragment
{
	/**
	 * Parallel arrays: index n of each describes the same row. onCreateView replaces them with
	 * shorter arrays holding only the visible rows, so click positions index these filtered
	 * copies.
	 */
	String[] titleList ;
    String[] descList;
    String[] enableList;
    String[] visibilityList;
    int[] imageList;
    private ListView homestrem_listView;
    String res;
    private UserData tempHolder;
    String userid;
    View v;
    /**
     * Static, so one value is shared by every instance of this fragment; the click listener
     * overwrites fm and ft on each click.
     */
    static private FragmentManager fm;
    static private FragmentTransaction ft;
    /**
     * Host activity saved in onCreateView; callCodeScanner casts it to Activity, so it must be set
     * (after onCreateView, before onDestroyView clears it) when that method runs.
     */
    static private Context scanCon;

	
	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState)
	{
        Logger.i("EarnFragment", "onCreateView()");
        scanCon = getActivity();
        // Inflated with no parent, so the root's layout parameters are not resolved against a
        // container; v must exist before skigetStoredDetailsFromFramework runs, since that method
        // passes it to EmVendorUtility.
        v = inflater.inflate(R.layout.emkit_skidata_activity_home_stream, null);
        res = EmkitInstance.getSKIDATAInstance(getActivity()).getStoreDetailsExternal().getLogInResExternal(getActivity());
        skigetStoredDetailsFromFramework();

                    // The titles array sets the row count: the description, visibility, enable and
                    // image arrays are read at the same positions below, so each needs at least as
                    // many entries as the titles or the filter loop throws
                    // ArrayIndexOutOfBoundsException.
                    titleList = this.getResources().getStringArray(R.array.emkit_vendor_earn_list);
                    descList = this.getResources().getStringArray(R.array.emkit_vendor_earn_desc_list);
                    visibilityList=this.getResources().getStringArray(R.array.emkit_vendor_earn_list_visibility);
                    enableList = this.getResources().getStringArray(R.array.emkit_vendor_earn_list_enable);
                    // Images are read as resource ids, and getResourceId gives 0 for an entry that
                    // is not a resource; the TypedArray is recycled once copied because it is a
                    // pooled object that must be released after use.
                    TypedArray ar = this.getResources().obtainTypedArray(R.array.emkit_vendor_earn_list_images);
                    int len = ar.length();
                    imageList = new int[len];
                    for (int i = 0; i < len; ++i)
                    {
                        imageList[i] = ar.getResourceId(i, 0);
                    }
                    ar.recycle();
                    String[] contentVisibility = getResources().getStringArray(R.array.emkit_vendor_earn_list_visibility);
                                    ArrayList<String> contentList = new ArrayList<String>();
                                    ArrayList<String> descriptionList = new ArrayList<String>();
                                    ArrayList<String> enableArrayList = new ArrayList<String>();
                                    ArrayList<Integer> imageArrayList = new ArrayList<Integer>();
                                    // keep only the entries marked as visible
                                            for (int j = 0; j < titleList.length; j++)
                                            {
                                                // The comparison ignores case, so "visible" also
                                                // passes. Example: titles {A, B, C} with visibility
                                                // {VISIBLE, GONE, visible} keep A and C, and their
                                                // description, enable and image entries move to
                                                // positions 0 and 1.
                                                if(contentVisibility[j].equalsIgnoreCase("VISIBLE")) {
                                                    contentList.add(titleList[j]);
                                                    descriptionList.add(descList[j]);
                                                    enableArrayList.add(enableList[j]);
                                                    imageArrayList.add(imageList[j]);
                                                }
                                            }

                        // The fields are reallocated to the filtered size and filled from the
                        // lists; a null list element leaves its slot at the default (0 or null).
                        // From here on, titleList no longer lines up with the unfiltered resource
                        // arrays.
                        imageList = new int[imageArrayList.size()];
                        titleList = new String[contentList.size()];
                        descList = new String[descriptionList.size()];
                        enableList = new String[enableArrayList.size()];
                        for (int i = 0; i < imageArrayList.size(); i++)
                        {
                            if(imageArrayList.get(i)!=null) {
                                imageList[i] = imageArrayList.get(i);
                                Logger.i("Earnfragment", "15022016 Image List :" + imageList[i]);
                            }
                        }
                        for (int i = 0; i < contentList.size(); i++)
                        {
                            if(contentList.get(i)!=null) {
                                titleList[i] = contentList.get(i);
                                Logger.i("Earnfragment", "15022016 contentList List :" + titleList[i]);
                            }

                        }
                        for (int i = 0; i < descriptionList.size(); i++)
                        {
                            if(descriptionList.get(i)!=null) {
                                descList[i] = descriptionList.get(i);
                                Logger.i("Earnfragment", "15022016 descList List :" + descList[i]);
                            }
                        }
                        for (int i = 0; i < enableArrayList.size(); i++)
                        {
                            if(enableArrayList.get(i)!=null) {
                                enableList[i] = enableArrayList.get(i);
                                Logger.i("Earnfragment", "15022016 enableList List :" + enableList[i]);
                            }
                        }

                        homestrem_listView = (ListView)v.findViewById(R.id.homestrem_listView);
                        EmVendorAccountAdapter adapter = new EmVendorAccountAdapter(getActivity(),imageList,titleList,descList,enableList,
                                false);
                        // The member info bar is always shown here, whereas EarnPointsFragment
                        // chooses its visibility from a boolean resource.
                        RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.mbr_info_lyt1);
                        rl.setVisibility(View.VISIBLE);
                        homestrem_listView.setAdapter(adapter);

                        homestrem_listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                        {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int position, long id)
                            {
                                FragmentActivity fa = getActivity();
                                // Manager and transaction go into the static fields; a fresh
                                // transaction is begun on every click and is committed only by a
                                // branch whose title matches while the network is up.
                                fm = fa.getSupportFragmentManager();

                                // Routing goes by display text: equals is case-sensitive, so a row
                                // navigates only when its title in the array matches one of the
                                // menu string resources exactly.
                                String item = titleList[position];
                                ft = fm.beginTransaction();

                                if (item.equals(getActivity().getResources().getString(R.string.earn_menu_leaderboard)))
                                {
                                    if (Utils.isNetworkAvailable(getActivity()))
                                    {

                                        final LeaderboardFragment fr = new LeaderboardFragment();
                                        // Tags the fragment with whatever title sits at position 4
                                        // of the filtered titleList.
                                        ft.replace(R.id.acctabContent, fr, titleList[4]);
                                        // addToBackStack lets Back return to this list;
                                        // commitAllowingStateLoss also commits after the host has
                                        // saved its state, in which case the change can be lost on
                                        // restore.
                                        ft.addToBackStack(null).commitAllowingStateLoss();
                                    }
                                    else
                                    {
                                        Utils.showNoNetworkDialog(getActivity(),"");
                                    }
                                }
                                // Starts an if/else-if chain separate from the leaderboard test,
                                // so every title is also compared with the strings below.
                                if (item.equals(getActivity().getResources().getString(R.string.earn_menu_promocode)))
                                {
                                    if (Utils.isNetworkAvailable(getActivity()))
                                    {
                                        final PromoCodeFragment fr = new PromoCodeFragment();
                                        ft.replace(R.id.acctabContent, fr,getActivity().getResources().getString(R.string.earn_menu_promocode));
                                        ft.addToBackStack(null).commitAllowingStateLoss();

                                    }
                                    else
                                    {
                                        Utils.showNoNetworkDialog(getActivity(),"");
                                    }
                                }
                                else if (item.equals(getActivity().getResources().getString(R.string.earn_menu_earnpoints)))
                                {
                                    if (Utils.isNetworkAvailable(getActivity()))
                                    {
                                        final EarnPointsFragment fr = new EarnPointsFragment();
                                        ft.replace(R.id.acctabContent, fr, getActivity().getResources().getString(R.string.earn_menu_earnpoints));
                                        ft.addToBackStack(null).commitAllowingStateLoss();

                                    }
                                    else
                                    {
                                        Utils.showNoNetworkDialog(getActivity(),"");
                                    }
                                }
                                else if (item.equals(getActivity().getResources().getString(R.string.earn_menu_quizzes)))
                                {

                                    if (Utils.isNetworkAvailable(getActivity()))
                                    {
                                        final EarnPollsFragment fr = new EarnPollsFragment();
                                        ft.replace(R.id.acctabContent, fr, getActivity().getResources().getString(R.string.earn_menu_quizzes));
                                        ft.addToBackStack(null).commitAllowingStateLoss();

                                    }
                                    else
                                    {
                                        Utils.showNoNetworkDialog(getActivity(),"");
                                    }

                                }
                                else if (item.equals(getActivity().getResources().getString(R.string.earn_menu_loyaltycard)))
                                {
                                    if (Utils.isNetworkAvailable(getActivity()))
                                    {
                                        final EarnLoyalityCardFragment fr = new EarnLoyalityCardFragment();

                                        // Passes the userid field to the new fragment under the
                                        // key "Userid".
                                        Bundle bundle=new Bundle();
                                        bundle.putString("Userid",userid);
                                        fr.setArguments(bundle);

                                        ft.replace(R.id.acctabContent, fr, getActivity().getResources().getString(R.string.earn_menu_loyaltycard));

                                        ft.addToBackStack(null).commitAllowingStateLoss();


                                    }
                                    else
                                    {
                                        Utils.showNoNetworkDialog(getActivity(),"");
                                    }

                                }
                                else if (item.equals(getActivity().getResources().getString(R.string.earn_menu_scanner)))
                                {
                                    i=0;
                                    try
                                    {
										if (Utils.isNetworkAvailable(getActivity()))
										{
										    // The scanner is found by the intent action held in
										    // the scan_tools string. Starting it from the fragment
										    // with request code 111 routes the result back to this
										    // fragment's onActivityResult, and
										    // ActivityNotFoundException is thrown when no
										    // installed app handles the action.
										    Intent intent = new Intent(getResources().getString(R.string.scan_tools));
										    startActivityForResult(intent, 111);
                                            Activity aac = getActivity();
                                            // Applies the slide animation to the transition just
                                            // started; overridePendingTransition must follow the
                                            // start call to take effect.
                                            aac.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
										}
										else
                                        {
                                            Utils.showNoNetworkDialog(getActivity(), "");
                                        }
                                    }
                                    catch (ActivityNotFoundException e)
                                    {
                                        Logger.e("EarnFragment ", "NoLib");
                                    }
                                }
                            }
                        });


		// Marks the earn tab as current by loading the selected earn icon and the other icons into
		// MemberHomeFragment's static image views, which must already be set when this view is
		// created.
		Picasso.with(getActivity()).load(R.drawable.emkit_vendor_home_icon).into(MemberHomeFragment.homeImage);
		Picasso.with(getActivity()).load(R.drawable.emkit_vendor_account_unselected).into(MemberHomeFragment.accountImage);
		Picasso.with(getActivity()).load(R.drawable.emkit_vendor_earn_selected).into(MemberHomeFragment.earnImage);
		Picasso.with(getActivity()).load(R.drawable.emkit_vendor_rewards_unselected).into(MemberHomeFragment.rewardsImage);

		return v;
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        Logger.i("EarnFragment", "onActivityCreated()");
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // getActivity still returns the host here. The static fields are cleared only if they were
        // set for this instance's host, so a newer instance running on a different activity keeps
        // its references.
        if (scanCon == getActivity())
        {
            scanCon = null;
            fm = null;
            ft = null;
        }
    }


    static int i =0;
    private void skigetStoredDetailsFromFramework() {
        // Hands the inflated view and the host to EmVendorUtility, so it must run after v is
        // inflated.
        EmVendorUtility.skiDatagetDetails(v, getActivity());
    }

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Logger.i("EarnFragment","onActivityResult");
        // 111 is the request code used by both scanner launch paths; results with other codes are
        // ignored.
        if (requestCode == 111) {
        	Logger.d("EarnFragment", "onActivityResult in requestCode");
        	if (resultCode == Activity.RESULT_OK) {
        		Logger.d("EarnFragment", "onActivityResult in resultCode ");

                // Reads the scanned text and its format from the result extras and logs them; when
                // offline, the no-network dialog is shown.
                String contents = intent.getStringExtra("SCAN_RESULT");
                String format = intent.getStringExtra("SCAN_RESULT_FORMAT");
                Logger.d("EarnFragment", "onActivityResult in contents "+ contents);
                Logger.d("EarnFragment", "onActivityResult in format "+ format);

                if (!Utils.isNetworkAvailable(getActivity()))
                {
                    Utils.showNoNetworkDialog(getActivity(),"");
                }


            } else {
                // A cancelled result may carry no intent, hence the null check. A
                // "selected_activity" extra of home, account or rewards (any case) switches to
                // that tab through MemberHomeFragment, and any other value is ignored.
                Logger.d("EarnFragment", "onActivityResult in NOresultCode intent::" + intent);
                if (intent != null) {
                    String value = intent.getStringExtra("selected_activity");
                    if (value != null) {
                            if (value.equalsIgnoreCase("home"))
                            {
                                MemberHomeFragment.onHomeClick();
                            } else if (value.equalsIgnoreCase("account"))
                            {
                                MemberHomeFragment.onAccountClick();
                            } else if (value.equalsIgnoreCase("rewards"))
                            {
                                MemberHomeFragment.onRewardsClick();
                            }
                    }

                }
            }
        }
	}

    /**
     * Starts the scanner from the stored host activity rather than the fragment, so the result
     * goes to that activity's onActivityResult and reaches this fragment only if the activity
     * passes it on. scanCon must be set; once onDestroyView has cleared it, the cast call throws
     * NullPointerException.
     */
    public void callCodeScanner()
    {
        try {
            i=1;
            // start the scanning activity by its intent action

            Intent intent = new Intent(getResources().getString(R.string.scan_tools));
            ((Activity) scanCon).startActivityForResult(intent, 111);
        } catch (ActivityNotFoundException e)
        {
            Logger.e("EarnFragment", "NoLib");


        }
    }

}
