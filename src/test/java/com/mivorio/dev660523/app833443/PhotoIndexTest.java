/*
 * Robolectric tests of the Gallery161766 photo index on a 1920 by 1080 dp mdpi screen, where one
 * dp is one pixel. They check the grid's columns and spacing, thumbnail loading through the
 * ImageLoader cache, the intent a tap starts, and the share path from the long-press menu. open
 * builds the activity and lets Screens idle before the recycler is read.
 */
package com.mivorio.dev660523.app833443;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
public class PhotoIndexTest {

    /**
     * open sets this, so each test can read the started intents from the same activity.
     */
    private Gallery161766 activity;

    private RecyclerView open() {
        activity = Robolectric.buildActivity(Gallery161766.class).setup().get();
        Screens.idle();
        return (RecyclerView) activity.findViewById(R.id.recycler);
    }

    @Test
    public void showsOneThumbnailPerPhotoInTheComputedGrid() throws Exception {
        final RecyclerView recycler = open();
        // Six photos, one cell each, all laid out at once.
        assertEquals(6, recycler.getAdapter().getItemCount());
        final GridLayoutManager grid = (GridLayoutManager) recycler.getLayoutManager();
        // 1920x1080: columns of at most 360 px, so 6 columns of 320 px.
        assertEquals(6, grid.getSpanCount());
        assertEquals(6, recycler.getChildCount());
        // 4dp of spacing, half on each side of a cell.
        assertEquals(2, grid.getLeftDecorationWidth(recycler.getChildAt(0)));

        final ImageView thumbnail = (ImageView) recycler.getChildAt(5).findViewById(R.id.thumbnail);
        // A thumbnail is as wide as its column: 1920 / 6 = 320.
        assertEquals(320, thumbnail.getLayoutParams().width);
        // Waits for ImageLoadTask to finish and set the drawable.
        Screens.awaitImage(thumbnail);
        final Drawable loaded = thumbnail.getDrawable();
        assertEquals(320, ((BitmapDrawable) loaded).getBitmap().getWidth());
        // A null tag shows that the task applied the drawable and then cleared the tag.
        assertNull(thumbnail.getTag());

        // A second bind of the same path takes the drawable from the cache at once.
        thumbnail.setImageDrawable(null);
        recycler.getAdapter().onBindViewHolder(recycler.findContainingViewHolder(thumbnail), 5);
        // assertSame proves the cached instance came back, not a fresh decode, and the cleared tag
        // shows no task is waiting.
        assertSame(loaded, thumbnail.getDrawable());
        assertNull(thumbnail.getTag());
    }

    @Test
    public void tappingACellOpensTheViewerAtThatPhoto() {
        final RecyclerView recycler = open();
        recycler.getChildAt(2).performClick();
        final Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery161766_Content.class.getName(), started.getComponent().getClassName());
        // The "index_position" extra carries the tapped position; CLEAR_TOP clears any activities
        // above an existing viewer in the task.
        assertEquals(2, started.getIntExtra("index_position", -1));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void longPressSharesThePhotoFromTheAssetProvider() {
        final RecyclerView recycler = open();
        // Cell 1 is the second photo, car_orange.jpg.
        final ListView menu = Screens.longPress(recycler.getChildAt(1));
        assertEquals(2, menu.getCount());
        assertEquals("Set as wallpaper", Screens.entry(menu, 0));
        assertEquals("Share", Screens.entry(menu, 1));

        // Position 1 is the Share entry.
        menu.performItemClick(null, 1, 0);
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The expected URI is the provider's authority followed by the asset's folder and file
        // name.
        assertEquals(Uri.parse("content://com.mivorio.dev660523.app833443.provider.FileAssetProvider/"
                + Screens.PHOTO_FOLDER + "car_orange.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
