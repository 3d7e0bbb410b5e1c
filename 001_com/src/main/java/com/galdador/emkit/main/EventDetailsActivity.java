/*
 * Shows one event's details and lets the user RSVP with a guest count. onCreate reads the event
 * from the static EmkitEventsFragment.listItem, so that field must be set before this activity
 * starts. It wires the back and add-to-calendar buttons, then populateData fills the views. When
 * the event has invitations, the first invitation's IDs are kept in fields and the spinner offers
 * counts from 0 up to the offered number. The selected index is saved in position, and submit
 * sends the chosen count through SkiData with this activity as the RSVPAppNotifier. The static
 * getDate and getTime turn a UTC timestamp into display text.
 */
package com.galdador.emkit.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galdador.emkit.main.vendor.EmVendorUtility;
import com.galdador.emkit.main.vendor.EmkitEventsFragment;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class EventDetailsActivity extends Activity implements RSVPAppNotifier{

	Button calendar_button;
	private final String TAG = getClass().getSimpleName();
	private Context mContext;
	private ImageView adView;
	/**
	 * Event being shown, taken in onCreate and read again by the calendar click handler;
	 * populateData dereferences it at once, so it must not be null when the activity opens.
	 */
	Events listItem;
	/**
	 * Copied from the event's first invitation in populateData and sent unchanged with every RSVP
	 * submit.
	 */
	private String InvitationID,PortalID,UserID,EventID;
	private Spinner rsvp_value;
	/**
	 * Index of the last spinner selection; it starts at 0, so submit sends the first choice, "0",
	 * if the selection is never changed.
	 */
	private int position=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emkit_skidata_layout_event_details);

		getIntent();
		listItem = EmkitEventsFragment.listItem;

		ImageView backImage = (ImageView) findViewById(R.id.backImage);
		int tintColor = getResources().getColor(R.color.em_vendor_background);
		backImage.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
		backImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title_textview = (TextView)findViewById(R.id.title_textview);
		title_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
		calendar_button = (Button) findViewById(R.id.calendar_button);
		calendar_button.setTypeface(EmVendorUtility.htfMediumCondenced);
		calendar_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Logger.i(TAG, "addToCalendar" + listItem.getEventStartDate());
				EmVendorUtility ulog = new EmVendorUtility();
				ulog.callButtonLogevent(EventDetailsActivity.this, getResources().
						getString(R.string.emkit_log_cat_calendar), 
						calendar_button.getText()
						.toString());
				// Start and end are passed as one-element arrays holding the raw event strings,
				// not the formatted text shown on screen.
				EmkitInstance.getInstance(EventDetailsActivity.this).addToCalendar(
						EventDetailsActivity.this, 
						listItem.getEventName(), listItem.getLocation(), 
						new String[] { listItem.getEventStartDate() },
						new String[] { listItem.getEventEndDate() });


			}
		});

        adView = (ImageView) findViewById(R.id.adView);
		populateData(listItem);
	}

	@SuppressLint("InflateParams")
	private void populateData(Events listItem2) {
		ImageView main_img = (ImageView) findViewById(R.id.main_img);
		// A null thumbnail URL becomes "", so the check below skips Picasso and main_img is left
		// untouched.
		String imageURL = (listItem2.getThumbnailURL() != null) ? listItem2
				.getThumbnailURL() : "";

		if (!imageURL.equals("")) {
			// Picasso shows emkit_lazyload while the image loads and again if the load fails.
			Picasso.with(EventDetailsActivity.this)
			.load(imageURL)
			.placeholder(R.drawable.emkit_lazyload)
			.error(R.drawable.emkit_lazyload).into(main_img);			

		}	

		// The header shows month and day only, parsed as UTC but printed in the device's default
		// time zone, so near midnight the shown day can differ from the UTC day; an unparsable
		// value gives "".
		String date = getDate(listItem2.getEventStartDate(), "", "MMM dd");
		TextView evnt_dtl_ttl = (TextView) findViewById(R.id.evnt_dtl_ttl);
		TextView evnt_dtl_ttl_scnd = (TextView) findViewById(R.id.evnt_dtl_ttl_scnd);
		evnt_dtl_ttl_scnd.setTypeface(EmVendorUtility.htfMediumCondenced);
		evnt_dtl_ttl.setTypeface(EmVendorUtility.htfMediumCondenced);
		TextView evnt_dtl_desc = (TextView) findViewById(R.id.evnt_dtl_desc);
		evnt_dtl_desc.setTypeface(EmVendorUtility.htfMediumCondenced);
		TextView evnt_dtl_rsvp = (TextView) findViewById(R.id.evnt_dtl_rsvp);
		evnt_dtl_rsvp.setTypeface(EmVendorUtility.htfMediumCondenced);
		TextView evnt_dtl_rsvp_dtl = (TextView) findViewById(R.id.evnt_dtl_rsvp_dtl);
		evnt_dtl_rsvp_dtl.setTypeface(EmVendorUtility.htfMediumCondenced);
		Button evnt_dtl_sbmt = (Button) findViewById(R.id.evnt_dtl_sbmt);
		evnt_dtl_sbmt.setTypeface(EmVendorUtility.htfMediumCondenced);
		rsvp_value = (Spinner) findViewById(R.id.rsvp_value);
		
		// Adds the weekday and 12-hour time, e.g. a start of 19:30:00 UTC reads "<weekday> 7:30
		// PM" on a device set to UTC; other zones shift the hour.
		String time = getTime(listItem2.getEventStartDate());

		evnt_dtl_ttl.setText(date);
		evnt_dtl_ttl_scnd.setText(listItem2.getEventName() + "\n" + time);

		evnt_dtl_desc.setText(listItem2.getShortDescription() + "\n" + listItem2.getLongDescription());

		// RSVP controls stay visible only for events with at least one invitation; otherwise the
		// else branch hides all four of them.
		if(listItem2.getInvitations()!=null && listItem2.getInvitations().size()!=0) {


			List<String> maxNoList = new ArrayList<String>();

			if(listItem2.getInvitations()!=null && listItem2.getInvitations().size()!=0) {
				// Only the first invitation is used, and any others in the list are ignored.
				Invitation invitations = listItem2.getInvitations().get(0);
				
				InvitationID = invitations.getInvitationID();
				PortalID = invitations.getPortalID();
				EventID = invitations.getEventID();
				UserID = invitations.getUserID();

				// choices run from 0 up to the number of invites offered
				int maxNo = Integer.parseInt(invitations.getInvitesOffered());
				if(maxNo>0) {
					maxNoList.add(0, "0");
					for(int i=0; i<maxNo;i++) {
						maxNoList.add(""+(i+1));
					}
				}

			} else {
				evnt_dtl_rsvp.setVisibility(View.INVISIBLE);
			}

			// Copied to a final array so the submit listener below can index it with the saved
			// position.
			final String[] maxNo = maxNoList.toArray(new String[maxNoList.size()]);

			NoListAdapter adapter = new NoListAdapter(maxNo);
			rsvp_value.setAdapter(adapter);
			rsvp_value.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> adapterView,
						View view, int position, long id) {
					Logger.d(TAG,
							"onItemClick: " + position);
					// The listener's own position parameter shadows the field, so the field is
					// reached through EventDetailsActivity.this.
					EventDetailsActivity.this.position = position;

				}


				@Override
				public void onNothingSelected(AdapterView<?> arg0) {


				}
			});

			evnt_dtl_sbmt.setOnClickListener(new View.OnClickListener() {

				@Override
				@SuppressLint("InflateParams")
				public void onClick(View v) {
					// Stops submit when the list is empty, because position 0 is then not less
					// than a length of 0.
					if (position >= maxNo.length) {
						return;
					}
					SkiData skiData = EmkitInstance.getSKIDATAInstance(EventDetailsActivity.this);
					// The notifier is set before rsvpEvent is called, so the RSVP result is
					// reported back to this activity.
					skiData.setRSVPAppNotifier(EventDetailsActivity.this);
					skiData.rsvpEvent(InvitationID,PortalID,EventID,UserID,maxNo[position]);


				}
			});

		}else {
			evnt_dtl_rsvp.setVisibility(View.INVISIBLE);
			evnt_dtl_rsvp_dtl.setVisibility(View.INVISIBLE);
			evnt_dtl_sbmt.setVisibility(View.INVISIBLE);
			rsvp_value.setVisibility(View.INVISIBLE);
		}
	}

	@SuppressLint("SimpleDateFormat")
	public static String getDate(String time, String informat, String outDateFormat) {
		String inputFormat; 
		if(informat.length()>0){
		inputFormat = "yyyy-MM-dd'T'HH:mm:ss";
		} else {
			inputFormat = "yyyy-MM-dd'T'HH:mm:ss";
		}
		String outputFormat = outDateFormat;

		Date date = null;
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					inputFormat);
			simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			date = simpleDateFormat.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(outputFormat).format(date);
	
	}

	@SuppressLint("SimpleDateFormat")
	public static String getTime(String time) {
		String inputFormat = "yyyy-MM-dd'T'HH:mm:ss";
		String outputFormat = "EEEE h:mm a";

		Date date = null;
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					inputFormat);
			simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			date = simpleDateFormat.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(outputFormat).format(date);
	}

	@Override
	public void onRSVPAppSuccess(String string) {

	}
	@Override
	public void onRSVPAppError() {

	}
	/**
	 * Spinner adapter over the count strings. BaseAdapter's drop-down view falls back to getView,
	 * so the closed spinner and its open list use the same row layout.
	 */
	private class NoListAdapter extends BaseAdapter {
		String[] array;

		public NoListAdapter(String[] maxNo) {
			this.array = maxNo;
		}

		@Override
		public int getCount() {
			return array.length;
		}

		@Override
		public Object getItem(int position) {
			return array[position];
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; the selection listener relies only on position.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			TextView tt;
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// A row is inflated only when there is no recycled view. Its TextView is stored as the
			// tag, so recycled rows skip findViewById.
			if (v == null) {
				v = inflater.inflate(R.layout.emkit_skidata_dialog_rsvp_number_pick_item, parent,
						false);
				tt = (TextView) v.findViewById(R.id.no);
				v.setTag(tt);
			}else {
				tt = (TextView)v.getTag();
			}
			tt.setText(array[position]);
			return v;
		}

	}

}
