/*
 * Builds a two-tab wallet screen whose tabs swap a child fragment into the activity's R.id.content
 * container. The wallet tab shows EmvendorNewWalletDesignFragment; the manage tab and the edit
 * label show WalletCardFragment. onCreateView reads the arguments, styles the tabs, loads the
 * wallet tab at once, and then wires the click handlers. Each handler recolors both tabs before
 * calling callingMyWallet or callingManage, which build the child's arguments from the same
 * fields. The edit label sits in a static field that is set in onCreateView and cleared in
 * onDestroyView, and both calling methods dereference it.
 */
package com.galdador.emkit.main.vendor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;

public class WalletScreensFragment extends Fragment {
	/**
	 * from, amountdetails and source are copied from the arguments and passed on; both children
	 * get from and source, but only the wallet child gets amountdetails.
	 */
	String from = null;
	String headervalue = null;
	RelativeLayout mywalletLayout, manageLayout,header_layout;
	/**
	 * Static, so it is shared by every instance and outlives this one until onDestroyView nulls
	 * it; its text, either the edit or the cancel string, drives the edit toggle.
	 */
	public static TextView edit_textview;
	TextView mywallet_textView,manage_textView;
	String amountdetails;
	String source;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = null;

		view = inflater.inflate(
				R.layout.emkit_walletscreens_type1, container, false);

		header_layout = (RelativeLayout) view
				.findViewById(R.id.header_layout);
		// Sets the static MemberHomeFragment.flag to "wallet" on every view creation, whether or
		// not arguments are present.
		MemberHomeFragment.flag = "wallet";
		// With no arguments, all four fields stay null, the header keeps its layout visibility,
		// and the children receive null strings.
		if (getArguments() != null) {
			from = getArguments().getString("from");
			amountdetails = getArguments().getString("amountdetails");
			source = getArguments().getString("source");
			
			headervalue = getArguments().getString("headervalue");
			Logger.i("", "the bundle value"+from);
			// Any non-null headervalue, even an empty one, hides the header; only a missing key
			// shows it.
			if(headervalue !=null){
				
			header_layout.setVisibility(view.GONE);
			}else{
				header_layout.setVisibility(view.VISIBLE);
			}
			
		}
		
		
		mywalletLayout = (RelativeLayout) view
				.findViewById(R.id.mywalletLayout);
		manageLayout = (RelativeLayout) view
				.findViewById(R.id.manageLayout);
		
				
		mywallet_textView = (TextView) view
				.findViewById(R.id.mywallet_textView);
		
		manage_textView = (TextView) view
				.findViewById(R.id.manage_textView);

		TextView title_textview = (TextView) view
				.findViewById(R.id.title_textview);
		
		edit_textview = (TextView) view
				.findViewById(R.id.edit_textview);
		
		title_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
		edit_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
		mywallet_textView.setTypeface(EmVendorUtility.UniversLTStdCn);
		manage_textView.setTypeface(EmVendorUtility.UniversLTStdCn);
		
		// The wallet tab starts selected to match the callingMyWallet load just below.
		mywallet_textView.setTextColor(getResources().getColor(R.color.emkit_tab_selected_text_color));
		manage_textView.setTextColor(getResources().getColor(R.color.emkit_tab_text_color));
		mywalletLayout.setBackgroundColor(getResources().getColor(R.color.emkit_tab_bg_selected_color));
		manageLayout.setBackgroundColor(getResources().getColor(R.color.emkit_tab_bg_color));
		
		// The wallet tab is loaded as soon as the view is built, so the content area is filled
		// before any tap. This first load adds no back stack entry while the content area is empty.
		callingMyWallet();

		mywalletLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				mywallet_textView.setTextColor(getResources().getColor(R.color.emkit_tab_selected_text_color));
				manage_textView.setTextColor(getResources().getColor(R.color.emkit_tab_text_color));
				mywalletLayout.setBackgroundColor(getResources().getColor(R.color.emkit_tab_bg_selected_color));
				manageLayout.setBackgroundColor(getResources().getColor(R.color.emkit_tab_bg_color));
				
