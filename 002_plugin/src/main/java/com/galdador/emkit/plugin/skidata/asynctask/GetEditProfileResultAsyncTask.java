/*
 * Fetches the user's profile through JSONParser.profileInfoResult in the background and returns it
 * as a ProfileList to an EditProfileNotifer. The flag given to the constructor or setValues
 * decides whether the shared progress dialog appears around the request. A caller can therefore
 * refresh the profile without a dialog. A null result, from a caught exception or from the parser,
 * leads to EditProfileError.
 */
package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.EditProfileAsyncExternal;
import com.galdador.emkit.main.EditProfileNotifer;
import com.galdador.emkit.main.EmkitProximityService;
import com.galdador.emkit.main.ProfileList;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;
import com.galdador.emkit.plugin.skidata.utils.StoreDetails;

import java.io.IOException;

import org.apache.http.ParseException;
import org.json.JSONException;

public class GetEditProfileResultAsyncTask extends
		AsyncTask<String, Void, ProfileList> implements EditProfileAsyncExternal {
	private final String TAG = this.getClass().getSimpleName();
	private EditProfileNotifer notifier;
	private Context context;
	/**
	 * True shows the progress dialog around the request. onPreExecute and onPostExecute both read
	 * it, so it must not change between them or a dialog could be left showing.
	 */
	private boolean flag;

	public GetEditProfileResultAsyncTask() {
	}

	public GetEditProfileResultAsyncTask(EditProfileNotifer not, Context con,
			boolean flag) {
		notifier = not;
		context = con;
		this.flag = flag;

	}

	@Override
	protected void onPreExecute() {
		if (flag) {
			EmkitProximityService.showProgressDlg();
		}
		super.onPreExecute();
	}

	@Override
	protected ProfileList doInBackground(String... arg0) {
		JSONParser.initialize(context);
		JSONParser jParser = new JSONParser();
		StoreDetails.getUserid(context);

		try {
			return jParser.profileInfoResult(context);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidResponseCode invalidResponseCode) {
			invalidResponseCode.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(ProfileList result) {
		super.onPostExecute(result);
		Logger.i(TAG, "response for codescanner " + result);
		if (result != null) {

			notifier.editProfileSuccess(result);
		} else {
			notifier.EditProfileError();
		}
		// Checks the same flag as onPreExecute, so a dialog is hidden only if this task showed
		// one.
		if (flag) {
			EmkitProximityService.hideProgressDlg();
		}

	}

	@Override
	public void executeTask() {
		execute();
	}

	@Override
	public void setValues(EditProfileNotifer notif, Context con, boolean flag) {
		notifier = notif;
		context = con;
		this.flag = flag;
	}

}
