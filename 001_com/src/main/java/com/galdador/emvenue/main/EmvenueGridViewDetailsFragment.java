/*
 * Shows the detail screen for the attraction held in EmvenueGridViewFragment.finalAttractions: its
 * image, description, ticket link, opening hours and a favourite heart. onCreateView binds the
 * views and looks up the attraction's poi id and title in EmkitInitialization.stores. It then asks
 * for the favourites list and starts a request for today's hours through getCurrentDateProcess.
 * Hours replies come back in emvenueHoursNotifierSuccess, which rewrites the date and time labels
 * and fills either the hours list or the spinner, depending on flag. A heart click sends a
 * favourite status for every poi under the matching directory title, and the favourites reply
 * turns the heart red when poiId is among the favourites.
 */
package com.galdador.emvenue.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.stores.EmkitFavouriteStoresPoiListNotifier;
import com.galdador.emkit.main.stores.EmkitGetFavouriteStoresPoiListNotifier;
import com.galdador.emkit.main.stores.EmkitStoresFavList;
import com.galdador.emkit.main.stores.EmkitStoresFavPoiList;
import com.galdador.emkit.main.stores.StoresPoiList;
import com.galdador.emkit.main.vendor.EmVendorUtility;
import com.galdador.emvenue.model.EmvenueHours;
import com.galdador.emvenue.model.EmvenueHoursList;
import com.galdador.emvenue.plugin.asynctask.EmvenueHoursAsyncTask;
import com.galdador.emvenue.plugin.holder.Attractions;
import com.galdador.emvenue.plugin.notifier.EmvenueHoursNotifier;
import com.galdador.emvenue.utils.EmVenueUtility;
import com.galdador.emvenue.utils.Logger;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Serves as its own callback for the hours task and for both favourites requests, so each reply
 * lands in one of the notifier methods below and updates views bound in onCreateView.
 */
