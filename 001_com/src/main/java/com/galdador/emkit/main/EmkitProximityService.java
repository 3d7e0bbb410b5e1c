package com.galdador.emkit.main;

public class EmkitProximityService extends android.app.Service {
	public android.os.IBinder onBind(android.content.Intent i) { return null; }
}
