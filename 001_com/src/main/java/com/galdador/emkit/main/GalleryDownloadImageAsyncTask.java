/*
 * doInBackground copies the stream to a file off the main thread and returns the file URI string,
 * or null on failure. onPostExecute then calls the callback on the main thread, only for a
 * non-null result.
 */
package com.galdador.emkit.main;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the gallery image to share into the cache folder and hands its file URI to the
 * callback. A failed download is only logged.
 */
public class GalleryDownloadImageAsyncTask extends AsyncTask<Void, Void, String> {

	private final String TAG = getClass().getSimpleName();
	private final Context context;
	private final GalleryDownloadCallBack callBack;
	private final String imageLink;

	public GalleryDownloadImageAsyncTask(Context context, GalleryDownloadCallBack callBack, String imageLink) {
		this.context = context;
		this.callBack = callBack;
		this.imageLink = imageLink;
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			// Prefers the external cache and falls back to the internal one when external storage
			// is unavailable.
			File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
			// The name keeps the link's last path segment: a link ending in /photo.jpg saves
			// emkit_gallery_photo.jpg, overwriting an earlier download of the same name.
			File file = new File(dir, "emkit_gallery_" + Uri.parse(imageLink).getLastPathSegment());
			try (InputStream in = new URL(imageLink).openStream();
				 OutputStream out = new FileOutputStream(file)) {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0; ) {
					out.write(buf, 0, n);
				}
			}
			return Uri.fromFile(file).toString();
		} catch (Exception e) {
			Logger.e(TAG, "image download failed " + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String uri) {
		if (uri != null) {
			callBack.downloadAppImage(uri);
		}
	}
}
