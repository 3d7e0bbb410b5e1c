/*
 * Starts EmkitProximityService on every broadcast this receiver gets; the intent's action is never
 * checked, so any broadcast delivered here starts the service.
 */
package com.galdador.emkit.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class EmkitBootCompleteReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context arg0, Intent arg1) {
        Intent startServiceIntent = new Intent(arg0,
                EmkitProximityService.class);
        arg0.startService(startServiceIntent);
	}
}
