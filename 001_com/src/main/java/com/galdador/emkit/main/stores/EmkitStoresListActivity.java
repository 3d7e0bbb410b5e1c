/*
 * Loads the store directory when created and keeps the Gson-parsed StoreDetails in a static field.
 * onCreate asks the EmkitInstance singleton for store details with the arguments "76" and true,
 * passing itself as the notifier. Failure does nothing, so the field keeps its previous value.
 */
package com.galdador.emkit.main.stores;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.facebook.GraphRequest;
import com.google.gson.Gson;

import java.util.HashMap;

public class EmkitStoresListActivity extends Activity implements StoresListNotifier {
    private EmkitInitialization eMkit;
    HashMap<String,String> multicatgoriesList = new HashMap<String, String>();

    /**
     * Static, so the parsed directory outlives this activity and is shared by every instance; each
     * success replaces it.
     */
    public static StoreDetails stores;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emkit_stores_list);

        // The result arrives asynchronously through onEmkitStoresListSuccess or
        // onEmkitStoresListFailure.
        getEmkit(EmkitStoresListActivity.this).getStoreDetails(EmkitStoresListActivity.this, this,"76", true);
    }
    @Override
    public void onEmkitStoresListSuccess(String categories) {
        Logger.i(GraphRequest.TAG, "onEmkitStoresListSuccess" + categories);
        Gson gson = new Gson();
        // A null or empty response leaves the field null.
        stores =gson.fromJson(categories, StoreDetails.class);
    }

    @Override
    public void onEmkitStoresListFailure() {

    }
    /**
     * Fetches the singleton on each call and also caches it in eMkit.
     */
    private EmkitInitialization getEmkit(Context ctx) {
        eMkit = EmkitInstance.getInstance(ctx);
        return eMkit;
    }
}
