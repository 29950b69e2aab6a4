// Stand-in for Glide's RequestBuilder: into(imageView) shows the placeholder, decodes a thumbnail
// of the picture (or of a video frame) on a background thread and sets it on the main thread.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.Map;
import java.util.WeakHashMap;

public class RequestBuilder {
    private static final int THUMBNAIL_SIZE = 256;
    // The latest request of each view, so a late result of an older one is dropped.
    private static final Map<ImageView, RequestBuilder> LATEST = new WeakHashMap<>();

    private final Context context;
    private final String path;
    private RequestOptions options = new RequestOptions();
    private RequestListener<Drawable> listener;

    RequestBuilder(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    public RequestBuilder apply(RequestOptions options) {
        // Replaces any earlier options, unlike Glide, whose apply merges the given options into
        // those already set.
        this.options = options;
        return this;
    }

    public RequestBuilder listener(RequestListener<Drawable> listener) {
        this.listener = listener;
        return this;
    }

    /**
     * This stub has no memory or disk cache and does not check the calling thread, unlike Glide,
     * which caches results and throws when into is called off the main thread.
     */
    public void into(final ImageView view) {
        LATEST.put(view, this);
        if (options.placeholder != 0) {
            view.setImageResource(options.placeholder);
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Throwable cause = null;
                try {
                    bitmap = decode(path);
                } catch (Throwable t) {
                    cause = t;
                }
                final Bitmap result = bitmap;
                final GlideException failure = new GlideException("Cannot load " + path, cause);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(view, result, failure);
                    }
                });
            }
        });
    }

    private void deliver(final ImageView view, Bitmap bitmap, GlideException failure) {
        if (LATEST.get(view) != this) {
            return;
        }
        LATEST.remove(view);
        Target<Drawable> target = new Target<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource) {
                view.setImageDrawable(resource);
            }
        };
        if (bitmap != null) {
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            // The source is always reported as LOCAL here, where Glide also reports cache and
            // remote sources.
            if (listener == null || !listener.onResourceReady(drawable, path, target, DataSource.LOCAL, true)) {
                target.onResourceReady(drawable);
            }
        } else if ((listener == null || !listener.onLoadFailed(failure, path, target, true)) && options.error != 0) {
            view.setImageResource(options.error);
        }
    }

    // A picture sampled down to about THUMBNAIL_SIZE, or else a frame of the video.
    private static Bitmap decode(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        }
        opts.inSampleSize = 1;
        // The sample size targets a fixed 256 pixels, unlike Glide, which sizes the result to the
        // target view.
        while (Math.min(opts.outWidth, opts.outHeight) / (opts.inSampleSize * 2) >= THUMBNAIL_SIZE) {
            opts.inSampleSize *= 2;
        }
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, opts);
    }
}
