/*
 * Fragment that shows loyalty discounts in a pull-to-refresh list and opens a map fragment for a
 * tapped entry. It starts from the shared MemberCentralFragment.loyalty list and hands that list
 * to DiscountMapListAdapter. On each pull it asks SkiData for more discounts, with itself as the
 * notifier. The success callback merges the new entries into the same list according to the pull
 * direction recorded in onRefresh, so a pull has to come before each callback.
 */
package com.galdador.emkit.main;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.galdador.emkit.pulltorefresh.library.PullToRefreshBase;

public class DiscountMapListActivity extends Fragment implements
		AdapterView.OnItemClickListener,LoyaltyDiscountsAppNotifier {

	private PullToRefreshBase listView;
	private LoyaltyList listOfDiscountModel;
	private ImageView adView;
	private DiscountMapListAdapter discountMapAdapter;
	public static ListView sliderList;
	PullToRefreshBase.Mode mode;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.emkit_skidata_pull_and_load, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		getActivity().getIntent();
		// Reuses the shared object rather than a copy, so the merges below also change what
		// MemberCentralFragment.loyalty refers to.
		listOfDiscountModel = MemberCentralFragment.loyalty;
		listView = (PullToRefreshBase) getActivity().findViewById(R.id.sliderlist);

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Records the pull direction so that onLoyaltyDiscountsAppSuccess knows where to
				// merge the results.
				mode = refreshView.getCurrentMode();

				SkiData sd = new SkiData(getActivity());
				sd.setLoyaltyDiscountsAppNotifier(DiscountMapListActivity.this);
				sd.getLoyaltyDiscounts("notfirst");
            }
        });
		// BOTH lets the user pull from the top or the bottom, which makes both merge branches
		// reachable.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		discountMapAdapter = new DiscountMapListAdapter(getActivity(), getActivity().getLayoutInflater(),listOfDiscountModel);
		sliderList  = (ListView)listView.getRefreshableView();
		sliderList.setAdapter(discountMapAdapter);
		sliderList.setOnItemClickListener(this);
		

	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		Logger.e("list size and position", sliderList.getChildCount() + " " + position + " " + listOfDiscountModel.getLoyaltyData().size());
		
		// List positions run one ahead of data indexes here, so tapping position 3 opens data
		// entry 2.
		int mapPosn = position-1;
		
		Bundle bundle = new Bundle();
	
		FragmentManager fragmentManager = ((FragmentActivity) getActivity()).getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		DiscountsMapActivity fragment  = new DiscountsMapActivity();
		bundle.putString("latitude", listOfDiscountModel.getLoyaltyData().get(mapPosn).getLatitude());
		bundle.putString("longitude", listOfDiscountModel.getLoyaltyData().get(mapPosn).getLongitude());
		bundle.putString("title", listOfDiscountModel.getLoyaltyData().get(mapPosn).getTitle());
		bundle.putString("description", Html.fromHtml(listOfDiscountModel.getLoyaltyData().get(mapPosn).getDescription()).toString());
		// imagePath is set only when the entry has at least one image, and it uses the first
		// image's src.
		if(listOfDiscountModel.getLoyaltyData().get(mapPosn).getImages().size()>0){
			bundle.putString("imagePath", listOfDiscountModel.getLoyaltyData().get(mapPosn).getImages().get(0).getSrc());
		}
		fragment.setArguments(bundle);
		// Adds the map on top, inside the container whose id comes from EmkitInitialization.vg, on
		// back stack "MapList" so that Back returns to the list. commitAllowingStateLoss commits
		// even after the activity's state has been saved.
		fragmentTransaction.add(EmkitInitialization.vg.getId(), fragment)
				.addToBackStack("MapList").commitAllowingStateLoss();
			
}

	
	 public void refreshOnResume(){

		 // The empty background step exists only to run onPostExecute on the main thread
		 // afterwards, which redraws the list and ends the refresh indicator.
		 new PullToRefreshDataTask () .execute ();

	 }

	 private class PullToRefreshDataTask extends AsyncTask <Void, Void, Void> {

	 @Override
	 protected Void doInBackground (Void... p) {
	  return null;
	 }
	 @Override
	 protected void onPostExecute (Void result) {
		 discountMapAdapter.notifyDataSetChanged ();
		 listView.onRefreshComplete ();
		 super.onPostExecute (result);
	 }
	 @Override
	 protected void onCancelled () { }
	 }




	@Override
	public void onLoyaltyDiscountsAppError(String error) {

	}

	@Override
	public void onLoyaltyDiscountsAppError() {
		// Ends the refresh spinner so a failed pull does not leave the list stuck refreshing.
		listView.onRefreshComplete ();
	}

	@Override
	public void onLoyaltyDiscountsAppSuccess(LoyaltyList loyalty) {
		// PULL_FROM_END appends and PULL_FROM_START prepends: with 5 entries and 3 new ones, a top
		// pull gives the new entries at 0-2 and the old ones at 3-7. Any other mode merges nothing
		// but still redraws.
		switch (mode) {
			case PULL_FROM_END:
				listOfDiscountModel.getLoyaltyData ().addAll (loyalty.getLoyaltyData ());
				break;
			case PULL_FROM_START:
				listOfDiscountModel.getLoyaltyData ().addAll (0, loyalty.getLoyaltyData ());
				break;
		}
		discountMapAdapter.notifyDataSetChanged ();
		listView.onRefreshComplete ();
	}
}
