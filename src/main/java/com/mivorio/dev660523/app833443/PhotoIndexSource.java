/*
 * Finds the photo index screen's position in the section list, and opens that screen from its menu
 * item.
 */
package com.mivorio.dev660523.app833443;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import java.util.Arrays;

/**
 * Where the photo index screen stands among the app's sections, and the menu item that opens it.
 */
public final class PhotoIndexSource {
    private PhotoIndexSource() {
    }

    /**
     * The position of Gallery161766 in activity_000_classes, or -1 when it is not listed.
     */
    public static int getIndex(final Context context) {
        // The simple class name is compared with equals; if it is listed twice, the first position
        // wins. The tests expect 1.
        return Arrays.asList(context.getResources().getStringArray(R.array.activity_000_classes))
                .indexOf(Gallery161766.class.getSimpleName());
    }

    /**
     * Opens the photo index for its menu item and returns true; any other item is left alone.
     */
    public static boolean handleMenuItem(final Activity activity, final MenuItem item) {
        if (item.getItemId() != R.id.photo_index) {
            // Returning false lets the caller pass the item on to other handlers.
            return false;
        }
        ActivityLauncher.start(activity, new Intent(activity, Gallery161766.class));
        return true;
    }
}
