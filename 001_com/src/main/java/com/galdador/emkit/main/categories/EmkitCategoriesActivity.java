/*
 * Shows the categories layout and, on creation, asks the shared EmkitInitialization to fetch
 * category details, with this activity as the CategoriesListNotifier. A successful response is
 * parsed with Gson into the static categories field, where other classes can read it. A failure
 * does nothing and leaves that field as it was.
 */
package com.galdador.emkit.main.categories;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.facebook.GraphRequest;
import com.google.gson.Gson;

public class EmkitCategoriesActivity extends Activity implements CategoriesListNotifier {

    private EmkitInitialization eMkit;
    public static CategoriesList categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emkit_categories_list);

        // This activity is passed both as the context and as the notifier that receives the
        // result.
        getEmkit(this).getCategoriesDetails(this, this, "");
    }

    private EmkitInitialization getEmkit(Context ctx) {
        eMkit = EmkitInstance.getInstance(ctx);
        return eMkit;
    }

    @Override
    public void onEmkitCategoriesListSuccess(String responseString) {
        Logger.i(GraphRequest.TAG, "onEmkitCategoriesListSuccess" + responseString);
        Gson gson = new Gson();
        // Each success replaces the static value, and a JSON body that does not match
        // CategoriesList makes Gson throw.
        categories = gson.fromJson(responseString, CategoriesList.class);
    }

    @Override
    public void onEmkitCategoriesListFailure() {
    }
}
