// Stand-in for Glide's RequestOptions: the placeholder and error drawables of a request.
package com.bumptech.glide.request;

public class RequestOptions {
    public int placeholder;
    public int error;

    public RequestOptions placeholder(int placeholderRes) {
        placeholder = placeholderRes;
        return this;
    }

    public RequestOptions error(int errorRes) {
        error = errorRes;
        return this;
    }
}
