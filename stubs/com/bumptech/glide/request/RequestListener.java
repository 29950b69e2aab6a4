// Stand-in for Glide's RequestListener: hears of a loaded resource or of a failure; returning true
// means the listener set the target.
package com.bumptech.glide.request;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

public interface RequestListener<R> {
    boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource);

    boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource);
}
