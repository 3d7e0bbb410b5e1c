/*
 * Builds the account tab: it loads menu titles, descriptions, enable flags and icon ids from
 * resource arrays, keeps only the rows marked VISIBLE, and shows them through
 * EmVendorAccountAdapter. onCreateView must fill the arrays before
 * skigetStoredDetailsFromFramework runs, because that method filters them in place. A tap matches
 * the row's title against string resources, then either puts a fragment into acctabContent with a
 * back-stack entry or starts EmVendorTicketManagerActivity with a web_url extra. The account tab
 * is shown as selected by loading icons into static image views of MemberHomeFragment.
 */
package com.galdador.emkit.main.vendor;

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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.UserData;
import com.galdador.emkit.pulltorefresh.library.internal.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class EmVendorAccountsFragment extends Fragment {

    /**
     * Parallel arrays indexed by menu position; after filtering they hold only the visible rows.
     */
    int[] imageList;
    String[] titleList;
    String[] descList;
    String[] enableList;
    private UserData tempHolder;
    private ListView homestrem_listView;
    String res;
    View rootView;
    /**
     * Static and false by default. It is read only when the adapter is built, so a later change
     * has no effect until onCreateView runs again.
     */
    public static boolean isSTH = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(
                R.layout.emkit_skidata_activity_home_stream, null);

        res = EmkitInstance.getSKIDATAInstance(getContext()).getStoreDetailsExternal().getLogInResExternal(getContext());

        titleList = getResources().getStringArray(R.array.emkit_vendor_accounts_list);
        descList = getResources().getStringArray(R.array.emkit_vendor_accounts_desc_list);
        enableList = getResources().getStringArray(R.array.emkit_vendor_accounts_list_enable);

        TypedArray typedArray = getResources().obtainTypedArray(R.array.emkit_vendor_accounts_list_images);
        int len = typedArray.length();
        imageList = new int[len];
        for (int i = 0; i < len; i++)
            imageList[i] = typedArray.getResourceId(i,0);
        // The typed array must not be read after recycle, so every id is copied out first.
        typedArray.recycle();

        // emkit_vendor_bottomtab_visibility decides whether the member info block mbr_info_lyt1 is
        // shown or removed from the layout.
        final boolean showBottomLayout1 = getResources().getBoolean(R.bool.emkit_vendor_bottomtab_visibility);
        if (showBottomLayout1) {

            final RelativeLayout rl = (RelativeLayout) rootView.findViewById(R.id.mbr_info_lyt1);
            rl.setVisibility(View.VISIBLE);
        } else {
            final RelativeLayout rl = (RelativeLayout) rootView.findViewById(R.id.mbr_info_lyt1);
            rl.setVisibility(View.GONE);
        }

        final TextView mbr_typ1 = (TextView) rootView.findViewById(R.id.mbr_typ1);
        mbr_typ1.setTypeface(EmVendorUtility.MontserratBd);

        final TextView mbr_name1 = (TextView) rootView.findViewById(R.id.mbr_name1);
        mbr_name1.setTypeface(EmVendorUtility.MontserratBd);

        final TextView mbr_lyt_pts1 = (TextView) rootView.findViewById(R.id.mbr_lyt_pts1);
        mbr_lyt_pts1.setTypeface(EmVendorUtility.MontserratRg);

        final TextView mbr_acc = (TextView) rootView.findViewById(R.id.mbr_acc);
        mbr_acc.setTypeface(EmVendorUtility.MontserratBd);

        final ImageView view = (ImageView) rootView.findViewById(R.id.mbr_img1);

        // Fonts are set before this call. It passes rootView to EmVendorUtility.skiDatagetDetails
        // and then builds the list.
        skigetStoredDetailsFromFramework();

        // Home, earn and rewards get their unselected icons, and account gets its selected one.
        // These static image fields of MemberHomeFragment must be set before this runs.
        Picasso.with(getActivity()).load(R.drawable.emkit_vendor_home_icon).into(MemberHomeFragment.homeImage);
        Picasso.with(getActivity()).load(R.drawable.emkit_vendor_account_selected).into(MemberHomeFragment.accountImage);
        Picasso.with(getActivity()).load(R.drawable.emkit_vendor_earn_unselected).into(MemberHomeFragment.earnImage);
        Picasso.with(getActivity()).load(R.drawable.emkit_vendor_rewards_unselected).into(MemberHomeFragment.rewardsImage);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    // Keeps only the menu entries marked VISIBLE and wires up the list's click handling
    private void skigetStoredDetailsFromFramework() {

        EmVendorUtility.skiDatagetDetails(rootView, getActivity());

        homestrem_listView = (ListView) rootView.findViewById(R.id.homestrem_listView);

        final String[] contentVisibility = getResources().getStringArray(R.array.emkit_vendor_accounts_list_visibility);
        ArrayList<String> contentList = null;
        ArrayList<String> descriptionList = null;
        ArrayList<String> enableArrayList = null;
        ArrayList<Integer> imageArrayList = null;

        // This is always true, because contentList was just set to null, so the four lists are
        // always created.
        if (contentList == null) {
            contentList = new ArrayList<String>();
            descriptionList = new ArrayList<String>();
            enableArrayList = new ArrayList<String>();
            imageArrayList = new ArrayList<Integer>();
        }

        // Every source array is indexed by position in titleList, so contentVisibility, descList,
        // enableList and imageList must be at least as long. Example: titles A, B, C with
        // visibility VISIBLE, GONE, VISIBLE leave A at position 0 and C at position 1.
        for (int i = 0; i < titleList.length; i++) {

            if (contentVisibility[i].equalsIgnoreCase("VISIBLE")) {
                contentList.add(titleList[i]);
                descriptionList.add(descList[i]);
                enableArrayList.add(enableList[i]);
                imageArrayList.add(imageList[i]);

            }
        }

        // The fields are replaced by arrays sized to the visible rows, so the adapter and the
        // click handler both work with filtered positions.
        imageList = new int[imageArrayList.size()];
        titleList = new String[contentList.size()];
        descList = new String[descriptionList.size()];
        enableList = new String[enableArrayList.size()];

        for (int i = 0; i < imageArrayList.size(); i++) {

            if (imageArrayList.get(i) != null) {
                imageList[i] = imageArrayList.get(i);
            }
        }
        for (int i = 0; i < contentList.size(); i++) {

            if (contentList.get(i) != null) {
                titleList[i] = contentList.get(i);
            }
        }

        for (int i = 0; i < descriptionList.size(); i++) {

            if (descriptionList.get(i) != null) {
                descList[i] = descriptionList.get(i);
            }
        }
        for (int i = 0; i < enableArrayList.size(); i++) {

            if (enableArrayList.get(i) != null) {
                enableList[i] = enableArrayList.get(i);
            }
        }
        // The adapter receives isSTH as it stands now.
        EmVendorAccountAdapter adapter = new EmVendorAccountAdapter(getActivity(), imageList,
                titleList, descList, enableList, isSTH);
        homestrem_listView.setAdapter(adapter);

        // position is the index of the filtered row, which maps straight into the replaced
        // titleList; in the example above, position 1 resolves to C.
        homestrem_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // view is the selected item
                view.setBackgroundColor(getActivity().getResources().getColor(R.color.emkit_pressed_color));

                FragmentActivity fa = (FragmentActivity) getActivity();
                FragmentManager fm = fa.getSupportFragmentManager();
                // Routing compares titles with equals, so it is case-sensitive, and a row whose
                // title matches none of the menu strings does nothing.
                String item = titleList[position];
                // A transaction is started on every tap, but only the fragment branches commit it.
                FragmentTransaction ft = fm.beginTransaction();
                if (item.equals(getActivity().getResources().getString(
                        R.string.acc_menu_activity))) {
                    // Activity, profile, FAQ and benefits open only when a network is available;
                    // otherwise a no-network dialog appears and nothing is committed.
                    if(Utils.isNetworkAvailable(getActivity())) {
                        RecentActivityFragment fr = new RecentActivityFragment();
                        ft.replace(R.id.acctabContent, fr, getActivity()
                                .getResources()
                                .getString(R.string.acc_menu_activity));
                        // addToBackStack lets Back return to the menu. commitAllowingStateLoss
                        // commits even after state is saved, at the cost of losing the change if
                        // the activity is restored.
                        ft.addToBackStack(null).commitAllowingStateLoss();
                    } else{
                        Utils.showNoNetworkDialog(getActivity(), "");
                    }
                } else if (item.equals(getActivity().getResources().getString(
                        R.string.acc_menu_wallet))) {
                    // The wallet and my-wallet entries open without a network check.
                    WalletCardFragment fr = new WalletCardFragment();
                    ft.replace(R.id.acctabContent, fr, getActivity()
                            .getResources().getString(R.string.acc_menu_wallet));
                    ft.addToBackStack(null).commitAllowingStateLoss();
                } else if (item.equals(getActivity().getResources().getString(
                        R.string.acc_menu_my_wallet))) {
                    EmVendorWalletFragment fr = new EmVendorWalletFragment();
                    ft.replace(R.id.acctabContent, fr, getActivity()
                            .getResources()
                            .getString(R.string.acc_menu_my_wallet));
                    ft.addToBackStack(null).commitAllowingStateLoss();
                } else if (item.equals(getActivity().getResources().getString(
                        R.string.acc_menu_profile))) {
                    if(Utils.isNetworkAvailable(getActivity())) {
                        EmVendorProfileFragment fr = new EmVendorProfileFragment();
                        ft.replace(R.id.acctabContent, fr, getActivity()
                                .getResources()
                                .getString(R.string.acc_menu_profile));
                        ft.addToBackStack(null).commitAllowingStateLoss();
                    } else{
                        Utils.showNoNetworkDialog(getActivity(), "");
                    }
                } else if (item.equals(getActivity().getResources().getString(
                        R.string.acc_menu_tickets))) {
                    // myticketurl is a format string whose placeholder is filled with
                    // myticketteam.
                    String WebViewUrl = String.format(getActivity().getResources().getString(R.string.myticketurl), getActivity().getResources().getString(R.string.myticketteam));
                    Intent i = new Intent(getActivity(), EmVendorTicketManagerActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    // The page to load travels in the web_url extra; the terms entry below opens
                    // the same activity the same way.
                    bundle.putString("web_url", WebViewUrl);
                    i.putExtras(bundle);
                    startActivity(i);
                } else if (item.equals(getActivity().getResources().getString(
                        R.string.acc_menu_faq))) {
                    if (Utils.isNetworkAvailable(getActivity())) {
                        FAQFragment fr = new FAQFragment();
                        ft.replace(R.id.acctabContent, fr, getActivity()
                                .getResources()
                                .getString(R.string.acc_menu_faq));
                        ft.addToBackStack(null).commitAllowingStateLoss();
                    } else{
                        Utils.showNoNetworkDialog(getActivity(), "");
                    }
                } else if (item.equals(getResources().getString(
                        R.string.acc_menu_tos))) {

                    // Unlike the tickets entry, the terms address is a plain string resource with
                    // no formatting.
                    String WebViewUrl = getActivity().getResources().getString(R.string.emkit_vendor_account_tos);
                    Intent i = new Intent(getActivity(), EmVendorTicketManagerActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", WebViewUrl);
                    i.putExtras(bundle);
                    startActivity(i);
                } else if (item.equals(getResources().getString(R.string.acc_menu_benefits))) {
                    if (Utils.isNetworkAvailable(getActivity())) {
                        EmkitBenefitsFragment fr = new EmkitBenefitsFragment();
                        // The fragment is tagged with titleList[1], the second visible title, not
                        // with the benefits string.
                        ft.replace(R.id.acctabContent, fr, titleList[1]);
                        ft.addToBackStack(null).commitAllowingStateLoss();
                    } else{
                        Utils.showNoNetworkDialog(getActivity(), "");
                    }
                }
            }
        });

    }

}
