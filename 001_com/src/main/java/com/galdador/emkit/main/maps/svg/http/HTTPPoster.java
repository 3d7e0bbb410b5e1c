package com.galdador.emkit.main.maps.svg.http;

import android.content.Context;

import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Hands the SVG map screen its map text.
 */
public class HTTPPoster {

	/**
	 * The SVG text of the first level of the loaded maps, as svgMapDownloadingProcess saved it in
	 * the files directory (the last segment of map_svg_image plus ".svg"), or null when it is not
	 * there.
	 */
	public static String returnedstring() {
		Context context = EmkitInstance.getContext();
		if (context == null || EmkitInitialization.maps == null || EmkitInitialization.maps.getMaps() == null
				|| EmkitInitialization.maps.getMaps().isEmpty()) {
			return null;
		}
		String url = EmkitInitialization.maps.getMaps().get(0).getMap_svg_image();
		if (url == null) {
			return null;
		}
		File file = new File(context.getFilesDir(), url.substring(url.lastIndexOf('/') + 1) + ".svg");
		try (Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
			StringBuilder text = new StringBuilder();
			char[] buffer = new char[4096];
			for (int n; (n = in.read(buffer)) != -1; ) {
				text.append(buffer, 0, n);
			}
			return text.toString();
		} catch (IOException e) {
			Logger.e("HTTPPoster", "returnedstring " + e);
			return null;
		}
	}
}
