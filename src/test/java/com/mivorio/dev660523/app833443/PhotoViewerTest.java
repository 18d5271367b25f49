/*
 * Robolectric tests of the Gallery161766_Content photo viewer: the starting page and its texts,
 * caption toggling across live pages and through recreation, sharing a photo's bytes through the
 * file provider, and the photo's context menu. open starts the viewer with an optional index extra
 * and idles; page reaches a page's fragment through the pager adapter's fragmentRefs.
 */
package com.mivorio.dev660523.app833443;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    static ActivityController<Gallery161766_Content> open(final int index) {
        final Intent intent = new Intent();
        // -1 leaves the extra out, which exercises the default start position.
        if (index != -1) {
            intent.putExtra("index_position", index);
        }
        final ActivityController<Gallery161766_Content> controller =
                Robolectric.buildActivity(Gallery161766_Content.class, intent).setup();
        Screens.idle();
        return controller;
    }

    private static View page(final Gallery161766_Content activity, final int position) {
        // Only pages the pager keeps alive have a fragment and a view here.
        final Fragment fragment = activity.adapter.fragmentRefs.get(position).get();
        return fragment.getView();
    }

    private static boolean captionsShown(final Gallery161766_Content activity, final int position) {
        final View page = page(activity, position);
        final boolean title = page.findViewById(R.id.title).getVisibility() == View.VISIBLE;
        // Title and caption must always share visibility, and a mismatch fails here.
        assertEquals(title, page.findViewById(R.id.caption).getVisibility() == View.VISIBLE);
        return title;
    }

    @Test
    public void opensAtTheGivenPhotoWithItsTitleAndCaption() throws Exception {
        final Gallery161766_Content activity = open(2).get();
        // Six pages, one per photo, as in the index grid.
        assertEquals(6, activity.pager.getAdapter().getCount());
        assertEquals(2, activity.pager.getCurrentItem());
        final View page = page(activity, 2);
        assertEquals("Yellow", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("Placeholder photo in yellow", ((TextView) page.findViewById(R.id.caption)).getText().toString());
        final ImageView photo = (ImageView) page.findViewById(R.id.photo);
        // The photo loads asynchronously through ImageLoadTask, so the test waits before checking
        // the drawable.
        Screens.awaitImage(photo);
        assertNotNull(photo.getDrawable());

        // Without the extra, the viewer opens at the first photo.
        assertEquals(0, open(-1).get().pager.getCurrentItem());
    }

    @Test
    public void captionsItemTogglesEveryLivePageAndSurvivesRecreation() {
        final ActivityController<Gallery161766_Content> controller = open(2);
        Gallery161766_Content activity = controller.get();
        assertTrue(captionsShown(activity, 2));
        // The captions item hides captions on every live page, here pages 1 to 3 around the
        // current page 2.
        shadowOf(activity).clickMenuItem(R.id.captions);
        for (int position = 1; position <= 3; position++) {
            assertFalse(captionsShown(activity, position));
        }
        shadowOf(activity).clickMenuItem(R.id.captions);
        assertTrue(captionsShown(activity, 1) && captionsShown(activity, 2) && captionsShown(activity, 3));

        // The third toggle leaves captions hidden before the recreation.
        shadowOf(activity).clickMenuItem(R.id.captions);
        // Recreation rebuilds the fragments from their arguments, where setCaptionsVisible
        // recorded the hidden state.
        controller.recreate();
        Screens.idle();
        activity = controller.get();
        assertFalse(captionsShown(activity, 2));
        assertFalse(captionsShown(activity, 3));
    }

    @Test
    public void shareSendsACopyThroughTheFileProvider() throws Exception {
        // Index 4 is car_blue.jpg.
        final Gallery161766_Content activity = open(4).get();
        shadowOf(activity).clickMenuItem(R.id.share);
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The read grant lets the receiving app open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        final Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.mivorio.dev660523.app833443.provider", stream.getAuthority());
        // The bytes read through the content resolver must equal the asset's own bytes, so the
        // provider has to serve an exact copy.
        assertArrayEquals(Screens.read(activity.getAssets().open(Screens.PHOTO_FOLDER + "car_blue.jpg")),
                Screens.read(activity.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void longPressOnThePhotoOpensTheContextMenu() {
        final Gallery161766_Content activity = open(0).get();
        // The long press works because PhotoViewerFragment registers the photo for the context
        // menu.
        final ListView menu = Screens.longPress(page(activity, 0).findViewById(R.id.photo));
        // These are the same two entries as on the index screen.
        assertEquals(2, menu.getCount());
        assertEquals("Set as wallpaper", Screens.entry(menu, 0));
        assertEquals("Share", Screens.entry(menu, 1));
    }
}
