/*
 * Test-only stand-in for an Android 16 class. Robolectric 4.18.1's ShadowWallpaperManager names it
 * in its members, and the SDK 35 android-all lacks it, so WallpaperManager cannot load without it.
 * Nothing creates one on SDK 35.
 */
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * The constructor is private, so nothing in this code creates an instance.
 */
public final class WallpaperDescription {
    private WallpaperDescription() {
    }

    /**
     * Returns null, as there are no crop hints to give.
     */
    public SparseArray<Rect> getCropHints() {
        return null;
    }
}
