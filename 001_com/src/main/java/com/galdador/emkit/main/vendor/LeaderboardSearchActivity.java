/*
 * Displays the search view layout and nothing else; it holds no state and wires no listeners.
 */
package com.galdador.emkit.main.vendor;

import android.app.Activity;
import android.os.Bundle;

import com.galdador.emkit.main.R;

public class LeaderboardSearchActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.emkit_vendor_search_view);

	}

}
