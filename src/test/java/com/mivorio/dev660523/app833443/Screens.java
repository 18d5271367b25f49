/*
 * Helpers that drive Robolectric's paused main looper by hand. idle runs whatever is queued.
 * awaitImage mixes short real sleeps with idle, so a load finishing off the main thread can post
 * its result. longPress idles after the click so that the dialog exists before getLatestDialog
 * reads it. read drains a stream into one array, so tests can compare an asset with what a
 * provider serves.
 */
package com.mivorio.dev660523.app833443;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.robolectric.shadows.ShadowDialog;

/**
 * What the screens' tests share: waiting for an image load task, long-pressing for a context menu
 * as a user would, and reading a stream.
 */
final class Screens {
    /**
     * The asset folder, relative to the asset root, that holds the photos; tests append a file
     * name to open an asset or to build a provider URI.
     */
    static final String PHOTO_FOLDER = "Gallery161766/gallery_833443_660523_161766/";

    private Screens() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the view's load task has set its image. */
    static void awaitImage(final ImageView view) throws InterruptedException {
        // Stops as soon as the tag is null and a drawable is present. After 250 rounds of 20 ms,
        // about five seconds, it returns without failing, so the caller's own checks must catch a
        // load that never finished.
        for (int i = 0; i < 250 && (view.getTag() != null || view.getDrawable() == null); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    /** Long-presses the view; returns the entries of the context menu that opens. */
    static ListView longPress(final View view) {
        assertTrue(view.performLongClick());
        idle();
        // The cast expects a framework AlertDialog, so it throws ClassCastException if the last
        // dialog shown is of another class.
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    static String entry(final ListView menu, final int position) {
        return menu.getAdapter().getItem(position).toString();
    }

    /** All of the stream's bytes; closes it. */
    static byte[] read(final InputStream in) throws Exception {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        // read gives -1 only at end of stream; each round copies exactly the n bytes just read.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
