/*
 * The launcher screen keeps its action bar and turns on ads, and as the main activity it shows no
 * up button.
 */
package com.mivorio.dev660523.app833443;

/**
 * The launcher: the dashboard with its action bar and content ads.
 */
public class MainActivity extends DashboardActivity {
    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected boolean shouldShowAds() {
        return true;
    }

    @Override
    protected boolean isMainActivity() {
        return true;
    }
}
