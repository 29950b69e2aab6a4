/*
 * Registers itself as a static singleton on process start, then runs AppInitializer.init and
 * passes itself to AppContextHolder as the shared context; getInstance returns null until onCreate
 * has run.
 */
package com.caltabex.file;

import android.app.Application;

import com.caltabex.file.storage.AppInitializer;
import com.ralvanix.cleaner.AppContextHolder;

public class DuplicateApplication extends Application {
    private static DuplicateApplication instance;
    private int launchCount = 0;
    private long lastTime = -1;

    public static DuplicateApplication getInstance() {
        return instance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        new AppInitializer().init(this);
        AppContextHolder.getInstance().setContext(this);
    }

}