public class EmvenueGridViewDetailsFragment extends Fragment implements EmvenueHoursNotifier , EmkitFavouriteStoresPoiListNotifier , EmkitGetFavouriteStoresPoiListNotifier{

		
	ImageView detail_imageview;
	TextView select_date_textview;
	Attractions attractions;
	TextView headertext;
	TextView select_time_textView;
	Spinner attractions_spinner;
	Button buytickets_bt;
	EmvenueHours emvenueHours;
	RelativeLayout attraction_details;
	RecyclerView hours_recycler_view;
	LinearLayout grid_view_layout;
	HoursRecyclerAdapter hoursRecyclerAdapter;
	ArrayList<EmvenueHoursList> emvenueHoursList;
	RelativeLayout spinner_layout;
	String TAG = EmvenueGridViewDetailsFragment.class.getSimpleName();
	/**
	 * Picks where the next hours reply goes: true fills hours_recycler_view and false fills
	 * attractions_spinner. getCurrentDateProcess and the date picker set it true before
	 * requesting, and each heart click inverts it.
	 */
	boolean flag = false;
	ImageView heart_image;
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, since that field runs from 1 for Sunday to 7 for
	 * Saturday; a Wednesday gives 4, which is index 3.
	 */
	String [] days= {"SUNDAY" ,"MONDAY","TUESDAY" ,"WEDNESDAY" ,"THURSDAY","FRIDAY","SATURDAY"};
	ArrayList<EmkitStoresFavList> favoritesList;
	/**
	 * Set true when a click turns the heart off, which maps to favourite status "0" in the request
	 * body; false maps to "1".
	 */
	boolean favflag=false ;
	/**
	 * Filled in onCreateView from the store whose custom_metadata_1 equals the attraction's tenant
	 * id. It stays null when none matches, and the favourites reply then never turns the heart
	 * red.
	 */
	private String poiId=null ;
	/**
	 * Title of that same store; heart clicks use it to pick the directory entries whose poi ids
	 * get sent.
	 */
	private String poittitle=null ;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.emvenue_gridview_details_fragment, container, false);
		detail_imageview =(ImageView) view.findViewById(R.id.detail_imageview);
		select_date_textview =(TextView) view.findViewById(R.id.select_date_textview);
		select_time_textView =(TextView) view.findViewById(R.id.select_time_textView);
		// Read from a static field of the grid fragment, not from arguments; when it is null, most
		// of the setup below is skipped.
		attractions = EmvenueGridViewFragment.finalAttractions;
		// Looked up in the hosting activity's layout rather than this fragment's view, so the
		// activity's header shows the attraction name.
		headertext = (TextView)getActivity().findViewById(R.id.headertext); 
		heart_image = (ImageView)view.findViewById(R.id.heart_image);
		headertext.setTypeface(EmVenueUtility.AvenirNextLTProDemi);
		select_date_textview.setTypeface(EmVendorUtility.AveniNextLTProMedium);
		select_time_textView.setTypeface(EmVendorUtility.AveniNextLTProMedium);
		TextView attractions_details_info =(TextView) view.findViewById(R.id.attractions_details_info);
		attractions_details_info.setTypeface(EmVenueUtility.AveniNextLTProRegular);
		// Reset on each view creation; getCurrentDateProcess sets it true again before the first
		// hours request.
		flag =false;
		attractions_spinner =(Spinner) view.findViewById(R.id.attractions_spinner);
		buytickets_bt =(Button) view.findViewById(R.id.buytickets_bt);
		buytickets_bt.setTypeface(EmVendorUtility.AveniNextLTProRegular);
		attraction_details =(RelativeLayout) view.findViewById(R.id.attraction_details);
		grid_view_layout =(LinearLayout) view.findViewById(R.id.grid_view_layout);
		hours_recycler_view =(RecyclerView) view.findViewById(R.id.hours_recycler_view); 
		spinner_layout =(RelativeLayout) view.findViewById(R.id.spinner_layout);



		hours_recycler_view.setHasFixedSize(true);

		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		hours_recycler_view.setLayoutManager(layoutManager);

		
		buytickets_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (attractions != null && attractions.getBuyNowURL () !=null &&! attractions.getBuyNowURL().equals("")){
					// The URL is handed over through the static EmVenue.weburl rather than the
					// intent. A VIEW intent is then fired at the app's deeplink pattern, formatted
					// with "Webview Details".
					EmVenue.weburl = attractions.getBuyNowURL();
					Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
					deeplinkIntent.setData(Uri.parse(String.format(getResources().getString(R.string.emvenue_deeplink), "Webview Details")));
					startActivity(deeplinkIntent);
				}
			}
		});
		detail_imageview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch unconsumed, so it passes on to other handlers.
				return false;
			}
		});

	 // Without an attraction, the header, image, buy button, poi lookup, favourites request and
	 // screen-view report are all skipped, though the listeners below are still attached.
	 if (attractions != null){

			headertext.setText(attractions.getNodeName());
			headertext.setTextSize(15);
			attractions_details_info.setText(attractions.getTenantDescription());


		 DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		 getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		 // Width in pixels of the default display, later appended directly onto the image address.
		 int width = displayMetrics.widthPixels;


			 Logger.i("emvenueGridDeatils", "the attractions image is:::" + attractions.getTenantImage() + width);
			 Logger.i("emvenueGridDeatils", "the attractions image width is:::" + width);
			 Picasso.with(getActivity())
				 .load("http://" + attractions.getTenantImage() + width)
					.into(detail_imageview);
		 // The ticket button shows only when the buy URL is non-empty, matching the check in its
		 // click handler.
		 if (attractions.getBuyNowURL() !=null && attractions.getBuyNowURL().length()>0){
			 buytickets_bt.setVisibility(View.VISIBLE);
		 }else{
			 buytickets_bt.setVisibility(View.GONE);
		 }
		 // just get the poi id for this store.
		 if(EmkitInitialization.stores != null && EmkitInitialization.stores.getDirectory() != null && EmkitInitialization.stores.getDirectory().size()>0) {
			 // Scans every directory entry's poi list for a store whose custom_metadata_1 equals
			 // the tenant id. The break leaves only the inner loop, so a match in a later
			 // directory entry overwrites poiId and poittitle.
			 for(int k=0;k<EmkitInitialization.stores.getDirectory().size();k++) {
				 if (EmkitInitialization.stores.getDirectory().get(k).getPoi_list() == null) continue;
				 for (StoresPoiList mapData : EmkitInitialization.stores.getDirectory().get(k).getPoi_list()){
					 if (mapData.getCustom_metadata_1() != null && mapData.getCustom_metadata_1().equals(attractions.getTenantId())){
						 poiId = mapData.getPoi_id();
						 poittitle = mapData.getPoi_title();
						 break;
					 }
				 }
			 }
		 }
		 //call the api .
		 EmkitInstance.getInstance(getActivity().getApplicationContext()).getFavPoiStoresList(getActivity(), this);

		 EmVenueUtility emvenueUtility = new EmVenueUtility();
		 emvenueUtility.updateReqProperties(getResources().getString(R.string.emvenue_screen_view), "Attraction_Detail", attractions.getNodeName());

	 }
		attractions_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// Any spinner selection sets flag and starts an hours task with no arguments,
				// unlike the dated calls in getCurrentDateProcess and the date picker.
				flag = true;
				EmvenueHoursAsyncTask emvenueHoursAsyncTask = new EmvenueHoursAsyncTask(EmvenueGridViewDetailsFragment.this,getActivity());
				emvenueHoursAsyncTask.execute();

			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		// Runs after the spinner listener is attached. It fills today's label and requests today's
		// hours with flag set, so the reply goes to the recycler view.
		getCurrentDateProcess();
		spinner_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Calendar newCalendar = Calendar.getInstance();
				// The picker opens on today's date. DatePicker months are zero-based, so one is
				// added before building the label and the request.
				DatePickerDialog birthDatePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						Calendar newDate = Calendar.getInstance();
						newDate.set(year, monthOfYear, dayOfMonth);
						// The label becomes the weekday name plus getTheTimeFormateData of an
						// unpadded year-month-day string; picking the fourth of July gives
						// "<weekday>, July 04".
						select_date_textview.setText(days[newDate.get(Calendar.DAY_OF_WEEK)-1] + ", "+getTheTimeFormateData(newDate.get(Calendar.YEAR)+"-"+ (newDate.get(Calendar.MONTH)+1) +"-"+newDate.get(Calendar.DAY_OF_MONTH)));
						flag =true;
						if(attractions !=null && attractions.getHoursReference() !=null &&! attractions.getHoursReference().equals("")){
							EmvenueHoursAsyncTask emvenueHoursAsyncTask = new EmvenueHoursAsyncTask(EmvenueGridViewDetailsFragment.this,getActivity());
							// Arguments are hours reference, year, one-based month, day and the
							// literal "3", all as strings, in the same order getCurrentDateProcess
							// uses.
							emvenueHoursAsyncTask.execute(attractions.getHoursReference(),year+"",( monthOfYear+1)+"",dayOfMonth+"","3");

						}
					}
				}, newCalendar.get(Calendar.YEAR),  newCalendar.get(Calendar.MONTH) ,newCalendar.get(Calendar.DAY_OF_MONTH));
				birthDatePicker.show();
			}
		});
		List<String> categories = new ArrayList<String>();
		categories.add("t");


		ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(), R.layout.emvenue_grid_spinner_item, categories);
		 // The heart's tag string holds its state: "1" for favourite (red) and "0" for not
		 // (emvenue_unfav colour). It starts at "0" until the favourites reply may set it to "1".
		 heart_image.setTag(new String("0"));
		 int whitecolor = getResources().getColor(R.color.emvenue_unfav);
		 heart_image.setColorFilter(whitecolor);
		 heart_image.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View view) {
				 // Toggles the state: from "1" it goes to "0" with favflag true, and from "0" to
				 // "1" with favflag false. equals compares string content, so the freshly built
				 // String tags still match.
				 if (heart_image.getTag().equals("1")) {
					 int whitecolor = getResources().getColor(R.color.emvenue_unfav);
					 heart_image.setTag(new String("0"));
					 heart_image.setColorFilter(whitecolor);
					 favflag = true ;

				 } else {
					 int color  = getResources().getColor(R.color.emvenue_heart_red);
					 heart_image.setTag(new String("1"));
					 heart_image.setColorFilter(color);
					 favflag = false;

				 }
				// here call the add favorite api
				 ArrayList <String> totalPoiIds = new ArrayList<String>();
				 // Collects the poi ids of every directory entry whose title equals poittitle. If
				 // poittitle is null or matches nothing, the list and the JSON array that is sent
				 // stay empty.
				 if (EmkitInitialization.stores != null && EmkitInitialization.stores.getDirectory() != null && EmkitInitialization.stores.getDirectory().size() > 0) {
					for(int i = 0; i < EmkitInitialization.stores.getDirectory().size(); i++) {

						if(poittitle != null && poittitle.equals(EmkitInitialization.stores.getDirectory().get(i).getPoi_title())) {
							if (EmkitInitialization.stores.getDirectory().get(i).getPoi_list() != null && EmkitInitialization.stores.getDirectory().get(i).getPoi_list().size() > 0) {
								for (int k = 0; k < EmkitInitialization.stores.getDirectory().get(i).getPoi_list().size(); k++) {

									totalPoiIds.add(EmkitInitialization.stores.getDirectory().get(i).getPoi_list().get(k).getPoi_id());
								}
							}
						}
					}

				 }
				 //now make the structure of the json array with an entry for each poi.
				 ArrayList<EmkitStoresFavList> storesFavList = new ArrayList<EmkitStoresFavList>();
				 // Builds one entry per id; for example, un-hearting a store with two pois yields
				 // two entries, each with favourite status "0".
				 for (int i=0 ; i< totalPoiIds.size();i++){
					 EmkitStoresFavList emkitstoresFavList = new EmkitStoresFavList();
					 emkitstoresFavList.setPoiId(totalPoiIds.get(i));
					 emkitstoresFavList.setFavoriteStatus(favflag ?"0":"1");
					 storesFavList.add(emkitstoresFavList);

				 }
				 Gson gson = new Gson();
				 String bodyJson  = gson.toJson(storesFavList);
				 Logger.i("","the heart of body json is "+bodyJson);
				 // Gson has serialised the list as a JSON array body; the reply to this update
				 // arrives in onEmkitFavouriteStoresPoiListSuccess.
				 EmkitInstance.getInstance(getActivity().getApplicationContext()).getStoreFavPoiList(getActivity(), EmvenueGridViewDetailsFragment.this,bodyJson);
				 // Inverts flag, so which adapter the next hours reply fills depends on the heart
				 // clicks made since the last dated request.
				 flag = !flag;

			 }
		 });


		 return view;
	 }
	/**
	 * Sets flag, writes today's weekday and month-day into the date label, then starts an hours
	 * task for today if the attraction has a non-empty hours reference. The yyyy-MM-dd string only
	 * gates this work. Any exception is printed and swallowed.
	 */
	private void getCurrentDateProcess() {
		try{
			flag = true;
			Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			@SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			String formattedDate = df.format(c.getTime());
			if(formattedDate != null && !formattedDate.equals("")){
				select_date_textview.setText(days[c.get(Calendar.DAY_OF_WEEK)-1] + ", "+getTheTimeFormateData(c.get(Calendar.YEAR)+"-"+ (c.get(Calendar.MONTH)+1) +"-"+c.get(Calendar.DAY_OF_MONTH)));
				if(attractions !=null && attractions.getHoursReference() !=null &&! attractions.getHoursReference().equals("")){
					EmvenueHoursAsyncTask emvenueHoursAsyncTask = new EmvenueHoursAsyncTask(EmvenueGridViewDetailsFragment.this,getActivity());
					emvenueHoursAsyncTask.execute(attractions.getHoursReference(),c.get(Calendar.YEAR)+"",(c.get(Calendar.MONTH)+1)+"" , c.get(Calendar.DAY_OF_MONTH)+"","3");

				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void emvenueHoursNotifierSuccess(String res) {
		Logger.i(TAG,"emvenueHoursNotifierSuccess response is"+res);

		// response in string now parse the response and set to the adapter.

		if(res != null && !res.equals("")) {
			Gson gson = new Gson();
			Logger.i(TAG,"emvenueHoursNotifierSuccess response is1");

			// Wraps the reply as {"emvenueHouresList": reply} so Gson can map it onto the list
			// field of EmvenueHours. This relies on the reply itself being a JSON array.
			String hoursres = "{\"emvenueHouresList\":"+res+"}";
			emvenueHours= gson.fromJson(hoursres, EmvenueHours.class);
			if(emvenueHours !=null){
				Logger.i(TAG,"emvenueHoursNotifierSuccess response is2");
				emvenueHoursList =emvenueHours.getEmvenueHouresList();
				if(emvenueHoursList !=null && emvenueHoursList.size()>0){
					Logger.i(TAG,"emvenueHoursNotifierSuccess response is3"+emvenueHoursList.size());
					// Only the first entry drives the header date and time. getDate is expected as
					// yyyy-MM-dd; otherwise the month part comes out empty.
					select_date_textview.setText(emvenueHoursList.get(0).getDay() +", "+getTheTimeFormateData(emvenueHoursList.get(0).getDate()));
					if (emvenueHoursList.get(0).getTodayHours() !=null){
						// "NOON" becomes "12 PM", every whole word "to" becomes "-", and dots are
						// dropped. "10 a.m. to NOON" becomes "10 am - 12 PM".
						if (emvenueHoursList.get(0).getTodayHours().contains("NOON")) {
							String val = emvenueHoursList.get(0).getTodayHours().replace("NOON", "12 PM");
							val = val.replaceAll("\\bto\\b", "-");
							String val2 = val.replace(".", "");
							select_time_textView.setText(val2);
						}else{
							String val1 = emvenueHoursList.get(0).getTodayHours().replaceAll("\\bto\\b", "-").replace(".","");
							select_time_textView.setText(val1);
						}
					}
					// flag picks the destination: true builds a fresh HoursRecyclerAdapter for the
					// list, and false puts the entries in attractions_spinner through
					// EmvenueSpinnerBaseAdapter.
					if(flag) {
						Logger.i(TAG,"emvenueHoursNotifierSuccess response is4"+emvenueHoursList.size());
						hoursRecyclerAdapter = new HoursRecyclerAdapter(getActivity(), emvenueHoursList);
						hours_recycler_view.setAdapter(hoursRecyclerAdapter);
					}else{
						Logger.i(TAG,"emvenueHoursNotifierSuccess response is5");
						EmvenueSpinnerBaseAdapter adapter = new EmvenueSpinnerBaseAdapter(getActivity(),emvenueHoursList);
						attractions_spinner.setAdapter(adapter);

					}



				}


			}
		}
	}

	@Override
	public void emvenueHoursNotifierFailure() {

	}

	@Override
	public void onEmkitFavouriteStoresPoiListSuccess(String response) {
		// Called after a heart click's update succeeds. It hands off to
		// EmVendorUtility.gettingFavList with the activity and does not change the heart here.
		Logger.i(TAG,"onEmkitFavouriteStoresPoiListSuccess"+response);
		EmVendorUtility emVendorUtility = new EmVendorUtility();
		emVendorUtility.gettingFavList(getActivity());
	}

	@Override
	public void onEmkitFavouriteStoresPoiListFailure() {
		Logger.i(TAG,"onEmkitFavouriteStoresPoiListFailure");
	}




	@Override
	public void onEmkitGetFavouriteStoresPoiListSuccess(final String response) {
		Logger.i(TAG,"poiId is::"+poiId);
		Logger.i(TAG,"poiId is::"+response);
		try {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Gson gson = new Gson();

					EmkitStoresFavPoiList storesFavPoiList = gson.fromJson(response, EmkitStoresFavPoiList.class);
					if (storesFavPoiList != null) {
						favoritesList = storesFavPoiList.getFavLists();
						if (favoritesList != null && favoritesList.size() > 0) {
							for (EmkitStoresFavList emkitstoresFavList : favoritesList) {
								if (emkitstoresFavList.getPoiId().equals(poiId)) {
									int color = getResources().getColor(R.color.emvenue_heart_red);
									heart_image.setTag(new String("1"));
									heart_image.setColorFilter(color);
									break;
								}
							}

						} else {
							Logger.i(TAG, "not there is::");
						}
					} else {
						Logger.i(TAG, "not there is::");
					}
				}
			});
		}catch (Exception e){

		}
	}

	@Override
	public void onEmkitGetFavouriteStoresPoiListFailure() {

	}

	/**
	 * Shows each EmvenueHoursList entry as one row: the raw date, the weekday plus month-day, and
	 * the reformatted hours text. It uses the fragment's getTheTimeFormateData and TAG.
	 */
	public class  HoursRecyclerAdapter extends RecyclerView.Adapter<HoursRecyclerAdapter.ViewHolder> {
        private Activity activity;
        ArrayList<EmvenueHoursList> emvenueHoursList;

		public HoursRecyclerAdapter(Activity activity, ArrayList<EmvenueHoursList> emvenueHoursList) {
			this.activity = activity;
			this.emvenueHoursList = emvenueHoursList;
		}


		@Override
		public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			LayoutInflater inflater = activity.getLayoutInflater();
			View view = inflater.inflate(R.layout.emvenue_hours_list_item,viewGroup,false);
			ViewHolder viewHolder = new ViewHolder(view);
			Logger.i(TAG,"emvenueHoursadapter is calling ");

			return viewHolder;
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {

			// The date view gets the unformatted date string, while the day view repeats it as
			// month name and day.
			holder.hours_date_textView.setText(emvenueHoursList.get(position).getDate());
			holder.hours_day_textView.setText(emvenueHoursList.get(position).getDay()+",  "+getTheTimeFormateData(emvenueHoursList.get(position).getDate()));
			if (emvenueHoursList.get(position).getTodayHours() !=null){
				if (emvenueHoursList.get(position).getTodayHours().contains("NOON")){
					// Applies the same NOON, "to" and dot rewrite as the header; "9 a.m. to 5
					// p.m." becomes "9 am - 5 pm". A null hours value clears the view, because
					// recycled rows would otherwise keep an older row's text.
					String val2 = emvenueHoursList.get(position).getTodayHours().replace("NOON","12 PM").replaceAll("\\bto\\b","-").replace(".","");
					holder.hours_time_textView.setText(val2);
				}else{
					String val1 = emvenueHoursList.get(position).getTodayHours().replaceAll("\\bto\\b","-").replace(".","");
					holder.hours_time_textView.setText(val1);
				}
			}else{
				holder.hours_time_textView.setText("");
			}
		}

		@Override
		public int getItemCount() {
			// The fragment only builds this adapter with a non-null, non-empty list.
			return emvenueHoursList.size();
		}

        /**
         * Looks up the three row views once per inflated row and applies the regular typeface, so
         * binding only has to set text.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
             TextView hours_day_textView;
             TextView hours_date_textView;
             TextView hours_time_textView;

             public ViewHolder(View itemView) {
                super(itemView);
				hours_date_textView =(TextView) itemView.findViewById(R.id.hours_date_textView);
				hours_time_textView =(TextView) itemView.findViewById(R.id.hours_time_textView);
				hours_day_textView =(TextView) itemView.findViewById(R.id.hours_day_textView);
				hours_day_textView.setTypeface(EmVenueUtility.AveniNextLTProRegular);
				hours_date_textView.setTypeface(EmVenueUtility.AveniNextLTProRegular);
				hours_time_textView.setTypeface(EmVenueUtility.AveniNextLTProRegular);

                }
        }
    }

	/**
	 * Turns a yyyy-MM-dd string into the English month name and a two-digit day; month 7, day 4
	 * gives "July 04". The parser also accepts the unpadded month and day that the callers build.
	 * Null, empty or unparseable input yields an empty string.
	 */
	private String getTheTimeFormateData(String actualDate){
		String res ="";
		if (actualDate !=null && !actualDate.equals("")){
			try {
				SimpleDateFormat month_date = new SimpleDateFormat("MMMM dd", Locale.ENGLISH); // month in word

				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

				Date date = sdf.parse(actualDate);
				String month_name = month_date.format(date);
				System.out.println("Month :" + month_name);

				String day = (String) DateFormat.format("dd", date);

				// The day value does not change the result; both branches return month_name.
				if (day != null && !day.equals("")) {
					res = "" + month_name;
				} else {
					res = "" + month_name;
				}

			}catch (Exception e  ){
				e.printStackTrace();
			}

		}else {
			res = "";
		}
		return res;
	}

}
