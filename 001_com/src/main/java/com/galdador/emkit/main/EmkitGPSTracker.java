package com.galdador.emkit.main;

import android.content.Context;

import com.galdador.emkit.main.maps.EmkitMapGpsTraker;

/**
 * The kit's GPS tracker as the settings screens name it: the map screens' shared tracker.
 */
public class EmkitGPSTracker {

	public static EmkitMapGpsTraker getInstance(Context context) {
		return EmkitMapGpsTraker.getInstance(context);
	}
}
