package com.galdador.emkit.main;

import android.content.Context;

public class EmkitInstance {
	public static EmkitInitialization getInstance(Context ctx) { return null; }
	public static SkiData getSKIDATAInstance(Context ctx) { return null; }
}
