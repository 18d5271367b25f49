/*
 * Keeps the running Application in a static field set in onCreate; until that runs, getInstance
 * returns null.
 */
package com.mivorio.dev660523.app833443;

import android.app.Application;

/**
 * The app's Application; getInstance() gives it to code that has no Context of its own.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
