/*
 * Shows a list of scavenger hunts and starts the one the user taps. onCreate registers the
 * activity as the notifier of the cards-list task, runs that task behind a progress dialog, and
 * styles the title bar and list from ScavengerHuntConfig. When the response reaches
 * onScavengerCardsListSuccess, Gson parses it into cardsList, which feeds the adapter. The click
 * listener reads the same cardsList by row position to pick the hunt id. Config style strings are
 * applied only when they are not empty, and colors get a '#' prepended before parsing.
 */
package com.galdador.emkit.main.scavengerhunt;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;

/**
 * Acts as its own ScavengerCardsListNotifier, so the task's success callback lands on this
 * activity and can fill the list it owns.
 */
public class ScavengerCardsListActivity extends Activity implements
		ScavengerCardsListNotifier {
	private String TAG = ScavengerCardsListActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.i(TAG, "oncreate");
		setContentView(R.layout.emkit_scavenger_list);
		// Views are looked up right after setContentView, because findViewById only finds them
		// once the layout is inflated.
		scavenger_cards_listview = (ListView) findViewById(R.id.scavenger_cards_listview);
		title_textView = (TextView) findViewById(R.id.title_textView);
		navigation_layout = (RelativeLayout) findViewById(R.id.navigation_layout);
		try {
			// setValues comes before executeTask so the task has its context and notifier before
			// it starts. The activity is passed as both arguments.
			EmkitInstance.getInstance(this).GetScavengerCardsExternal()
					.setValues(this, this);
			EmkitInstance.getInstance(this).GetScavengerCardsExternal()
					.executeTask();
			// The dialog shown here is hidden in onScavengerCardsListSuccess.
			ScavengerUtility.showProgressDlg(this, null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		scavengerHuntConfig = EmkitInstance.getScavengerHuntConfig(this);
		// An empty TITLE keeps the text defined in the layout.
		if (!scavengerHuntConfig.getSCAVENGERHUNT().getNAVIGATIONBAR()
				.getTITLE().equals(""))
			title_textView.setText(EmkitInstance.getScavengerHuntConfig()
					.getSCAVENGERHUNT().getNAVIGATIONBAR().getTITLE());
		try {
			// The font is loaded from assets under fonts/emkitfonts/ using the configured file
			// name. Any failure, such as a missing file, is swallowed and the default typeface
			// stays.
			Typeface custom_font = Typeface.createFromAsset(getResources()
					.getAssets(), "fonts/emkitfonts/"
					+ scavengerHuntConfig.getSCAVENGERHUNT().getNAVIGATIONBAR()
							.getFONTNAME());
			title_textView.setTypeface(custom_font);
		} catch (Exception e) {

		}
		// The size string is parsed as a float and used in scaled pixels, so "18" gives 18sp.
		if (!scavengerHuntConfig.getSCAVENGERHUNT().getNAVIGATIONBAR()
				.getFONTSIZE().equals(""))
			title_textView.setTextSize(Float.parseFloat(EmkitInstance
					.getScavengerHuntConfig().getSCAVENGERHUNT()
					.getNAVIGATIONBAR().getFONTSIZE()));
		// Config colors hold only the hex digits, so "FF0000" becomes "#FF0000" for
		// Color.parseColor.
		if (!scavengerHuntConfig.getSCAVENGERHUNT().getNAVIGATIONBAR()
				.getTEXTCOLOR().equals(""))
			title_textView.setTextColor(Color.parseColor("#"
					+ EmkitInstance.getScavengerHuntConfig()
							.getSCAVENGERHUNT().getNAVIGATIONBAR()
							.getTEXTCOLOR()));
		if (!scavengerHuntConfig.getSCAVENGERHUNT().getNAVIGATIONBAR()
				.getTINTCOLOR().equals(""))
			navigation_layout.setBackgroundColor(Color.parseColor("#"
					+ EmkitInstance.getScavengerHuntConfig()
							.getSCAVENGERHUNT().getNAVIGATIONBAR()
							.getTINTCOLOR()));
		// An empty LISTBGCOLOR yields just "#". The check below skips that case and leaves the
		// layout's background.
		String colorcode = "#"
				+ EmkitInstance.getScavengerHuntConfig().getSCAVENGERHUNT()
						.getLISTVIEW().getLISTBGCOLOR();
		if (!colorcode.equals("#"))
			scavenger_cards_listview.setBackgroundColor(Color
					.parseColor(colorcode));

		// The tapped row's position indexes cardsList directly. This holds because the adapter
		// shows the same list in the same order, with no header rows.
		scavenger_cards_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						EmkitInitialization eMkit = EmkitInstance
								.getInstance(ScavengerCardsListActivity.this);

						Logger.i(
								TAG,
								"the id is ::::"
										+ cardsList.getScavengerCards()
												.get(position).getScavengerId());
						// Hands the chosen card's id string to startScavengerHunt, with this
						// activity as the starting context.
						eMkit.startScavengerHunt(ScavengerCardsListActivity.this,cardsList.getScavengerCards()
							.get(position).getScavengerId());
					}
				});
	}

	@Override
	public void onScavengerCardsListSuccess(String values) {
		ScavengerUtility.hideProgressDlg();
		Logger.i(TAG, "onScavengerCardsListSuccess:" + values);
		Gson gson = new Gson();
		// The response is a bare array; wrap it so it maps onto ScavengerCardsList
		String res = "{\"scavengerCards\":" + values + "}";
		// Replaces the field that the click listener reads, so taps after this point use the new
		// cards.
		cardsList = gson.fromJson(res, ScavengerCardsList.class);
		// With no cards, no adapter is set and the list stays blank. This also means the adapter's
		// getCount never sees a null list.
		if (cardsList != null && cardsList.getScavengerCards() != null
				&& cardsList.getScavengerCards().size() > 0) {
			Logger.i(TAG, "cardsList scavnger Id is :"
					+ cardsList.getScavengerCards().get(0).getScavengerId());
			ScavengerCardsAdapter adapter = new ScavengerCardsAdapter(this,
					cardsList);
			scavenger_cards_listview.setAdapter(adapter);
		}
	}

	@Override
	public void onScavengerCardsListFailure() {

	}

	ListView scavenger_cards_listview;
	/**
	 * Replaced on each successful response. The adapter and the click listener both read the list
	 * from here.
	 */
	ScavengerCardsList cardsList = new ScavengerCardsList();
	private ScavengerHuntConfig scavengerHuntConfig;
	public static String res;
	TextView title_textView;
	RelativeLayout navigation_layout;

	/**
	 * Reads eMViewsConfig.json from assets as a UTF-8 string, or returns null on an IOException.
	 * The buffer is sized from available() and filled by a single read.
	 */
	public String loadJSONFromAsset() {
		String json = null;
		try {

			InputStream is = getAssets().open("eMViewsConfig.json");

			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);

			is.close();

			json = new String(buffer, "UTF-8");

		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
		return json;

	}

	/**
	 * A non-static inner class, so each row can read the activity's scavengerHuntConfig and
	 * getResources(). Positions map one to one onto getScavengerCards(), and the item id is just
	 * the position.
	 */
	public class ScavengerCardsAdapter extends BaseAdapter {

		ScavengerCardsList cardsList;
		Context context;

		public ScavengerCardsAdapter(Context context, ScavengerCardsList cardsList) {
			this.context = context;
			this.cardsList = cardsList;
		}

		@Override
		public int getCount() {
			return cardsList.getScavengerCards().size();
		}

		@Override
		public Object getItem(int position) {
			return cardsList.getScavengerCards().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as is. Because of that, the text and every style below are
			// set on every call, so a row never keeps an earlier card's name.
			if (convertView == null) {
				LayoutInflater mInflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = mInflater.inflate(
						R.layout.emkit_scavenger_cards_list_item, null);
			}

			TextView txtTitle = (TextView) convertView
					.findViewById(R.id.title_textView);
			txtTitle.setText(cardsList.getScavengerCards().get(position)
					.getScavengerName());
			// The row size is skipped when empty or "0", so "0" keeps the layout size instead of
			// making the text invisible. "16" gives 16sp.
			if (!scavengerHuntConfig.getSCAVENGERHUNT().getLISTVIEW()
					.getFONTSIZE().equals("")
					&& !EmkitInstance.getScavengerHuntConfig()
							.getSCAVENGERHUNT().getLISTVIEW().getFONTSIZE()
							.equals("0"))
				txtTitle.setTextSize(Float.parseFloat(EmkitInstance
						.getScavengerHuntConfig().getSCAVENGERHUNT()
						.getLISTVIEW().getFONTSIZE()));
			if (!scavengerHuntConfig.getSCAVENGERHUNT().getLISTVIEW()
					.getTEXTCOLOR().equals(""))
				txtTitle.setTextColor(Color.parseColor("#"
						+ EmkitInstance.getScavengerHuntConfig()
								.getSCAVENGERHUNT().getLISTVIEW()
								.getTEXTCOLOR()));

			Logger.i(
					TAG,
					"cell bg color"
							+ scavengerHuntConfig.getSCAVENGERHUNT()
									.getLISTVIEW().getCELLBGCOLOR());
			// An empty CELLBGCOLOR leaves the row background from the item layout.
			if (!scavengerHuntConfig.getSCAVENGERHUNT().getLISTVIEW()
					.getCELLBGCOLOR().equals("")) {
				convertView
						.setBackgroundColor(Color.parseColor("#" + scavengerHuntConfig
								.getSCAVENGERHUNT().getLISTVIEW()
								.getCELLBGCOLOR()));
			}
			try {
				// The typeface is created again for each row. A failure is ignored and the row
				// keeps its current font.
				Typeface custom_font = Typeface.createFromAsset(getResources()
						.getAssets(), "fonts/emkitfonts/"
						+ scavengerHuntConfig.getSCAVENGERHUNT()
								.getLISTVIEW().getFONTNAME());
				txtTitle.setTypeface(custom_font);
			} catch (Exception e) {

			}
			return convertView;
		}
	}
}
