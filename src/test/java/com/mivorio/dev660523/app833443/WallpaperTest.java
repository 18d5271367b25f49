/*
 * Robolectric tests for setting a photo as wallpaper and for the app's asset provider. Each
 * wallpaper test first grants or withholds the storage permission and installs LegacyMediaStore,
 * because the screens look up and insert MediaStore rows by _data path. attachData then unwraps
 * the chooser the screen starts and checks the ATTACH_DATA intent inside it. The fallback tests
 * turn on checkActivities, so starting an intent that no activity resolves throws, as on a device;
 * this is what steers the screens to the system picker or to WallpaperManager.
 */
package com.mivorio.dev660523.app833443;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String[] PERMISSIONS = {PERMISSION};
    /**
     * Action of the intent that Activity.requestPermissions starts for the system permission
     * dialog; seeing it as the next started activity shows that a request was made.
     */
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Checks that the chooser wraps an ATTACH_DATA intent for any image type that carries both the
     * read and the write URI grant; the masked comparison lets other flags be set too. Returns the
     * inner intent so that callers can check its data URI.
     */
    private static Intent attachData(final Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, intent.getAction());
        assertEquals("image/*", intent.getType());
        final int grants = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        assertEquals(grants, intent.getFlags() & grants);
        return intent;
    }

    /**
     * MediaStore as Android 9 and earlier keep it, where apps index files by their _data path, as
     * the screens do (Robolectric's own refuses _data, as Android 10 and later do).
     */
    static final class LegacyMediaStore extends ContentProvider {
        /**
         * Paths in insert order. A path's index plus one is its row id, so the first path has id
         * 1, which is why the tests expect URIs ending in 1 and 2. Tests may add to the list
         * directly to act as if the scanner had already indexed a file.
         */
        final List<String> paths = new ArrayList<>();

        static LegacyMediaStore install() {
            final LegacyMediaStore store = new LegacyMediaStore();
            // Registers this store for the MediaStore authority, so that the screens' MediaStore
            // calls in this test reach it. Each test must install it before the screen first
            // touches MediaStore.
            ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store);
            return store;
        }

        @Override
        public Uri insert(final Uri uri, final ContentValues values) {
            paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
            // The new row's id is the list's new size: the first insert gives a URI ending in /1.
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] args, final String order) {
            final MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID});
            // Only the first selection argument is read, and it is taken as the path. indexOf
            // gives -1 for an unknown path, so the id is 0 and the cursor stays empty, which means
            // not indexed. For a path listed twice, the first index wins.
            final int id = paths.indexOf(args[0]) + 1;
            if (id > 0) {
                cursor.addRow(new Object[]{id});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(final Uri uri) {
            return null;
        }

        /**
         * Nothing is ever removed or changed, so deletes and updates report zero rows.
         */
        @Override
        public int delete(final Uri uri, final String selection, final String[] args) {
            return 0;
        }

        @Override
        public int update(final Uri uri, final ContentValues values, final String selection, final String[] args) {
            return 0;
        }
    }

    @Test
    public void indexCopiesThePhotoToPicturesAndOffersItToSetAs() throws Exception {
        shadowOf(app).grantPermissions(PERMISSION);
        final LegacyMediaStore store = LegacyMediaStore.install();
        final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Super Car Wallpapers KZL");
        final File copy = new File(folder, "wallpaper.jpg");
        // The scanner has indexed that name already: its row is found, not inserted again.
        store.paths.add(copy.getAbsolutePath());
        final Gallery161766 activity = Robolectric.buildActivity(Gallery161766.class).setup().get();
        Screens.idle();
        final RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        // Opens the fourth tile's menu and picks its first entry. The size check below ties this
        // tile to car_green.jpg.
        Screens.longPress(recycler.getChildAt(3)).performItemClick(null, 0, 0);

        // Only lengths are compared, not the bytes themselves.
        assertEquals(Screens.read(app.getAssets().open(Screens.PHOTO_FOLDER + "car_green.jpg")).length, copy.length());
        // The copy is announced to the media scanner by a broadcast whose data is the copy's path.
        final Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(copy.getPath(), scan.getData().getPath());
        final Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The path was already at index 0, so the query finds id 1 and nothing is inserted; the
        // size of 1 below confirms this.
        assertEquals(Uri.withAppendedPath(images, "1"), attachData(shadowOf(activity).getNextStartedActivity()).getData());
        assertEquals(1, store.paths.size());

        // A second copy of the same photo is named wallpaper1.jpg because wallpaper.jpg exists.
        // The store does not know that path, so it is inserted as id 2.
        Screens.longPress(recycler.getChildAt(3)).performItemClick(null, 0, 0);
        assertEquals(new File(folder, "wallpaper1.jpg").getAbsolutePath(), store.paths.get(1));
        assertEquals(Uri.withAppendedPath(images, "2"), attachData(shadowOf(activity).getNextStartedActivity()).getData());
    }

    @Test
    public void viewerAsksForTheStoragePermissionFirst() {
        Gallery161766_Content activity = PhotoViewerTest.open(1).get();
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        // Request code 2 marks this permission request; the onRequestPermissionsResult calls below
        // must pass the same code to be handled as its answer.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());

        // Where a rationale is due, its positive button asks for the permission.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, true);
        activity = PhotoViewerTest.open(1).get();
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        // With a rationale due, the menu shows a dialog first and requests nothing yet, so no
        // activity has been started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the button click run before the request is checked.
        Screens.idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());

        // An empty result array, as when the request is cancelled, and an explicit denial both
        // start nothing.
        activity.onRequestPermissionsResult(2, PERMISSIONS, new int[0]);
        activity.onRequestPermissionsResult(2, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(app).grantPermissions(PERMISSION);
        LegacyMediaStore.install();
        // A granted result goes on to the chooser only once the permission is really held and a
        // MediaStore is installed.
        activity.onRequestPermissionsResult(2, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED});
        attachData(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutAnAppForTheChooserThePhotoGoesStraightToWallpaperManager() {
        shadowOf(app).grantPermissions(PERMISSION);
        // With activity checking on and no app to handle the chooser, starting it fails, and the
        // screen falls back to WallpaperManager.
        shadowOf(app).checkActivities(true);
        LegacyMediaStore.install();
        final Gallery161766_Content activity = PhotoViewerTest.open(0).get();
        final Intent changed = new Intent(Intent.ACTION_WALLPAPER_CHANGED);
        // A wallpaper-changed broadcast before any set shows no toast, so the toast counted later
        // belongs to the set itself.
        app.sendBroadcast(changed);
        Screens.idle();
        assertEquals(0, ShadowToast.shownToastCount());

        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        // The system wallpaper now holds the photo's bitmap, 320 px wide, which shows that it went
        // straight to WallpaperManager.
        assertEquals(320, shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        app.sendBroadcast(changed);
        Screens.idle();
        // Two change broadcasts still give one toast: the toast is shown once per set, not once
        // per broadcast.
        app.sendBroadcast(changed);
        Screens.idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void indexFallsBackToTheWallpaperPickerWhereOneExists() {
        shadowOf(app).grantPermissions(PERMISSION);
        shadowOf(app).checkActivities(true);
        LegacyMediaStore.install();
        final ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "com.example.wallpapers";
        picker.activityInfo.name = "com.example.wallpapers.Picker";
        // Registers an activity for ACTION_SET_WALLPAPER, so with activity checking on, this
        // intent resolves.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
        final Gallery161766 activity = Robolectric.buildActivity(Gallery161766.class).setup().get();
        Screens.idle();
        // First tile, first menu entry.
        Screens.longPress(((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(0)).performItemClick(null, 0, 0);

        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(activity).getNextStartedActivity().getAction());
        // The picker is started instead of a bitmap being written, so WallpaperManager stays
        // empty.
        assertNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void assetProviderServesPhotosAndRefusesUnknownPaths() throws Exception {
        final ContentResolver resolver = app.getContentResolver();
        // The provider's authority; the path after it is the asset path, the same one AssetManager
        // opens.
        final String base = "content://com.mivorio.dev660523.app833443.provider.FileAssetProvider/";
        final Uri photo = Uri.parse(base + Screens.PHOTO_FOLDER + "car_red.jpg");
        final byte[] bytes = Screens.read(app.getAssets().open(Screens.PHOTO_FOLDER + "car_red.jpg"));
        // A null projection must still return the display name, size and MIME type columns.
        final Cursor cursor = resolver.query(photo, null, null, null, null);
        assertNotNull(cursor);
        assertTrue(cursor.moveToFirst());
        assertEquals("car_red.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
        // SIZE must equal the asset's real byte count.
        assertEquals(bytes.length, cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));
        assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
        // The bytes are compared through their string form, so a mismatch shows both contents in
        // the failure.
        assertEquals(Arrays.toString(bytes),
                Arrays.toString(Screens.read(resolver.openAssetFileDescriptor(photo, "r").createInputStream())));

        final Uri missing = Uri.parse(base + "nothing.jpg");
        try {
            // An unknown path must throw FileNotFoundException, with the message exactly "Unable
            // to open " followed by the URI.
            resolver.openAssetFileDescriptor(missing, "r");
            throw new AssertionError("no asset should open");
        } catch (FileNotFoundException expected) {
            assertEquals("Unable to open " + missing, expected.getMessage());
        }
    }
}
