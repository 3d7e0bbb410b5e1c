package com.galdador.emkit.plugin.utils;

import android.content.Context;

import com.galdador.emkit.main.GalleryDownloadImageAsyncTask;

/**
 * Downloads an image into the cache folder (the kit's gallery download) and hands its file URI to
 * the callback. A failed download hands on null.
 */
public class DownloadImageAsyncTask extends GalleryDownloadImageAsyncTask {
	private final DownloadCallBack callBack;

	public DownloadImageAsyncTask(Context context, DownloadCallBack callBack, String imageLink) {
		super(context, null, imageLink);
		this.callBack = callBack;
	}

	@Override
	protected void onPostExecute(String path) {
		callBack.downloadAppImage(path);
	}
}
