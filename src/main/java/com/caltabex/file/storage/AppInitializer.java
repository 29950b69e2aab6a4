/*
 * Prepares the settings store at start, before any Preferences.getInstance call.
 */
package com.caltabex.file.storage;

import android.app.Application;

public class AppInitializer {

    public void init(Application app) {
        Preferences.init(app);
    }
}