				callingMyWallet();
				
			}
		});
		
		// The label's current text picks the branch: if it reads "edit", it becomes "cancel" and
		// manage opens with editcalling true; otherwise it goes back to "edit" and manage opens
		// with false. Both branches select the manage tab, and any other text falls into the else
		// branch.
		edit_textview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (edit_textview.getText().toString().equals(getResources().getString(R.string.emkit_mywallet_edit))){
					edit_textview.setText(getResources().getString(R.string.emkit_mywallet_cancel));
					mywallet_textView.setTextColor(getResources().getColor(R.color.emkit_tab_text_color));
					manage_textView.setTextColor(getResources().getColor(R.color.emkit_tab_selected_text_color));
					mywalletLayout.setBackgroundColor(getResources().getColor(R.color.emkit_tab_bg_color));
					manageLayout.setBackgroundColor(getResources().getColor(R.color.emkit_tab_bg_selected_color));
					callingManage(true);
				}else {
					edit_textview.setText(getResources().getString(R.string.emkit_mywallet_edit));
					mywallet_textView.setTextColor(getResources().getColor(R.color.emkit_tab_text_color));
					manage_textView.setTextColor(getResources().getColor(R.color.emkit_tab_selected_text_color));
					mywalletLayout.setBackgroundColor(getResources().getColor(R.color.emkit_tab_bg_color));
					manageLayout.setBackgroundColor(getResources().getColor(R.color.emkit_tab_bg_selected_color));
					callingManage(false);
				}
			}
		});

		// Always opens manage with editcalling false. The edit label is set back to "edit".
		manageLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mywallet_textView.setTextColor(getResources().getColor(R.color.emkit_tab_text_color));
				manage_textView.setTextColor(getResources().getColor(R.color.emkit_tab_selected_text_color));
				mywalletLayout.setBackgroundColor(getResources().getColor(R.color.emkit_tab_bg_color));
				manageLayout.setBackgroundColor(getResources().getColor(R.color.emkit_tab_bg_selected_color));
				edit_textview.setText(getResources().getString(R.string.emkit_mywallet_edit));
				callingManage(false);
			
			}
		});
		
		
		return view;
	}
	
	@Override
	public void onResume() {
		// onResume only logs before the default handling.
		Logger.i("", "dj caling");
		super.onResume();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops the static reference so the destroyed view is not held; callingMyWallet and
		// callingManage need a live view, because they dereference this field.
		edit_textview = null;
	}
	
	/**
	 * Hides the edit label and shows the wallet design fragment, passing on from, amountdetails
	 * and source. The fragment must be attached, because getActivity() is dereferenced. Each call
	 * made while the content area holds a fragment pushes a new back stack entry, so every tab
	 * switch adds one. commitAllowingStateLoss lets the commit run after the state is saved, where
	 * commit() would throw.
	 */
	public void callingMyWallet() {
		edit_textview.setVisibility(View.GONE);
		FragmentActivity fa = getActivity();
		FragmentManager fm = fa.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		EmvendorNewWalletDesignFragment fr = new EmvendorNewWalletDesignFragment();
		Bundle bundle = new Bundle();
		bundle.putString("from", from);
		bundle.putString("amountdetails", amountdetails);
		bundle.putString("source", source);
		fr.setArguments(bundle);
		 // Tagged with the acc_menu_my_wallet string, while callingManage uses acc_menu_wallet, so
		 // the two children can be told apart by tag.
		 ft.replace(R.id.content, fr, getActivity().getResources().getString(R.string.acc_menu_my_wallet));
		 if (fm.findFragmentById(R.id.content) != null) {
			 ft.addToBackStack(null);
		 }
		 ft.commitAllowingStateLoss();		
		
		
	}
	
	/**
	 * Shows the edit label and puts a WalletCardFragment in the content area with editcalling set
	 * to flag. Unlike callingMyWallet, it always adds a back stack entry, and it also needs an
	 * attached fragment.
	 */
	public void callingManage(boolean flag) {
		edit_textview.setVisibility(View.VISIBLE);
		FragmentActivity fa = getActivity();
		FragmentManager fm = fa.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		WalletCardFragment fr = new WalletCardFragment();
		Bundle bundle = new Bundle();
		bundle.putString("from", from);
		bundle.putString("source", source);
		bundle.putBoolean("editcalling", flag);
		fr.setArguments(bundle);
		ft.replace(R.id.content, fr, getActivity().getResources().getString(R.string.acc_menu_wallet));
		ft.addToBackStack(null).commitAllowingStateLoss();	
		
	}
	
	
}
