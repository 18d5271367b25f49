/*
 * Read-only content provider that serves files from the app's assets, taking the URI path without
 * its leading slash as the asset path. query returns a one-row cursor with the display name, MIME
 * type and data column set from the last path segment, plus a size column only when a non-zero
 * asset length could be read. openAssetFile and openTypedAssetFile both open the asset's
 * descriptor and turn failures into FileNotFoundException with a localized message. Insert, update
 * and delete change nothing, and every URI is typed image/jpeg whatever its content.
 */
package com.mivorio.dev660523.app833443;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.annotation.NonNull;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Provides access to the app's assets, reported as JPEG images.
 */
public class FileAssetProvider extends ContentProvider {
    /**
     * Set in onCreate and used by query and both open methods.
     */
    private AssetManager assetManager;

    @Override
    public int delete(@NonNull final Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(@NonNull final Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(@NonNull final Uri uri, final ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();

        return true;
    }

    @Override
    public Cursor query(@NonNull final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        // Drops the leading slash, so a path of /images/a.jpg becomes the asset path images/a.jpg.
        String assetPath = uri.getPath().substring(1);
        long assetLength = 0;
        if (assetPath != null) {
            try {
                // openFd only works for assets stored uncompressed in the package; for others it
                // throws, the exception is swallowed and the length stays 0.
                AssetFileDescriptor afd = assetManager.openFd(assetPath);
                if (afd != null) {
                    assetLength = afd.getLength();
                    try {
                        afd.close();
                    }
                    catch (IOException ioe) { }
                }
            }
            catch(IOException ioe) { }
        }

        String[] columns;
        // A length of 0 stands for unknown, so the SIZE column is left out instead of reporting 0.
        if (assetLength == 0) {
            columns = new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        }
        else {
            columns = new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        }

        final MatrixCursor cur = new MatrixCursor(columns);
        if (assetLength == 0) {
            // The DATA column holds the last path segment, not a filesystem path.
            cur.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        }
        else {
            cur.addRow(new Object[]{uri.getLastPathSegment(), assetLength, "image/jpeg", uri.getLastPathSegment()});
        }

        return cur;
    }

    @Override
    public int update(@NonNull final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
        return 0;
    }

    @Override
    public ParcelFileDescriptor openFile(@NonNull final Uri uri, final String mode) throws FileNotFoundException {
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(@NonNull final Uri uri, final String mode) throws FileNotFoundException {
        String path = uri.getPath().substring(1);
        if (path == null) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }

        try {
            // The caller owns the returned descriptor and must close it.
            return assetManager.openFd(path);
        }
        catch (IOException ioe) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(@NonNull final Uri uri, @SuppressWarnings("unused") final String mimeTypeFilter, final Bundle opts) throws FileNotFoundException {
        String path = uri.getPath().substring(1);
        if (path == null) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }

        try {
            return assetManager.openFd(path);
        }
        catch (IOException ioe) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
    }

    /**
     * Formats the localized message with the URI through the application singleton, which lets
     * this static helper run without a provider context.
     */
    private static String buildOpenErrorMessage(final Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }
}
