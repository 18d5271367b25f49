/*
 * Holds the app's fixed settings and builds its share-the-app intent, reading the app name and
 * package name from the context at call time.
 */
package com.mivorio.dev660523.app833443;

import android.content.Context;
import android.content.Intent;

/**
 * Fixed settings of this app, and the intent that shares it.
 */
public final class AppFlags {
    private AppFlags() {
    }

    /**
     * Setting the photos as wallpaper is allowed in this app.
     */
    public static boolean isWallpaperDisabled() {
        return false;
    }

    /**
     * A chooser that shares the app's name and a link to its store page as plain text.
     */
    public static Intent buildShareIntent(final Context context) {
        final String appName = context.getString(R.string.app_name);
        final Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
        // The text is the app name, a space, then the store page address ending in "?id=" plus the
        // package name, so it always points at the installed package.
        sendIntent.putExtra(Intent.EXTRA_TEXT, appName + " https://play.google.com/store/apps/details?id="
                + context.getPackageName());
        // Wrapping the intent in a chooser makes the system list the share targets each time
        // instead of using a default one.
        return Intent.createChooser(sendIntent, context.getString(R.string.share_using));
    }
}
