/*
 * Keeps one process-wide loader holding the application context and an LRU cache of decoded asset
 * drawables, sized in bitmap bytes. ImageLoadTask reads the context and cache fields directly and
 * fills the cache; getDrawable answers from the cache or starts the caller's task. Math.min keeps
 * the heap budget within int range: a 256 MB heap gives a 32 MB cache.
 */
package com.mivorio.dev660523.app833443;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * Loads photos from the app's assets, keeping the decoded drawables in a memory cache shared by
 * the whole app.
 */
public final class ImageLoader {
    private static ImageLoader instance;
    final Context context;
    final LruCache<String, BitmapDrawable> cache;

    private ImageLoader(final Context context) {
        this.context = context;
        // An eighth of the heap, counted in bytes.
        cache = new LruCache<String, BitmapDrawable>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(final String key, final BitmapDrawable value) {
                // Counting bytes matches the byte budget, so least recently used drawables are
                // evicted once the total bitmap bytes pass an eighth of the heap.
                return value.getBitmap().getByteCount();
            }
        };
    }

    public static synchronized ImageLoader getInstance(final Context context) {
        // The != test compares identity: a different application context replaces the loader and
        // drops every cached drawable.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached drawable for the asset at once; otherwise starts the task, which sets the
     * drawable on its view when loaded, and returns null.
     */
    public BitmapDrawable getDrawable(final String assetPath, final ImageLoadTask task) {
        final BitmapDrawable drawable = cache.get(assetPath);
        if (drawable == null) {
            // An AsyncTask runs only once, so each call needs a fresh task; on a cache hit the
            // given task is simply never run.
            task.execute();
        }
        return drawable;
    }
}
