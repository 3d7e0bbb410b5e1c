/*
 * Gathers the pieces an image loader needs (executors, memory and disk caches, a downloader, a
 * decoder and display options) into one object built through Builder. Builder.build fills each of
 * these that is still null with a default and then passes itself to the private constructor, which
 * copies the values across. Two decorators wrap the chosen downloader: one refuses HTTP and HTTPS
 * URIs, and the other wraps the streams of those URIs and passes all others through. The fields
 * are package-private and final, so code in this package reads them directly and none can be
 * reassigned after construction.
 */
package com.a.a.b;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;

public final class LoaderSettings {

    final Resources resources;
    final int maxImageWidth;
    final int maxImageHeight;

    final Executor taskExecutor;
    final Executor taskExecutorForCachedImages;
    /**
     * True when build found taskExecutor already set instead of creating one; the cached-images
     * flag below follows the same rule for its own executor.
     */
    final boolean customExecutor;
    final boolean customExecutorForCachedImages;
    final int threadPoolSize;
    final int threadPriority;
    final com.a.a.b.a.g tasksProcessingType;

    final int memoryCacheSize;
    final com.a.a.a.a.a_2 memoryCache;
    final int diskCacheSize;
    final com.a.a.a.b.a_2 diskCache;
    final com.a.a.b.d.b downloader;
    final com.a.a.b.b.c imageDecoder;
    final c_2 displayImageOptions;

    final com.a.a.b.f.b bitmapProcessor;

    final com.a.a.b.d.b networkDeniedDownloader;
    final com.a.a.b.d.b lengthCheckingDownloader;

    private LoaderSettings(Builder builder) {
        resources = builder.context.getResources();
        maxImageWidth = 0;
        maxImageHeight = 0;

        // By now build has given a value to each executor, cache, downloader, decoder and options
        // field that was null, so this copy never picks up a default that is still pending.
        taskExecutor = builder.taskExecutor;
        taskExecutorForCachedImages = builder.taskExecutorForCachedImages;
        threadPoolSize = builder.threadPoolSize;
        threadPriority = builder.threadPriority;
        tasksProcessingType = builder.tasksProcessingType;

        diskCacheSize = 0;
        memoryCacheSize = 0;
        memoryCache = builder.memoryCache;
        diskCache = builder.diskCache;
        bitmapProcessor = null;
        downloader = builder.downloader;
        imageDecoder = builder.imageDecoder;

        customExecutor = builder.customExecutor;
        customExecutorForCachedImages = builder.customExecutorForCachedImages;

        displayImageOptions = builder.displayImageOptions;

        // Both decorators wrap the same downloader, so they must be created after downloader is
        // assigned; created earlier, they would wrap null.
        networkDeniedDownloader = new NetworkDeniedDownloader(downloader);
        lengthCheckingDownloader = new LengthCheckingDownloader(downloader);
        com.a.a.c.c.a(false);
    }

    /**
     * Builder for {@link com.a.a.b.LoaderSettings}
     */
    public static final class Builder {

        private Context context;

        private static final int DEFAULT_THREAD_POOL_SIZE = 3;
        private static final int DEFAULT_THREAD_PRIORITY = 3;
        private static final com.a.a.b.a.g DEFAULT_TASK_PROCESSING_TYPE = com.a.a.b.a.g.FIFO;

        /**
         * Left null so that build creates both executors from the pool size, priority and
         * processing type below.
         */
        private Executor taskExecutor = null;
        private Executor taskExecutorForCachedImages = null;
        private boolean customExecutor = false;
        private boolean customExecutorForCachedImages = false;

        /**
         * A pool size of 3 and a priority of 3 are passed to a_2.a whenever build has to create an
         * executor.
         */
        private int threadPoolSize = DEFAULT_THREAD_POOL_SIZE;
        private int threadPriority = DEFAULT_THREAD_PRIORITY;
        private com.a.a.b.a.g tasksProcessingType = DEFAULT_TASK_PROCESSING_TYPE;

        /**
         * Read only when memoryCache is null; build then creates it if needed and passes it to
         * a_2.a together with the context.
         */
        private com.a.a.a.a.b.a memoryCacheSource = null;
        private com.a.a.b.d.b downloader = null;

        private com.a.a.b.b.c imageDecoder;
        private com.a.a.a.b.a_2 diskCache = null;
        private com.a.a.a.a.a_2 memoryCache = null;
        private c_2 displayImageOptions = null;

