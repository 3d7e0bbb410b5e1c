/*
 * Posts edited profile data for the stored user id and passes the resulting UserProfile back
 * through a notifier. A caller sets notifier, context and post data with setValues, then calls
 * executeTask, which runs this same instance. The two-argument constructor sets no post data.
 * onPreExecute shows the shared progress dialog. doInBackground makes the request on a worker
 * thread and turns each caught failure into null, and onPostExecute picks the success or error
 * callback and then hides the dialog.
 */
package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.EditProfilePostAsyncExternal;
import com.galdador.emkit.main.EditProfilePostData;
import com.galdador.emkit.main.EditProfilePostNotifier;
import com.galdador.emkit.main.EmkitProximityService;
import com.galdador.emkit.main.UserProfile;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;
import com.galdador.emkit.plugin.skidata.utils.StoreDetails;

import java.io.IOException;

import org.apache.http.ParseException;
import org.json.JSONException;

/**
 * AsyncTask to execute the POST Json to get the Userprofile response.
 *
 */
public class EditProfilePostAsyncTask extends
        AsyncTask<String, Void, UserProfile> implements
        EditProfilePostAsyncExternal {
    private final String TAG = getClass().getSimpleName();
    private EditProfilePostNotifier notifier;
    private Context context;
    private EditProfilePostData postData;

    public EditProfilePostAsyncTask() {

    }

    public EditProfilePostAsyncTask(final EditProfilePostNotifier notify,
                                    final Context context) {
        notifier = notify;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        EmkitProximityService.showProgressDlg();
        super.onPreExecute();
    }

    @Override
    protected UserProfile doInBackground(String... params) {
        // The parser's static initialize is given this task's context before a parser instance is
        // created, on every run.
        JSONParser.initialize(context);
        JSONParser jParser = new JSONParser();

        // The user id is read from stored details on the worker thread and sent together with
        // postData.
        String uId = StoreDetails.getUserid(context);
        try {
            return jParser.postEditedProfile(uId, context, postData);
        } catch (JSONException e) {
            e.printStackTrace();

        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidResponseCode e) {
            e.printStackTrace();
        }

        // Reached after one of the caught exceptions; onPostExecute treats null as the error case.
        return null;
    }

    @Override
    protected void onPostExecute(final UserProfile result) {
        super.onPostExecute(result);
        if (result != null) {
            Logger.i(TAG, "response for codescanner " + result);
            Logger.i(TAG, "response for codescanner "
                    + result.getProfileProperties().size());

            notifier.editProfilePostSuccess(result);

        } else {
            notifier.editProfilePostError();
        }
        // The dialog is hidden after either callback, on both the success path and the error path.
        EmkitProximityService.hideProgressDlg();

    }

    /**
     * Runs this instance itself, and AsyncTask lets an instance execute once, so a second call
     * throws IllegalStateException.
     */
    public void executeTask() {
        execute();
    }

    /**
     * postData is set here and nowhere else, so this call must come before executeTask.
     */
    public void setValues(EditProfilePostNotifier notify, Context context, EditProfilePostData postData) {
        notifier = notify;
        this.context = context;
        this.postData = postData;
    }

}
