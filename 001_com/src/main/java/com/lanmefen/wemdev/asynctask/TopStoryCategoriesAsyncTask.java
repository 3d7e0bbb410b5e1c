/*
 * Fetches top-story category data through JSONParser.getTopstoriesCategories on a background
 * thread and delivers the string to a CategoriesTopStoriesNotifier on the main thread. The
 * notifier and the context used for the fetch come from the two-argument constructor. The
 * no-argument constructor sets neither, and onPostExecute calls the notifier unconditionally.
 */
package com.lanmefen.wemdev.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.lanmefen.wemdev.json.JSONParser;
import com.lanmefen.wemdev.notifiers.CategoriesTopStoriesNotifier;
import com.lanmefen.wemdev.utility.Logger;

public class TopStoryCategoriesAsyncTask extends AsyncTask<String,Void,String> {
    private final String TAG = getClass().getSimpleName();
    private CategoriesTopStoriesNotifier notifier;

    private Context context;
    public TopStoryCategoriesAsyncTask(){

    }

    public TopStoryCategoriesAsyncTask(CategoriesTopStoriesNotifier notify, Context context){

        Logger.i(TAG, "TopStoryCategoriesAsyncTask");
        notifier = notify;
        this.context = context;
    }

    @Override
    protected String doInBackground(String... strings) {

        // The strings passed to execute are ignored; the request depends only on the stored
        // context.
        Logger.i(TAG, "TopStoryCategoriesAsyncTask doInBackground ");
             JSONParser jParser = new JSONParser();
             String categoriesData = null;

            // Any exception is caught and leaves categoriesData null, which onPostExecute reports as
            // a failure.
            try {
            categoriesData = jParser.getTopstoriesCategories(context);
        } catch (Exception e) {
        e.printStackTrace();
        }

        return categoriesData;
    }

    @Override
    protected void onPostExecute(String result){
        super.onPostExecute(result);
        Logger.i(TAG, "TopStoryCategoriesAsyncTask onPostExecute" + result);
        // Success and failure are decided only by null: an empty string still reaches
        // categoriesTopStoriesSuccess.
        if(result != null) {
            notifier.categoriesTopStoriesSuccess(result);
        } else {
            notifier.categoriesTopStoriesFailure();
        }
    }
}
