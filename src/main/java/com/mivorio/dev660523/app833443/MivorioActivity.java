/*
 * onCreate applies getThemeResId before super.onCreate, then fills the layout through
 * initContentView and setContentLayout; subclasses call initActivity afterwards to set the title
 * and action bar. On each resume, ads refresh only when isAdEnabled is true, which follows
 * isFeatureEnabled and is false here.
 */
package com.mivorio.dev660523.app833443;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: applies the theme, sets the content view once in onCreate, and sets
 * up the action bar and title when a subclass calls initActivity (or initToolbar).
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Tells whether an ad type is switched on; the type "none" switches ads off.
     */
    public static class FeatureHelper {
        public boolean isEnabled(final Context context, final String adType) {
            // A null type counts as disabled; the context is not read.
            return adType != null && !"none".equals(adType);
        }
    }

    /**
     * The same check as FeatureHelper, under the name the photo viewer uses.
     */
    public static class AdConfig extends FeatureHelper {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate so that the window and action bar are
        // built with it.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        // Because this runs inside the base onCreate, the layout is already in place when subclass
        // code calls findViewById after super.onCreate.
        initContentView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both checks return false unless a subclass overrides them, so by default refreshAds is
        // skipped.
        if (isAdEnabled()) {
            refreshAds();
        }
    }

    protected boolean isFeatureEnabled() {
        return false;
    }

    protected boolean isAdEnabled() {
        return isFeatureEnabled();
    }

    public String[] getActivityClasses() {
        // The section class names, shared by the launcher grid and PhotoIndexSource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected String getActivityTitle() {
        // String.valueOf turns a null title into the text "null".
        return String.valueOf(getTitle());
    }

    protected void setContentLayout() {
    }

    protected void initContentView() {
        setContentLayout();
    }

    protected void initActivity() {
        setTitle(getActivityTitle());
        // This is null when the theme provides no action bar; the title has already been set in
        // that case.
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (!isToolbarEnabled()) {
                // Hiding keeps the bar object, so the up setting below still applies to it.
                actionBar.hide();
            }
            // Screens other than the main one go up to the parent named in the manifest.
            actionBar.setDisplayHomeAsUpEnabled(!isMainActivity());
        }
    }

    protected void initToolbar() {
        initActivity();
    }

    public void refreshAds() {
    }

    protected boolean isMainActivity() {
        return false;
    }

    protected String getActivityType() {
        // The simple class name, such as MainActivity, without the package.
        return getClass().getSimpleName();
    }

    protected String getSectionName() {
        return getActivityType();
    }

    public int getThemeResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected boolean isToolbarEnabled() {
        return true;
    }
}