        /**
         * Creates builder with default parameters.
         * Derived parameters: <b>Thread pool size</b> = 3; <b>Tasks processing type</b> = FIFO
         *
         * @param context Application context
         */
        public Builder(Context context) {
            // Keeps the application context rather than the caller's, and that context later
            // supplies the resources, the activity-manager service and the default downloader.
            this.context = context.getApplicationContext();
        }

        /**
         * Builds configured {@link LoaderSettings} object
         */
        public LoaderSettings build() {
            // A null executor is replaced by one from a_2.a, while a preset one is kept and marked
            // custom; the executor for cached images is handled the same way, separately.
            if (taskExecutor == null) {
                taskExecutor = a_2.a(threadPoolSize, threadPriority, tasksProcessingType);
            } else {
                customExecutor = true;
            }
            if (taskExecutorForCachedImages == null) {
                taskExecutorForCachedImages = a_2.a(threadPoolSize, threadPriority, tasksProcessingType);
            } else {
                customExecutorForCachedImages = true;
            }
            if (memoryCache == null) {
                if (memoryCacheSource == null) {
                    memoryCacheSource = new com.a.a.a.a.b.a();
                }
                memoryCache = a_2.a(context, memoryCacheSource);
            }
            if (diskCache == null) {
                Context context = this.context;

                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                int memoryClass = activityManager.getMemoryClass();
                // The flag is tested only on API 11 (Honeycomb) or later, where
                // getLargeMemoryClass exists; an app that requests a large heap is then sized from
                // that larger class.
                boolean largeHeap = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
                if (largeHeap && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    memoryClass = activityManager.getLargeMemoryClass();
                }
                // an eighth of the app's memory class, in bytes
                int cacheSize = 1024 * 1024 * memoryClass / 8;

                // Example: a memoryClass of 64 gives 1024*1024*64/8 = 8,388,608 bytes. The product
                // is computed in int before the division, so it is exact only while memoryClass
                // stays below 2048.
                diskCache = new com.a.a.a.b.a.a(cacheSize);
            }
            if (downloader == null) {
                // The default downloader gets the application context kept by the constructor.
                downloader = new com.a.a.b.d.a(this.context);
            }
            if (imageDecoder == null) {
                imageDecoder = new com.a.a.b.b.c();
            }
            if (displayImageOptions == null) {
                displayImageOptions = new c_2.a().g();
            }

            // The constructor reads its values straight from this builder, so each default must be
            // filled in before this line.
            return new LoaderSettings(this);
        }
    }

    /**
     * Decorator. Wraps streams from NETWORK (HTTP/HTTPS) in {@link com.a.a.b.a.c};
     * other streams are returned unchanged.
     */
    static final class LengthCheckingDownloader implements com.a.a.b.d.b {

        /**
         * The inner downloader, which is called for every URI whatever its scheme.
         */
        private final com.a.a.b.d.b downloader;

        public LengthCheckingDownloader(com.a.a.b.d.b downloader) {
            this.downloader = downloader;
        }

        @Override
        public InputStream a(String imageUri, Object extra) throws IOException {
            // The inner downloader runs first for every URI, so its IOException propagates before
            // any scheme check; the scheme only decides whether the returned stream gets wrapped.
            InputStream inputStream = downloader.a(imageUri, extra);
            switch (com.a.a.b.d.b.a.a(imageUri)) {
                case HTTP:
                case HTTPS:
                    return new com.a.a.b.a.c(inputStream);
                default:
                    return inputStream;
            }
        }
    }

    /**
     * Decorator. Prevents downloading from NETWORK.<br />
     * In this decorator methods throw {@link IllegalStateException}.
     */
    static final class NetworkDeniedDownloader implements com.a.a.b.d.b {

        private final com.a.a.b.d.b downloader;

        public NetworkDeniedDownloader(com.a.a.b.d.b downloader) {
            this.downloader = downloader;
        }

        @Override
        public InputStream a(String imageUri, Object extra) throws IOException {
            // The scheme is checked before the inner downloader is touched, so an HTTP or HTTPS
            // URI never reaches it: an http URI throws, while a URI of any other scheme is
            // delegated with its extra unchanged.
            switch (com.a.a.b.d.b.a.a(imageUri)) {
                case HTTP:
                case HTTPS:
                    throw new IllegalStateException();
                default:
                    return downloader.a(imageUri, extra);
            }
        }
    }
}
