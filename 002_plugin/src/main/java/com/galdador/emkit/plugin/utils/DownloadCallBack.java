package com.galdador.emkit.plugin.utils;

/**
 * Told where a downloaded image was saved.
 */
public interface DownloadCallBack {
	void downloadAppImage(String path);
}
