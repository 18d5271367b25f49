/*
 * Stand-in for the app's ad network wrapper, which is not rebuilt: it loads and shows no ad, so
 * the ad layouts stay empty and the screens run without an ad network.
 */
package com.mivorio.dev660523.app833443;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdManager {
    private AdManager() {
    }

    public static void init() {
    }

    public static void loadAd(final Activity activity, final LinearLayout adLayout) {
    }

    public static void loadAd(final Activity activity, final LinearLayout adLayout, final AdSettings.Placement placement) {
    }

    public static void showContentAd(final Activity activity, final LinearLayout adLayout) {
    }
}
