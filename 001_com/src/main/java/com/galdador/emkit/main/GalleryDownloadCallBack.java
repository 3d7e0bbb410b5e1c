package com.galdador.emkit.main;

/**
 * This is interface to send the URL of the image to download.
 *
 */

public interface GalleryDownloadCallBack {

    /**
     * Send the image URL to download from the gallery list
     *
     * @param Imageurl url of the image to download
     *
     *
     * */

	public void downloadAppImage(String Imageurl);



}
