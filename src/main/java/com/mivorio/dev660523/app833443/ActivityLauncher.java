/*
 * Every screen start in the app goes through start, which hands the intent straight to the given
 * activity.
 */
package com.mivorio.dev660523.app833443;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens.
 */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static void start(final Activity activity, final Intent intent) {
        activity.startActivity(intent);
    }
}
