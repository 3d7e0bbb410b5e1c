package com.galdador.emkit.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Activity whose onCreate only calls the superclass and whose onClick is empty, so it sets no content view.
 */
public class FullView extends Activity implements View.OnClickListener {

	RelativeLayout item;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
	}

}
