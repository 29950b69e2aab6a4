/*
 * Loads thumbnails for APK, image and video files into ImageViews and caches them. display sets a
 * cached bitmap at once. On a miss it records which path the view waits for, then queues a
 * LOAD_BITMAP message to a lazily started HandlerThread. LoaderHandler decodes the file on that
 * thread and posts the result to uiHandler, which caches it and sets it on a waiting view. Each
 * delivery schedules KILL_THREAD three seconds later to stop the idle loader. A new display call
 * removes those scheduled stops first, so the loader stays alive while requests keep coming.
 */
package com.ralvanix.cleaner.icon;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

public class IconLoader {

    /**
     * The LRU cache evicts its least recently used entry on the insert that would make it hold
     * 501.
     */
    private static final int BITMAP_CACHE_SIZE = 500;
    private static final int PRE_LOAD_DELAY = 3000;

    /**
     * LOAD_BITMAP goes to the loader thread; BITMAP_LOADED and KILL_THREAD go to uiHandler.
     */
    private static final int LOAD_BITMAP = 1;

    private static final int BITMAP_LOADED = 2;

    private static final int KILL_THREAD = 3;
    private final Context context;
    private final boolean enabled;

    private final Map<String, Bitmap> lruCache;
    private Handler loaderHandler;

    private HandlerThread loaderThread;
    private final Map<String, Bitmap> cache;
    int iconSize;
    /**
     * Maps each view to the path it waits for. A later miss for the same view replaces its path.
     */
    private Map<ImageView, String> pendingViews;
    private Map<String, Long> timestamps;
    boolean large;

