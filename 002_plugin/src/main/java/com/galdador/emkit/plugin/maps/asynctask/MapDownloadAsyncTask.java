/*
 * Downloads one URL into a file in the app's files directory on a background thread and reports
 * nothing back; onPostExecute only logs. The file name is nameUrl with every "%20" removed. No
 * download happens if that name is blank, resolves outside the files directory, or the file
 * already exists. Callers set context, url and name with the constructor or setValues, then
 * executeTask runs a fresh copy on a thread pool it builds for that call. Any error is printed and
 * otherwise dropped.
 */
package com.galdador.emkit.plugin.maps.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.maps.DownloadNotifierExternal;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MapDownloadAsyncTask extends AsyncTask<String, Void, String> implements DownloadNotifierExternal {

    private final String TAG = getClass().getSimpleName();
    private Context context;
    /**
     * Source address. doInBackground's varargs parameter is also named url and hides this field,
     * so the call in doInBackground names the field through MapDownloadAsyncTask.this.
     */
    private String url;
    /**
     * Used only to build the file name.
     */
    private String nameUrl;

    public MapDownloadAsyncTask() {
    }

    public MapDownloadAsyncTask(Context context, String url, String nameUrl) {
        this.context = context;
        this.url = url;
        this.nameUrl = nameUrl;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... url) {
        Logger.i(TAG, "values are in DownlaodAsyncTask is :" + nameUrl);
        String filenamename;
        // For example, "city%20map.png" becomes "citymap.png"; other percent escapes are kept as
        // they are.
        if (nameUrl.contains("%20")) {
            filenamename = nameUrl.replaceAll("%20", "");
            Logger.i(TAG, "values are in DownlaodAsyncTask is if :" + filenamename);
        }else {

            filenamename = nameUrl;
            Logger.i(TAG, "values are in DownlaodAsyncTask is else:" + filenamename);
        }


        // The execute arguments are not read; the field url is downloaded instead.
        MapDownloadAsyncTask.this.downloadHelper(MapDownloadAsyncTask.this.url, filenamename);
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        Logger.i(TAG, "onPostExecute in downlaod async");
        super.onPostExecute(result);
    }

    public void setValues(Context context, String url, String name) {
        this.context = context;
        this.url = url;
        this.nameUrl = name;
    }

    public void executeTask() {
        // Each call builds its own executor: 60 core threads, 80 at most, and a queue of 80.
        // All threads, core ones included, exit after 10 ms idle.
        int mCorePoolSize = 60;
        int mMaximumPoolSize = 80;
        int mKeepAliveTime = 10;
        BlockingQueue<Runnable> mDecodeWorkQueue = new LinkedBlockingQueue<Runnable>(mMaximumPoolSize);
        ThreadPoolExecutor mCustomThreadPoolExecutor = new ThreadPoolExecutor(mCorePoolSize, mMaximumPoolSize, mKeepAliveTime, TimeUnit.MILLISECONDS, mDecodeWorkQueue);
        mCustomThreadPoolExecutor.allowCoreThreadTimeOut(true);
        // Only this one task is ever submitted to the new executor, and the copy takes the current
        // context, url and nameUrl.
        new MapDownloadAsyncTask(context, url, nameUrl)
                .executeOnExecutor(mCustomThreadPoolExecutor);
    }

    protected void downloadHelper(String strURL, String filename) {

        Logger.i("", "From downloadHelper :: " + filename);
        // A null or whitespace-only name stops before any file or network access.
        if (filename == null || filename.trim().length() == 0)
            return;

        try {
            File f = new File(context.getFilesDir(), filename);
            // The path check runs before the URL is opened, so a rejected name makes no
            // connection.
            if (!isInsideDirectory(context.getFilesDir(), f)) {
                return;
            }
            URL url = new URL(strURL);
            // The connection is opened before the existence check below, so a file that is already
            // there still costs a request.
            try (InputStream inputStream = new BufferedInputStream(url.openStream())) {
                System.out.println("File Path in downlaod Async :::" + f);
                // An existing file is never overwritten, so a later change at the same URL is not
                // fetched again under the same name.
                if (f.exists() == false) {
                    try (FileOutputStream fout = new FileOutputStream(f)) {
                        byte[] buf = new byte[1024];
                        int size;
                        // Copies in 1 KB chunks until read returns -1 at end of stream.
                        while ((size = inputStream.read(buf)) != -1)
                        {
                            fout.write(buf, 0, size);
                        }
                    } catch (IOException e) {
                        // A partial file would be kept for good, since existing files are skipped.
                        f.delete();
                        throw e;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same check as in MapAsyncTask: canonical paths resolve ".." and links, and the added
     * separator keeps a sibling such as files2 from matching files.
     */
    private static boolean isInsideDirectory(File base, File f) throws IOException {
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return f.getCanonicalPath().startsWith(basePath);
    }
}
