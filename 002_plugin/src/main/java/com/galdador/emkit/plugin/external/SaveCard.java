package com.galdador.emkit.plugin.external;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.IniteMkitDetails;
import com.galdador.emkit.main.SaveCardExternal;
import com.galdador.emkit.plugin.json.HTTPPoster;
import com.galdador.emkit.plugin.utils.Logger;
import com.galdador.emkit.plugin.utils.StoreDetails;
import com.galdador.emkit.plugin.utils.Utility;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Keeps a card for later: loads it from the card data URL (as the card screen does) and adds it
 * to the saved card list that My Cards shows.
 */
public class SaveCard implements SaveCardExternal {
	private final String TAG = getClass().getSimpleName();
	private Context context;

	@Override
	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public void init(Context context, String emkitUrl) {
		IniteMkitDetails details = new StoreDetails().getIniteMkitDetails(context);
		if (details == null) {
			Logger.i(TAG, "no eMkit details, card not saved");
			return;
		}
		final Context appContext = context.getApplicationContext();
		final String cardUrl = details.getCardDataURL() + emkitUrl + "eMpUserId=" + details.getEmp2UserId();
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					String card = new HTTPPoster().doGet(cardUrl, new HashMap<String, String>()).getResponseStr();
					Utility.saveCard(appContext, new JSONObject(card));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
		}.execute();
	}
}
