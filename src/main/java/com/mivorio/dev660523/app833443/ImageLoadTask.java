/*
 * Runs BitmapFactory on the background thread and stores the result in the shared ImageLoader
 * cache there, so a later bind of the same path hits the cache and needs no task. The main-thread
 * step applies the drawable only if the view's tag still holds this path, so callers must set that
 * tag before starting the task.
 */
package com.mivorio.dev660523.app833443;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes one asset off the main thread into the loader's cache, then shows it on the view if the
 * view's tag still names that asset (a recycled view may wait for another one by then).
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    private final ImageView imageView;
    private final String assetPath;
    private final ImageLoader loader;

    public ImageLoadTask(final ImageView imageView, final String assetPath) {
        this.imageView = imageView;
        this.assetPath = assetPath;
        // getInstance maps the view's context to the application context, so every task shares the
        // one app-wide cache.
        this.loader = ImageLoader.getInstance(imageView.getContext());
    }

    @Override
    protected BitmapDrawable doInBackground(final Void... params) {
        InputStream in = null;
        try {
            in = loader.context.getAssets().open(assetPath);
            final Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream gives null for data it cannot decode; nothing is cached then, so a
            // later request tries again.
            if (bitmap == null) {
                return null;
            }
            final BitmapDrawable drawable = new BitmapDrawable(loader.context.getResources(), bitmap);
            // The cache is filled even when the view has moved on to another path, so the decode
            // still serves later binds.
            loader.cache.put(assetPath, drawable);
            return drawable;
        } catch (IOException e) {
            // A missing or unreadable asset also yields null and leaves the view as it was.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    protected void onPostExecute(final BitmapDrawable drawable) {
        // The tag may hold another path by now, or be null; calling equals on the path covers both
        // cases.
        if (drawable != null && assetPath.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            // Clearing the tag marks the view as served, so a later task for the same path finds
            // no match and leaves the view alone.
            imageView.setTag(null);
        }
    }
}
