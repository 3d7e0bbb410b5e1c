/*
 * Builds a single card view for the host Context. A background task fetches the card list through
 * JSONParser, and on the main thread the card at the chosen index is inflated from
 * emkit_mini_card_lib, filled in and handed to the host's MiniCardViewAccessNotifier.
 * updateMiniCardList, setValue and execute all start the same inner task. Each successful run
 * replaces cardlist and the view fields, and a miss yields a centered text view with the
 * empty-list message.
 */
package com.galdador.emkit.plugin.asynctask;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.CardDetails;
import com.galdador.emkit.main.IniteMkitDetails;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.MiniCardExternalNotifier;
import com.galdador.emkit.main.MiniCardViewAccessNotifier;
import com.galdador.emkit.main.R;
import com.galdador.emkit.plugin.json.JSONParser;
import com.galdador.emkit.plugin.utils.Utility;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class MiniCardAsync implements MiniCardExternalNotifier {

	Context ctx;
	private final String TAG = this.getClass().getSimpleName();
	private MiniCardViewAccessNotifier notifier;

	/**
	 * Replaced with the fetched list on each successful run; empty until then.
	 */
	public ArrayList<CardDetails> cardlist = new ArrayList<CardDetails>();
	/**
	 * Position in the fetched list of the card to show; onPostExecute reads it when the task
	 * finishes.
	 */
	int index;

	/**
	 * Captured when this object is created, so the time shown on every card is that instant, not
	 * the time of display.
	 */
	private Calendar calendar = Calendar.getInstance();
	private SimpleDateFormat format = new SimpleDateFormat("z");

	TextView cardTitle, cardDesc, cardDesc1, cardTime, cardheader;
	ImageView cardBg, cardFront;

	View mainview_lyt;

	public MiniCardAsync() {
	}

	/**
	 * context must implement MiniCardViewAccessNotifier, or the cast throws ClassCastException.
	 */
	public MiniCardAsync(Context context) {
		ctx = context;
		notifier = (MiniCardViewAccessNotifier) context;

	}

	/**
	 * onPostExecute runs later on the main thread, so when this is called from the main thread the
	 * index assigned after execute is in place before the card is picked.
	 */
	public void updateMiniCardList(int index) {

		new updateMiniCardAsyncTask().execute();

		Logger.e(TAG, "index" + index);

		this.index = index;

	}

	/**
	 * Fills the bound views from one card and the captured calendar. The time label is the 12-hour
	 * clock hour with 0 shown as 12, then am or pm, then the zone name cut at its first plus sign
	 * or space: 00:30 gives 12am, 13:05 gives 1pm, and GMT+05:30 is cut to GMT.
	 */
	public void displayCard(CardDetails carddeaties) {

		// With no arrival text the plain title is used; otherwise the arrival text plus the word
		// Discount, so 20% becomes 20% Discount.
		cardTitle.setText(carddeaties.getDetails().getArrivalText().getValue() == null ? carddeaties.getDetails().getTitle().getValue()
				: carddeaties.getDetails().getArrivalText().getValue() + " Discount");
		cardheader.setText(carddeaties.getDetails().getTitle().getValue());

		cardDesc.setText(carddeaties.getDetails().getArrivalText().getValue());
		cardDesc1.setText(carddeaties.getCardGroupName());
		// Hour, am/pm and the time zone abbreviation cut before any offset or space
		cardTime.setText((calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR)) + "" + (calendar.get(Calendar.AM_PM) == Calendar.PM ? "pm" : "am") + " "
				+ (format.format(calendar.getTime()).substring(
				0,
				format.format(calendar.getTime()).indexOf("+") != -1 ? format.format(calendar.getTime()).indexOf("+")
						: format.format(calendar.getTime()).indexOf(" ") != -1 ? format.format(calendar.getTime()).indexOf(" ")
								: format.format(calendar.getTime()).length())) + "");

		Logger.d(TAG,
				"Bg image url " + carddeaties.getDetails().getBgImage().getValue() + "  "
						+ carddeaties.getIcon());
		// Falls back to the card icon when no background image is set; a load error shows
		// emkit_lazyload.
		Picasso.with(ctx).load(carddeaties.getDetails().getBgImage().getValue() == null ? carddeaties.getIcon() : carddeaties.getDetails().getBgImage().getValue())
				.error(R.drawable.emkit_lazyload).into(cardBg);

		Logger.d(TAG,
				"Front image url " + carddeaties.getDetails().getImageUrl().getGcdurl() + "  "
						+ carddeaties.getDetails().getLogoImageUrl().getGcdurl());
		// Uses the logo URL when the main image URL is null.
		Picasso.with(ctx).load(carddeaties.getDetails().getImageUrl().getGcdurl() == null ? carddeaties.getDetails().getLogoImageUrl().getGcdurl() : carddeaties.getDetails().getImageUrl().getGcdurl())
				.error(R.drawable.emkit_lazyload).into(cardFront);
	}

	/**
	 * Sets context, notifier and index before starting the task, so the new index is used for this
	 * fetch.
	 */
	public void setValue(Context context, int index) {
		ctx = context;

		notifier = (MiniCardViewAccessNotifier) context;
		this.index = index;
		Log.e("Tag", "index" + index);
		new updateMiniCardAsyncTask().execute();
	}

	public void execute() {
		new updateMiniCardAsyncTask().execute();
	}

	private class updateMiniCardAsyncTask extends
			AsyncTask<Void, Void, ArrayList<CardDetails>> {

		@Override
		protected ArrayList<CardDetails> doInBackground(Void... params) {

			// getDir creates the private app directory if it does not exist yet.
			ctx.getDir("outdex", Context.MODE_PRIVATE);
			try {
				// Failures here are logged and ignored so the card fetch still runs.
				new Utility().enableNewCard(false);
			} catch (Exception e) {
				e.printStackTrace();
			}

			ArrayList<CardDetails> ar = null;
			JSONParser jp = null;
			try {
				jp = new JSONParser();
				ar = jp.getCardDetailsList(ctx);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ar;
		}

		@Override
		protected void onPostExecute(ArrayList<CardDetails> result) {
			super.onPostExecute(result);

			// An index past the end of the list takes the error path, just like a failed fetch.
			if (result != null && index < result.size()) {
				Logger.d(TAG, "onViewAccessSuccess");
				cardlist = result;

				LayoutInflater mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				mainview_lyt = mInflater.inflate(R.layout.emkit_mini_card_lib,null, false);
				cardTitle = (TextView) mainview_lyt.findViewById(R.id.cardTitle);
				cardDesc = (TextView) mainview_lyt.findViewById(R.id.cardDesc);
				cardDesc1 = (TextView) mainview_lyt.findViewById(R.id.cardDesc1);
				cardTime = (TextView) mainview_lyt.findViewById(R.id.cardTime);
				cardheader = (TextView) mainview_lyt.findViewById(R.id.cardheader);
				cardBg = (ImageView) mainview_lyt.findViewById(R.id.cardBg);
				cardFront = (ImageView) mainview_lyt.findViewById(R.id.cardFront);

				Logger.e(TAG, "index" + index);
				displayCard(cardlist.get(index));

				mainview_lyt.setTag(cardlist.get(index));
				// The listener opens the card stored as the view's tag, so a later update does not
				// change which card opens.
				mainview_lyt.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						IniteMkitDetails idetails = new IniteMkitDetails();
						idetails.openCard(ctx,(CardDetails) v.getTag());
					}
				});

				notifier.onMiniCardViewAccessSuccess(mainview_lyt);

			} else {
				Logger.d(TAG, "onViewAccessError");
				notifier.onMiniCardViewAccessError(buildErrorView());
			}
		}

		private TextView buildErrorView() {
			TextView errorView = new TextView(ctx);
			errorView.setText(R.string.emkit_cards_emptymsg);
			errorView.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			errorView.setTextColor(Color.WHITE);
			errorView.setTextSize(20);
			// The cast holds because setLayoutParams above installed RelativeLayout.LayoutParams.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) errorView
					.getLayoutParams();
			params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			params.setMargins(10, 10, 10, 10);
			errorView.setLayoutParams(params);
			return errorView;
		}
	}

}
