/*
 * Shows the signed-in member's points history as a list of dated activity rows. onCreateView
 * inflates the screen, applies typefaces, and fills the member details through EmVendorUtility. If
 * the network is up, it starts the points request with this fragment as the callback; otherwise it
 * shows the no-network dialog. It then logs in with the credentials stored in the "emkit_info"
 * preferences. A successful points result rebuilds the shared items list behind a new
 * CKPRaffleEntryAdapter. A successful login fills the member details again.
 */
package com.galdador.emkit.main.vendor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.ErrorNotifier;
import com.galdador.emkit.main.LogInAppNotifier;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.PointHolder;
import com.galdador.emkit.main.PointModel;
import com.galdador.emkit.main.PointsExternalNotifier;
import com.galdador.emkit.main.PointsNotifier;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.SkiData;
import com.galdador.emkit.main.UserData;
import com.galdador.emkit.pulltorefresh.library.internal.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class RecentActivityFragment extends Fragment implements
		PointsNotifier, LogInAppNotifier, ErrorNotifier {

	public RecentActivityFragment() {
		super();

	}

	View v;
	CKPRaffleEntryAdapter adapter;
	ArrayList<EmVendorItem> items = new ArrayList<EmVendorItem>();
	String res;
	private ListView recent_expandableListView;
	String[] list = { "SEATTLE SEAHAWKS", "BALTIMORE RAVENS",
			"SEATTLE SEAHAWKS", "BALTIMORE RAVENS", "SEATTLE SEAHAWKS",
			"BALTIMORE RAVENS", "SEATTLE SEAHAWKS", "BALTIMORE RAVENS",
			"SEATTLE SEAHAWKS", "BALTIMORE RAVENS" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		v = inflater
				.inflate(R.layout.emkit_vendor_pointsscreen, container, false);
		TextView header_RA_textDesc = (TextView) v
				.findViewById(R.id.header_RA_textDesc);
		header_RA_textDesc.setTypeface(EmVendorUtility.AveniNextLTProRegular);

		TextView header_textView = (TextView) v
				.findViewById(R.id.header_textView);
		header_textView.setTypeface(EmVendorUtility.AveniNextLTProMedium);

		TextView date_tv = (TextView) v.findViewById(R.id.recent_head_date);
		date_tv.setTypeface(EmVendorUtility.AveniNextLTProMedium);
		TextView points_tv = (TextView) v.findViewById(R.id.recent_head_points);
		points_tv.setTypeface(EmVendorUtility.AveniNextLTProMedium);
		TextView actvity_tv = (TextView) v
				.findViewById(R.id.recent_head_activity);
		actvity_tv.setTypeface(EmVendorUtility.AveniNextLTProMedium);



		// Fills the member details from data already held by the framework, so the header shows
		// something before the network call or login returns.
		skigetStoredDetailsFromFramework();

		if (Utils.isNetworkAvailable(getActivity())) {

			Logger.i("", "calling the api");

			try {

				Logger.i("", "calling the api1");
				final PointsExternalNotifier lib1 = EmkitInstance
						.getSKIDATAInstance(getActivity())
						.GetPointsExternalNotifier();
				Logger.i("", "calling the api2");

				// setValues must come before executeTask so the result reaches pointsonSuccess or
				// pointsonError on this fragment. Any exception is only printed, and the list then
				// stays without an adapter.
				lib1.setValues(this, getActivity());
				lib1.executeTask();
				Logger.i("", "calling the api3");
				
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		} else {
			Logger.i("", "calling the api1");
			Utils.showNoNetworkDialog(getActivity(), "");

		}

		// A boolean resource decides whether the bottom member-info layout is shown or removed
		// from the layout entirely.
		if (getResources().getBoolean(R.bool.emkit_vendor_bottomtab_visibility)) {
			((RelativeLayout) v.findViewById(R.id.mbr_info_lyt1))
					.setVisibility(View.VISIBLE);
		} else {
			((RelativeLayout) v.findViewById(R.id.mbr_info_lyt1))
					.setVisibility(View.GONE);
		}

		recent_expandableListView = (ListView) v
				.findViewById(R.id.recent_expandableListView);
		// Missing stored credentials reach Login as null, since null is the getString default
		// here.
		SharedPreferences pref = getActivity().getSharedPreferences(
				"emkit_info", Context.MODE_PRIVATE); // 0 - for private mode

		SkiData skiData = EmkitInstance.getSKIDATAInstance(getActivity());
		// The notifier is registered before Login is called so that onLogInAppSuccess on this
		// fragment receives the result.
		skiData.setLogInAppNotifier(this);
		skiData.Login(pref.getString("uname", null),
				pref.getString("pwd", null));

		return v;
	}

	






	/**
	 * Parses a UTC timestamp of the form yyyy-MM-dd'T'HH:mm:ss and reformats it as a yyyy-MM-dd
	 * day in the device's time zone. Text after the seconds is ignored by the parse. A null or
	 * unparseable input is returned unchanged. Because the day is taken in local time, a timestamp
	 * at 02:30 UTC shows the previous day on a device five hours behind UTC.
	 */
	@SuppressWarnings("deprecation")
	public static String getDate(String rawTime) {
		Date date = null;
		SimpleDateFormat outDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		outDateFormat.setTimeZone(TimeZone.getDefault());
		try {

			SimpleDateFormat simpleFormat = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss");
			simpleFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			date = simpleFormat.parse(rawTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (date == null) {
			return rawTime;
		}
		return outDateFormat.format(date);
	}

	/**
	 * One history row: title is the raw award timestamp, subtitle the activity name, and points the
	 * points as text.
	 */
	public class EmVendorRaffleEntryItem implements EmVendorItem {
		public final String title;
		public final String subtitle;
		public final String points;

		public EmVendorRaffleEntryItem(String title, String subtitle, String points) {
			this.title = title;
			this.subtitle = subtitle;
			this.points = points;
		}

		public boolean isSection() {
			return false;
		}
	}

	/**
	 * Builds each row from the shared items list. Section items get a fixed heading, and entry
	 * items get date, points and activity columns.
	 */
	public class CKPRaffleEntryAdapter extends
			ArrayAdapter<EmVendorItem> {

		private ArrayList<EmVendorItem> items;
		private LayoutInflater vi;
		@SuppressWarnings("unused")
		private Context context;
		EmVendorEntryAdapter.VenueWidgetHolder widgetHolder = null;

		public CKPRaffleEntryAdapter(Context context,
				ArrayList<EmVendorItem> items) {
			super(context, 0, items);
			this.context = context;
			this.items = items;
			vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * A new row view is inflated on every call rather than reusing convertView.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			final EmVendorItem i = items.get(position);
			if (i != null) {
				// Section rows always read "RAFFLE" whatever the section item holds, and their
				// click and long-click handling is switched off.
				if (i.isSection()) {
					final MyViewHolder mv = new MyViewHolder();
					final EmVendorSectionItem si = (EmVendorSectionItem) i;
					v = vi.inflate(R.layout.emkit_vendor_headline_title, null);
					mv.tvTitle = (TextView) v.findViewById(R.id.txt);
					mv.tvTitle.setText("RAFFLE");
					v.setOnClickListener(null);
					v.setOnLongClickListener(null);
					v.setLongClickable(false);

					mv.tvTitle.setTypeface(EmVendorUtility.AvenirNextLTProDemi);
				} else {

					final EmVendorRaffleEntryItem ei = (EmVendorRaffleEntryItem) i;
					final MyViewHolder mv = new MyViewHolder();
					v = vi.inflate(R.layout.emkit_vendor_pointssub, null);
					// The date column shows the award timestamp converted through getDate, the
					// points column shows ei.points, and the activity column shows ei.subtitle.
					mv.tvTitle = (TextView) v.findViewById(R.id.date_textView);
					mv.tvTitle.setText(getDate(ei.title));
					mv.tvTitle
							.setTypeface(EmVendorUtility.AveniNextLTProRegular);
					mv.tvDesc = (TextView) v.findViewById(R.id.points_textView);
					mv.tvDesc.setText(ei.points);
					mv.tvDesc.setTypeface(EmVendorUtility.AveniNextLTProRegular);

					mv.tvpoints = (TextView) v
							.findViewById(R.id.activity_textView);
					mv.tvpoints.setText(ei.subtitle);
					mv.tvpoints
							.setTypeface(EmVendorUtility.AveniNextLTProRegular);
				}
			}
			return v;
		}

		private class MyViewHolder {
			TextView tvTitle, tvDesc, tvpoints, tvpoints1, tvpoints2;
			ImageView ivIcon;
			Button btn;
		}

	}

	/**
	 * Calls that arrive after the fragment has been detached, when getActivity is null, are
	 * dropped.
	 */
	@Override
	public void pointsonSuccess(PointModel res) {
		Logger.i("", "pointsonSuccess is");
		if (getActivity() != null) {
			ArrayList<PointHolder> lcs = res.getPointslist();

			// items is cleared first, so each successful result replaces the rows already
			// present.
			items.clear();
			for (int i = 0; i < lcs.size(); i++) {
				PointHolder rl = lcs.get(i);

				// The awarded points are turned into text by concatenating them with an empty
				// string.
				items.add(new EmVendorRaffleEntryItem(rl.getAwardDate(), rl
						.getPointActivityName(), ""
						+ rl.getPointsAwarded()));

			}
			if (getActivity() != null) {
				Logger.i("", "pointsonSuccess is1");
				// A fresh adapter wrapping the same items list is set each time, so the ListView
				// redraws from the rebuilt rows.
				adapter = new CKPRaffleEntryAdapter(getActivity(), items);
				recent_expandableListView.setAdapter(adapter);
				Logger.i("", "pointsonSuccess is2");
			}
		}

	}

	@Override
	public void pointsonError() {
		Logger.i("", "pointsonSuccess is3");
	}

	private UserData tempHolder;

	@SuppressWarnings("unused")
	private void skigetStoredDetailsFromFramework() {
		EmVendorUtility.skiDatagetDetails(v, getActivity());

	}

	/**
	 * After a successful login, the member details are read and shown again.
	 */
	@Override
	public void onLogInAppSuccess(String res) {
		skigetStoredDetailsFromFramework();

	}

	@Override
	public void onError(String res) {

	}

	@Override
	public void onLogInAppError() {

	}
}
