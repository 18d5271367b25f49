/*
 * Reads two grid layout settings from resources, so their values can change with device
 * configuration through resource qualifiers.
 */
package com.mivorio.dev660523.app833443;

import android.content.Context;

/**
 * Layout settings read from the app's resources.
 */
public final class LayoutUtils {
    private LayoutUtils() {
    }

    /**
     * Whether grids adapt their column count to the width they get.
     */
    public static boolean useAdaptiveColumns(final Context context) {
        return context.getResources().getBoolean(R.bool.use_adaptive_columns);
    }

    /**
     * The width in pixels that a grid's initial columns share.
     */
    public static int getBaseWidth(final Context context) {
        // getDimensionPixelSize converts the dimension to whole pixels at the current density.
        return context.getResources().getDimensionPixelSize(R.dimen.grid_base_width);
    }
}
