/*
 * Robolectric tests of the MainActivity launcher: its section grid and the tap on a cell, its
 * options menu share and photo index items, column adaptation on a 1000 dp wide mdpi screen with
 * the adapter dropped on destroy, and Glide's configured decode format. Each test builds a fresh
 * activity with setup, which runs create, start, resume and visible.
 */
package com.mivorio.dev660523.app833443;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void launcherListsSectionsAndOpensPhotoIndex() {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This runs the work posted to the main thread, such as the layout pass, so the recycler
        // has its children before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        final String[] sections = activity.getResources().getStringArray(R.array.activity_000_classes);
        assertEquals(sections.length, recycler.getAdapter().getItemCount());
        // Every section has a laid-out cell, so the default screen is large enough to show the
        // whole grid.
        assertEquals(sections.length, recycler.getChildCount());
        // The cast holds only if each cell's root view is a TextView.
        assertEquals("Super Car Wallpapers", ((TextView) recycler.getChildAt(0)).getText().toString());
        final int photoIndex = PhotoIndexSource.getIndex(activity);
        // The photo index is the second section, and its cell shows that screen's title string.
        assertEquals(1, photoIndex);
        final TextView photoCell = (TextView) recycler.getChildAt(photoIndex);
        assertEquals(activity.getString(R.string.Gallery161766_activity_title), photoCell.getText().toString());
        assertEquals(0, activity.selectedIndex);

        // performClick goes through SectionHolder.onClick, which builds the intent from the
        // section's class name.
        photoCell.performClick();
        // getNextStartedActivity removes the recorded intent, so each later check sees the next
        // start.
        assertEquals(Gallery161766.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void optionsMenuSharesAppAndOpensPhotoIndex() {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final MenuBuilder menu = new MenuBuilder(activity);
        // The menu is inflated into a bare MenuBuilder, so no action bar is needed to inspect it.
        activity.onCreateOptionsMenu(menu);

        final MenuItemImpl share = (MenuItemImpl) menu.findItem(R.id.share);
        // requiresActionButton is true only for an item declared to always show as an action.
        assertTrue(share.requiresActionButton());
        assertNotNull(share.getIcon());
        assertTrue(activity.onOptionsItemSelected(share));
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual SEND intent in EXTRA_INTENT.
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + activity.getPackageName()));

        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.photo_index)));
        assertEquals(Gallery161766.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // An unknown item id returns false, and the null check below proves that nothing was
        // started.
        assertFalse(PhotoIndexSource.handleMenuItem(activity, menu.add(0, 12345, 0, "other")));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "w1000dp-h800dp-mdpi")
    public void gridAdaptsItsColumnsAndRecyclerDropsAdapterOnDestroy() {
        // w1000dp at mdpi gives one pixel per dp, so the recycler is 1000 px wide.
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView recycler = (RecyclerView) controller.get().findViewById(R.id.recycler);
        assertEquals(1000, recycler.getWidth());
        // Base width 600 px over 2 columns targets 300 px: 3 columns of 333 px come closest.
        assertEquals(3, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());

        // Walking the activity through pause, stop and destroy must leave the recycler with no
        // adapter.
        controller.pause().stop().destroy();
        assertNull(recycler.getAdapter());
    }

    @Test
    public void glideModuleDecodesArgb8888() throws Exception {
        // The format is read from a private Glide field by reflection, so a renamed field in the
        // library makes this test fail.
        final Field decodeFormat = Glide.class.getDeclaredField("decodeFormat");
        decodeFormat.setAccessible(true);
        // Glide.get builds Glide on first use, which applies the app's module settings.
        assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.get(Glide.get(RuntimeEnvironment.getApplication())));
    }
}
