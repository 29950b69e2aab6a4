// Stand-in for Glide's Target: what a loaded resource is set on.
package com.bumptech.glide.request.target;

public interface Target<R> {
    void onResourceReady(R resource);
}
