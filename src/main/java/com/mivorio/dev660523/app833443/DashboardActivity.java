/*
 * Abstract base activity for dashboard screens. On create it either hides the action bar or finds
 * this class's position in the getActivityClasses list. It shows a content ad when the subclass
 * asks for one, then initialises AdManager. It adds a share action to the options menu and routes
 * selections to sharing, PhotoIndexSource, then the superclass. Subclasses choose the action bar
 * and ad behaviour through the two abstract methods.
 */
package com.mivorio.dev660523.app833443;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    private ImageView contentImage;
    /**
     * -1 means this activity has not been matched to a name from getActivityClasses.
     */
    int selectedIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (shouldHideActionBar()) {
            final ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
        else if (selectedIndex == -1) {
            String[] drawerItems = getActivityClasses();
            String currentName = getClass().getName();
            String prefix = getPackageName() + ".";
            for (int i = 0, n = drawerItems.length; i < n; i++) {
                // Entries are compared as package name plus the entry against the full class name,
                // so they must be relative to the package; with no match selectedIndex stays -1.
                if (currentName.equals(prefix + drawerItems[i])) {
                    selectedIndex = i;
                    break;
                }
            }
        }

        if (shouldShowAds()) {
            final LinearLayout contentAdLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
            AdManager.showContentAd(this, contentAdLayout);
        }
        AdManager.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (contentImage != null) {
            contentImage.setImageDrawable(null);
            contentImage.setBackgroundDrawable(null);
            contentImage = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater menuInflater = getMenuInflater();
        if (menuInflater != null) {
            menuInflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        // The share item is added in code after the menu resource is inflated and is always shown
        // as an action with an icon.
        MenuItem shareMenuItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if (shareMenuItem != null) {
            shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.share) {
            startActivity(AppFlags.buildShareIntent(this));
            return true;
        }

        // Share is handled first; other items go to PhotoIndexSource, and the superclass only sees
        // those it does not consume.
        return PhotoIndexSource.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }

    protected abstract boolean shouldHideActionBar();

    protected abstract boolean shouldShowAds();
}
