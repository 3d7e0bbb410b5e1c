/*
 * Reads a local file, wraps it in a JSON body with its name and base64 content, and posts it for a
 * user id on a worker thread. The reply goes to a PhotoUploadNotifier. executeTask packs file
 * path, user name, password and user id into the parameters of a new task started on the thread
 * pool, copying notifier and context from the holder. Any caught failure, from reading the file to
 * the server reply, or a null reply, leads to onPhotoUploadError.
 */
package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;

import com.galdador.emkit.main.PhotoUploadAsyncTaskExternal;
import com.galdador.emkit.main.PhotoUploadNotifier;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;
import com.galdador.emkit.plugin.utils.Utility;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads a photo file for the member, sent as {"FileName", "Image" (base64)}.
 */
public class PhotoUploadAsyncTask extends AsyncTask<String, Void, String> implements PhotoUploadAsyncTaskExternal {

	private final String TAG = getClass().getSimpleName();
	private PhotoUploadNotifier notifier;
	private Context context;

	public PhotoUploadAsyncTask() {
	}

	public PhotoUploadAsyncTask(PhotoUploadNotifier notifier, Context context) {
		this.notifier = notifier;
		this.context = context;
	}

	@Override
	protected String doInBackground(String... params) {
		Logger.i(TAG, "doInBackground");
		JSONParser.initialize(context);
		JSONParser jParser = new JSONParser();
		try {
			// params[0] is the file path as given; the whole file is read into a byte array before
			// encoding, so its size bounds the memory used.
			File file = new File(params[0]);
			byte[] bytes = Utility.readFile(file);
			JSONObject body = new JSONObject();
			body.put("FileName", file.getName());
			// NO_WRAP leaves out line breaks, so the base64 text is one unbroken JSON string
			// value.
			body.put("Image", Base64.encodeToString(bytes, Base64.NO_WRAP));
			return jParser.uploadPhoto(params[3], body.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidResponseCode e) {
			e.printStackTrace();
		}
		// Any caught failure ends in onPhotoUploadError.
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			notifier.onPhotoUploadSuccess(result);
		} else {
			notifier.onPhotoUploadError();
		}
	}

	@Override
	public void setValues(PhotoUploadNotifier notifier, Context context) {
		this.notifier = notifier;
		this.context = context;
	}

	/**
	 * An AsyncTask runs once, so each call starts a new task: file, user name, password, user id.
	 */
	@Override
	public void executeTask(String fileName, String userName, String password, String userId) {
		new PhotoUploadAsyncTask(notifier, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fileName,
				userName, password, userId);
	}
}
