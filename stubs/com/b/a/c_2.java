// Stand-in for the image loader (shortened name): c_2.a(activity) / c_2.b(context) give a loader
// whose a(path) builds a request; a(imageView) shows the placeholder, decodes a thumbnail of the
// picture (or of a video frame) on a background thread and sets it on the main thread.
package com.b.a;

import android.app.Activity;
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

import com.b.a.c.a_2;
import com.b.a.c.b.o;
import com.b.a.g.a.h;
import com.b.a.g.d;
import com.b.a.g.e;

import java.util.Map;
import java.util.WeakHashMap;

public class c_2 {
    private static final int THUMBNAIL_SIZE = 256;
    // The latest request of each view, so a late result of an older one is dropped.
    private static final Map<ImageView, Request> LATEST = new WeakHashMap<>();

    private final Context context;

    private c_2(Context context) {
        this.context = context;
    }

    public static c_2 a(Activity activity) {
        return new c_2(activity);
    }

    public static c_2 b(Context context) {
        return new c_2(context);
    }

    public Request a(String path) {
        return new Request(context, path);
    }

    public static class Request {
        private final Context context;
        private final String path;
        private e options = new e();
        private d<Drawable> listener;

        Request(Context context, String path) {
            this.context = context;
            this.path = path;
        }

        public Request a(e options) {
            this.options = options;
            return this;
        }

        public Request a(d<Drawable> listener) {
            this.listener = listener;
            return this;
        }

        public void a(final ImageView view) {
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
                    final o failure = new o("Cannot load " + path, cause);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            deliver(view, result, failure);
                        }
                    });
                }
            });
        }

        private void deliver(final ImageView view, Bitmap bitmap, o failure) {
            if (LATEST.get(view) != this) {
                return;
            }
            LATEST.remove(view);
            h<Drawable> target = new h<Drawable>() {
                @Override
                public void a(Drawable resource) {
                    view.setImageDrawable(resource);
                }
            };
            if (bitmap != null) {
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                if (listener == null || !listener.a(drawable, path, target, a_2.LOCAL, true)) {
                    target.a(drawable);
                }
            } else if ((listener == null || !listener.a(failure, path, target, true)) && options.error != 0) {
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
            while (Math.min(opts.outWidth, opts.outHeight) / (opts.inSampleSize * 2) >= THUMBNAIL_SIZE) {
                opts.inSampleSize *= 2;
            }
            opts.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, opts);
        }
    }
}