    /**
     * Bound to the looper of the thread that constructs the loader. It is the only place results
     * enter lruCache and reach views.
     */
    private Handler uiHandler = new Handler() {

        private void deliverBitmap(LoadResult loadResult) {
            final String url = loadResult.url;
            lruCache.put(url, loadResult.bitmap);
            Iterator<Entry<ImageView, String>> iterator = pendingViews.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<ImageView, String> entry = iterator.next();
                ImageView photoToLoad = entry.getKey();
                String urlForView = entry.getValue();
                // This compares references: display stores and sends the same String object, so a
                // result matches only views recorded with that object. Only the first match is
                // filled; other views waiting on the same path stay pending.
                if (urlForView == loadResult.url) {
                    photoToLoad.setImageBitmap(loadResult.bitmap);
                    iterator.remove();
                    break;
                }
            }
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case BITMAP_LOADED:
                    deliverBitmap((LoadResult) message.obj);
                    // Earlier scheduled stops are not removed here, so the first of them, three
                    // seconds after the first delivery, stops the thread unless a display call has
                    // cleared them.
                    uiHandler.sendEmptyMessageDelayed(KILL_THREAD, PRE_LOAD_DELAY);
                    break;
                case KILL_THREAD:
                    stopLoaderThread();
            }
        }
    };

    public IconLoader(Context context, boolean enabled, boolean large) {
        this.context = context;
        this.enabled = enabled;
        pendingViews = new HashMap<>();
        cache = new HashMap<>();
        // Capacity 500, load factor 0.75, and access order true, so get and put move an entry to
        // the end and the head is the least recently used.
        lruCache = new LinkedHashMap<String, Bitmap>(BITMAP_CACHE_SIZE, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Entry<String, Bitmap> eldest) {
                return size() > BITMAP_CACHE_SIZE;
            }
        };
        timestamps = new HashMap<>();

        this.large = large;
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;

        // Thumbnail edge in pixels, scaled by screen density
        iconSize = large ? 50 + 100 : 50;
        // For example, at densityDpi 480 the factor is 3, giving 150 px small icons and 450 px
        // large ones; at 120 it is 0.75, giving 37 px small icons.
        iconSize *= (densityDpi / 160f);
    }

    /**
     * Unknown file types and failed loads return null, and no result is posted for them. An
     * OutOfMemoryError empties every cache and stops the loader thread, on the UI thread that
     * uses the caches.
     */
    private Bitmap loadBitmap(String url) {
        try {
            // Checked in this order, so a path matching several types is treated as the first one
            // it matches.
            if (FileTypeChecker.isApk(url)) {
                return loadApkIcon(url);
            } else if (FileTypeChecker.isImage(url)) {
                return loadImageThumbnail(url);
            } else if (FileTypeChecker.isVideo(url)) {
                return loadVideoThumbnail(url);
            }
        } catch (OutOfMemoryError e) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    clearCache();
                }
            });
        }
        return null;
    }

    /**
     * Quitting the looper drops any queued load requests. Nulling both fields makes the next
     * display call start a fresh thread. Synchronized with that start, so the two never interleave.
     */
    private synchronized void stopLoaderThread() {
        if (loaderThread != null) {
            // Quitting the looper drops any LOAD_BITMAP messages still queued; their views stay in
            // pendingViews.
            loaderThread.getLooper().quit();
            loaderHandler = null;
            loaderThread = null;
        }
    }

    private Bitmap loadVideoThumbnail(String url) {
        try {
            return ThumbnailUtils.createVideoThumbnail(url, MediaStore.Images.Thumbnails.MINI_KIND);
        } catch (Exception e) {

        }
        return null;
    }

    private Bitmap loadApkIcon(String url) {
        try {
            PackageManager pm = context.getPackageManager();
            // getPackageArchiveInfo returns null for an archive it cannot parse; the dereference
            // then throws, the catch swallows it, and the method returns null. Pointing both
            // source fields at the archive lets loadIcon read the icon from that file. An icon
            // that is not a BitmapDrawable fails the cast and also yields null.
            PackageInfo packageInfo = pm.getPackageArchiveInfo(url, 0);
            packageInfo.applicationInfo.sourceDir = url;
            packageInfo.applicationInfo.publicSourceDir = url;
            Drawable icon = packageInfo.applicationInfo.loadIcon(pm);
            return ((BitmapDrawable) icon).getBitmap();
        } catch (Exception e) {

        }
        return null;
    }

    public Bitmap loadImageThumbnail(String url) {
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(url);
            // extractThumbnail scales and centre-crops the decoded image to a square iconSize
            // pixels on each side.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, iconSize, iconSize);
            return bitmap;
        } catch (Exception e) {

        }
        return null;
    }

    public void clearCache() {
        // With pendingViews empty, results still in flight are cached but set on no view.
        pendingViews.clear();
        cache.clear();
        lruCache.clear();
        stopLoaderThread();
    }

    public void cancelLoad(ImageView imageView) {
        String url = pendingViews.get(imageView);
        // removeMessages matches the queued object by reference, so only requests sent with this
        // same String are dropped. A load already running still delivers to the cache, but this
        // view no longer receives it.
        if (url != null && loaderHandler != null) {
            loaderHandler.removeMessages(LOAD_BITMAP, url);
        }
        pendingViews.remove(imageView);
    }

    public void display(final ImageView imageView, final String url) {
        // When disabled, views are left untouched and nothing is queued.
        if (!enabled) return;
        if (lruCache.containsKey(url)) {
            imageView.setImageBitmap(lruCache.get(url));
        } else {
            pendingViews.put(imageView, url);

            // Starts the loader thread if needed and queues the load request.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Clearing scheduled stops first keeps the loader alive. Creating the thread
                    // and queueing the request happen under the same lock that stopLoaderThread
                    // takes, so a stop cannot land between them.
                    uiHandler.removeMessages(KILL_THREAD);
                    synchronized (IconLoader.this) {
                        if (loaderThread == null || loaderHandler == null) {
                            loaderThread = new HandlerThread("IconHolderLoader");
                            loaderThread.start();
                            loaderHandler = new LoaderHandler(loaderThread.getLooper());
                        }
                        loaderHandler.obtainMessage(LOAD_BITMAP, url).sendToTarget();
                    }
                }
            }).start();
        }
    }

    /**
     * Carries a decoded bitmap together with the exact path object it was requested with.
     */
    private static class LoadResult {
        String url;
        Bitmap bitmap;
    }

    private class LoaderHandler extends Handler {
        public LoaderHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case LOAD_BITMAP:
                    String url = (String) message.obj;
                    Bitmap result = loadBitmap(url);

                    // A null result posts nothing, so the view stays pending and shows whatever it
                    // showed before.
                    if (result != null) {
                        LoadResult loadResult = new LoadResult();
                        loadResult.url = url;
                        loadResult.bitmap = result;
                        uiHandler.obtainMessage(BITMAP_LOADED, loadResult).sendToTarget();
                    }
                    break;
            }
        }
    }
}
