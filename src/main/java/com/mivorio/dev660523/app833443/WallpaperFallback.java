/*
 * Checks for and opens the system's wallpaper picker through ACTION_SET_WALLPAPER; every
 * availability check comes down to isAvailable.
 */
package com.mivorio.dev660523.app833443;

import android.app.Activity;
import android.content.Intent;

/**
 * The system's wallpaper picker, offered when no app takes the photo screens' ATTACH_DATA chooser.
 */
public final class WallpaperFallback {
    private WallpaperFallback() {
    }

    /**
     * Whether this device has a wallpaper picker to fall back on.
     */
    public static boolean isAvailable() {
        // resolveActivity returns null when no installed activity handles the action; the package
        // manager comes from MivorioApplication, so Application.onCreate must already have run.
        return new Intent(Intent.ACTION_SET_WALLPAPER)
                .resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }

    /**
     * Below API 9 the chooser path is taken only when the picker can catch it.
     */
    public static boolean isLegacySupported() {
        return isAvailable();
    }

    public static boolean canUseChooser() {
        // Gives the same answer as isAvailable.
        return isLegacySupported();
    }

    public static void start(final Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void show(final Activity activity) {
        // Does the same as start.
        start(activity);
    }
}
