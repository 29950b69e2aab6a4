// Stand-in for the Glide image loader: with(activity or context) gives a RequestManager, whose
// load(path) builds a request.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

public class Glide {

    public static RequestManager with(Activity activity) {
        return new RequestManager(activity);
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
