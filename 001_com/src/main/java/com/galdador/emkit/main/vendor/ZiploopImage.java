/*
 * A serializable holder for one image entry: an ordinal, a format and a URL, all strings. The
 * fields are public and also have accessors, so callers may use either.
 */
package com.galdador.emkit.main.vendor;

import java.io.Serializable;

public class ZiploopImage implements Serializable{
	public String Ordinal;
	public String ImageFormat;
	public String OriginalURL;
	public String getOrdinal() {
		return Ordinal;
	}
	public void setOrdinal(String ordinal) {
		Ordinal = ordinal;
	}
	public String getImageFormat() {
		return ImageFormat;
	}
	public void setImageFormat(String imageFormat) {
		ImageFormat = imageFormat;
	}
	public String getOriginalURL() {
		return OriginalURL;
	}
	public void setOriginalURL(String originalURL) {
		OriginalURL = originalURL;
	}
}
