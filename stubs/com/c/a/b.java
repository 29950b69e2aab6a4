// Stand-in for the usage statistics library (shortened name): events are logged with tag "Stats".
package com.c.a;

import android.content.Context;
import android.util.Log;

public class b {
    public static void a(Context context, String event) {
        Log.i("Stats", event);
    }

    public static void a(Context context, String event, String value) {
        Log.i("Stats", event + ": " + value);
    }
}
