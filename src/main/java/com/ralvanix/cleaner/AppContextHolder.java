package com.ralvanix.cleaner;

import android.content.Context;

/**
 * Holds a single shared Context instance, reachable through a lazily created singleton.
 */
public class AppContextHolder {

    private Context context;

    private AppContextHolder() {
    }

    public static AppContextHolder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * INSTANCE is built when SingletonHolder first loads, on the first getInstance call; context
     * stays null until setContext runs.
     */
    private static final class SingletonHolder {
        private static AppContextHolder INSTANCE = new AppContextHolder();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return this.context;
    }
}
