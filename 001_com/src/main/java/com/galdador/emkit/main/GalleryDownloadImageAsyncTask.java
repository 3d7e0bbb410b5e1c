package com.galdador.emkit.main;

public class GalleryDownloadImageAsyncTask {
}
