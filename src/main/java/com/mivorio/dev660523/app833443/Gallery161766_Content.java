/*
 * Shows a swipeable pager of photos bundled as package assets and described by three parallel
 * string arrays (files, titles, captions), with toolbar and context-menu actions to toggle
 * captions, share the current photo or set it as wallpaper. The pager adapter builds one viewer
 * fragment per file entry and keeps weak references by position, so a caption toggle can reach
 * pages already created. Caption visibility is one activity-wide flag, saved in instance state and
 * pushed to fragments on scroll, selection and toggle. Sharing copies the asset to a private file
 * exposed through a content Uri. Setting a wallpaper first asks for storage permission, then
 * either offers an attach-data chooser for a public copy or hands the asset stream straight to
 * WallpaperManager; a receiver for wallpaper changes shows a success toast only while
 * wallpaperPending is set.
 */
package com.mivorio.dev660523.app833443;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery161766_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    private static MivorioActivity.AdConfig adConfig = new MivorioActivity.AdConfig();
    PhotoPagerAdapter adapter;
    PhotoViewPager pager;
    private int permissionRequestCode;
    int selectedPosition = -1;
    /**
     * Gates reading the start page from the launching intent in onCreate.
     */
    private boolean restoreIndexFromIntent = true;
    /**
     * Fixed when the activity is constructed; when false the wallpaper menu item is removed, the
     * context item is not added and applyWallpaper does nothing.
     */
    private boolean wallpaperEnabled = !AppFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Set just before a direct setStream call and cleared on failure or by the receiver, so the
     * success toast appears only for wallpapers set through this activity.
     */
    private boolean wallpaperPending = false;
    /**
     * Starts from captionsEnabled; onCreate then replaces it with the saved value when there is
     * saved state.
     */
    private boolean captionsVisible = this.captionsEnabled;
    /**
     * Obtained in onCreate and handed to every fragment that getItem creates.
     */
    private ImageLoader imageLoader = null;

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    protected final boolean isAdEnabled() {
        return adConfig.isEnabled(this, "none");
    }

    @Override
    public final int getThemeResId() {
        // Maps each unpinned detail style to its pinned counterpart; any other style is returned
        // unchanged.
        int style = super.getThemeResId();
        if (style == com.mivorio.dev660523.app833443.R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return com.mivorio.dev660523.app833443.R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        if (style == com.mivorio.dev660523.app833443.R.style.DetailOverrides_UnpinnedNoImage) {
            return com.mivorio.dev660523.app833443.R.style.DetailOverrides_PinnedNoImage;
        }
        return style;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(com.mivorio.dev660523.app833443.R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(com.mivorio.dev660523.app833443.R.string.Gallery161766_activity_title);
    }

    @Override
    protected final boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected final void initContentView() {
        setContentView(com.mivorio.dev660523.app833443.R.layout.photo_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        if (savedInstanceState != null) {
            // Reads the key written by onSaveInstanceState; a missing key means captions are
            // shown.
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            this.captionsVisible = this.captionsEnabled;
        }
        this.imageLoader = ImageLoader.getInstance(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy; the two calls must stay paired, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(this.wallpaperReceiver, filter);
        this.adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.pager = (PhotoViewPager) findViewById(com.mivorio.dev660523.app833443.R.id.pager);
        // The gap is 16dp converted to pixels and truncated, e.g. 32 px at density 2.0.
        this.pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics()));
        this.pager.setAdapter(this.adapter);
        this.pager.setOnPageChangeListener(this);
        // -1 means no start page was given, so the pager stays on page 0; otherwise it jumps there
        // without a smooth scroll.
        int index = -1;
        if (this.restoreIndexFromIntent) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                index = extras.getInt("index_position", -1);
            }
            if (index != -1) {
                this.pager.setCurrentItem(index, false);
            }
        }
        LinearLayout adviewLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdManager.loadAd(this, adviewLayout, AdSettings.Placement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public final void refreshAds() {
        super.refreshAds();
        LinearLayout adviewLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdManager.loadAd(this, adviewLayout, AdSettings.Placement.CONTENT);
    }

    /**
     * Copies the asset for index into the app's files directory under a millisecond-timestamp name
     * that keeps the original extension, for example "a.jpg" becomes "<millis>.jpg", and shares it
     * through a content Uri whose authority is the package name plus ".provider". Returns null
     * when sharing is off, the index has no file, or any step of the copy or Uri lookup throws.
     */
    private Intent createShareIntent(int index) {
        if (!this.shareEnabled) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        String assetPath = getPhotoPath(index);
        if (assetPath != "") {
            // The extension keeps its leading dot, e.g. ".jpg".
            String extension = assetPath.substring(assetPath.lastIndexOf("."));
            String tempFileName = System.currentTimeMillis() + extension;
            File tempPhotoFile = new File(getFilesDir(), tempFileName);
            try {
                InputStream in = getAssets().open(assetPath);
                byte[] buffer = new byte[1024];
                OutputStream out = new FileOutputStream(tempPhotoFile);
                // Copies in chunks of up to 1024 bytes until read returns 0 or -1.
                while (true) {
                    int read = in.read(buffer, 0, 1024);
                    if (read <= 0) {
                        break;
                    }
                    out.write(buffer, 0, read);
                }
                out.close();
                in.close();
                Uri contentUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", tempPhotoFile);
                // The receiving app gets read access to the content Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                return intent;
            } catch (Exception ex) {
                // Any failure yields null, so the caller starts nothing.
                return null;
            }
        }
        return null;
    }

    /**
     * Wraps the share intent in a chooser titled with share_using; null when no intent could be
     * built.
     */
    private Intent createShareChooser(int index) {
        Intent result;
        if (this.shareEnabled && (result = createShareIntent(index)) != null) {
            return Intent.createChooser(result, getString(com.mivorio.dev660523.app833443.R.string.share_using));
        }
        return null;
    }

    /**
     * Maps a pager position to an asset path under the gallery folder, e.g. position 0 with
     * files[0] "a.jpg" gives "Gallery161766/gallery_833443_660523_161766/a.jpg". Positions outside
     * the array give "".
     */
    private String getPhotoPath(int position) {
        Resources resources = getResources();
        String assetPath = "";
        String[] files = resources.getStringArray(com.mivorio.dev660523.app833443.R.array.Gallery161766_photo_files);
        if (position >= 0 && position < files.length && files[position] != "") {
            assetPath = "Gallery161766/gallery_833443_660523_161766/" + files[position];
        }
        return assetPath;
    }

    /**
     * The range check keeps position + 1 from going past the last page. instantiateItem returns
     * the fragment the adapter already holds for that position or creates one through getItem, and
     * the override below also refreshes the weak reference for it.
     */
    private void updateFragment(int position, boolean visible, boolean animated) {
        if (position >= 0 && position < this.adapter.getCount()) {
            PhotoViewerFragment target = (PhotoViewerFragment) this.adapter.instantiateItem(this.pager, position);
            if (target != null) {
                target.setCaptionsVisible(visible, animated);
            }
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While scrolling, the current page and the one after it can both be on screen, so both
        // get the current caption state without animation.
        updateFragment(position, this.captionsVisible, false);
        updateFragment(position + 1, this.captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        // A newly selected page may have been created before the last toggle, so it is brought
        // into line here.
        updateFragment(position, this.captionsVisible, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.mivorio.dev660523.app833443.R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!this.captionsEnabled) {
                menu.removeItem(com.mivorio.dev660523.app833443.R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(com.mivorio.dev660523.app833443.R.id.set_as_wallpaper);
            }
        }
        // Share is added in code rather than from the menu resource and is always shown as an
        // action with its icon.
        if (this.shareEnabled) {
            MenuItem shareItem = menu.add(0, com.mivorio.dev660523.app833443.R.id.share, 0, com.mivorio.dev660523.app833443.R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(com.mivorio.dev660523.app833443.R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case com.mivorio.dev660523.app833443.R.id.set_as_wallpaper:
                setAsWallpaper();
                return true;
            case com.mivorio.dev660523.app833443.R.id.share:
                Intent shareIntent = createShareChooser(this.pager.getCurrentItem());
                if (shareIntent != null) {
                    startActivity(shareIntent);
                }
                return true;
            case com.mivorio.dev660523.app833443.R.id.captions:
                // The current page animates the change; all other pages still reachable through
                // their weak references switch at once. Pages already destroyed or collected are
                // skipped and pick up the flag from getItem when they are rebuilt.
                this.captionsVisible = !this.captionsVisible;
                int selectedFragmentIndex = this.pager.getCurrentItem();
                updateFragment(selectedFragmentIndex, this.captionsVisible, true);
                for (int i = 0; i < this.adapter.getCount(); i++) {
                    Fragment fragment = null;
                    WeakReference<Fragment> ref = this.adapter.fragmentRefs.get(i);
                    if (ref != null) {
                        fragment = ref.get();
                    }
                    PhotoViewerFragment targetFragment = (PhotoViewerFragment) fragment;
                    if (i != selectedFragmentIndex && targetFragment != null) {
                        targetFragment.setCaptionsVisible(this.captionsVisible, false);
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setAsWallpaper() {
        // The code 2 matches the case handled in onRequestPermissionsResult; the direct request
        // below passes the same literal.
        this.permissionRequestCode = 2;
        // Without the permission a rationale dialog or a direct request follows; only a granted
        // permission applies the wallpaper at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (shouldProvideRationale) {
                String message = getString(com.mivorio.dev660523.app833443.R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // Any button but the positive one leaves the permission unrequested.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Gallery161766_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery161766_Content.this.permissionRequestCode);
                        }
                    }
                };
                new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                return;
            }
            // Without a rationale the system dialog is shown straight away; the outcome arrives in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            return;
        }
        // Permission already granted, so the current page is applied at once.
        applyWallpaper(this.pager.getCurrentItem());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // An empty result array or a first result other than granted counts as denied,
                // and nothing happens.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(this.pager.getCurrentItem());
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Items are told apart by group id (1 for wallpaper, 3 for share), which
        // onContextItemSelected switches on.
        menu.setHeaderTitle(com.mivorio.dev660523.app833443.R.string.photo_context_menu_title);
        if (this.wallpaperEnabled) {
            menu.add(1, 0, 0, com.mivorio.dev660523.app833443.R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            menu.add(3, 0, 0, com.mivorio.dev660523.app833443.R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Intent chooser;
        int currentIndex = this.pager.getCurrentItem();
        // With no current page the event is passed to the superclass untouched.
        switch (currentIndex) {
            case -1:
                return super.onContextItemSelected(item);
            default:
                switch (item.getGroupId()) {
                    case 1:
                        if (this.wallpaperEnabled) {
                            setAsWallpaper();
                        }
                        break;
                    case 2:
                        // Group 2 is consumed without any action.
                        break;
                    case 3:
                        if (this.shareEnabled && (chooser = createShareChooser(currentIndex)) != null) {
                            startActivity(chooser);
                            break;
                        }
                        break;
                    default:
                        return super.onContextItemSelected(item);
                }
                return true;
        }
    }

    /**
     * Does nothing when wallpaper is disabled. Before Gingerbread, without legacy support, it
     * streams the asset straight into WallpaperManager. Otherwise it copies the photo to public
     * Pictures, finds or creates its MediaStore row and offers an attach-data chooser; only when
     * no activity can take that chooser does it fall back to WallpaperFallback or to the direct
     * stream.
     */
    private void applyWallpaper(int index) {
        if (this.wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isLegacySupported()) {
                String assetPath = getPhotoPath(index);
                if (assetPath != "") {
                    InputStream in = null;
                    try {
                        // Set before setStream so the wallpaper-changed broadcast that follows
                        // finds it and shows the success toast.
                        this.wallpaperPending = true;
                        in = getResources().getAssets().open(assetPath);
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        wallpaperManager.setStream(in);
                        return;
                    } catch (IOException ex) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, com.mivorio.dev660523.app833443.R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    } finally {
                        // Runs on success and failure alike, so the asset stream is always closed.
                        Gallery161766.closeStream(in);
                    }
                }
                return;
            }
            if (this.wallpaperEnabled) {
                String assetPath = getPhotoPath(index);
                if (assetPath != "") {
                    Uri photoUri = copyPhotoToPictures(index, this.wallpaperEnabled);
                    if (photoUri == null) {
                        Toast.makeText(this, com.mivorio.dev660523.app833443.R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                    File photoFile = new File(photoUri.getPath());
                    String photoPath = photoFile.getAbsolutePath();
                    ContentResolver picturesResolver = getContentResolver();
                    Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    String[] idProjection = {MediaStore.Images.ImageColumns._ID};
                    String photoSelection = MediaStore.Images.ImageColumns.DATA + "=? ";
                    String[] photoSelectionArgs = {photoPath};
                    // Looks up an existing MediaStore row whose DATA column equals the file path;
                    // e.g. a row with id 42 yields EXTERNAL_CONTENT_URI + "/42". With no row but
                    // an existing file, a new row is inserted for that path.
                    Cursor imageCursor = picturesResolver.query(contentUri, idProjection, photoSelection, photoSelectionArgs, null);
                    Uri contentPhotoUri = null;
                    if (imageCursor != null && imageCursor.moveToFirst()) {
                        int photoID = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        contentPhotoUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(photoID));
                    } else if (photoFile.exists()) {
                        ContentValues pictureValues = new ContentValues();
                        pictureValues.put(MediaStore.Images.ImageColumns.DATA, photoPath);
                        contentPhotoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pictureValues);
                    }
                    if (imageCursor != null) {
                        imageCursor.close();
                    }
                    if (contentPhotoUri != null) {
                        // The chooser lists apps that accept an image to attach, and the chosen
                        // one gets read and write access to the content Uri.
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(contentPhotoUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // The chosen app gets both read and write access to the content Uri.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooserIntent = Intent.createChooser(intent, getString(com.mivorio.dev660523.app833443.R.string.set_as_chooser_title));
                        // Starts the chooser in a new task.
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(chooserIntent);
                            return;
                        } catch (ActivityNotFoundException ex) {
                            boolean handled = false;
                            if (WallpaperFallback.isAvailable()) {
                                WallpaperFallback.start(this);
                                handled = true;
                            }
                            if (!handled) {
                                try {
                                    if (assetPath != "") {
                                        InputStream in = null;
                                        try {
                                            this.wallpaperPending = true;
                                            in = getResources().getAssets().open(assetPath);
                                            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                            wallpaperManager.setStream(in);
                                            return;
                                        } catch (IOException ioe) {
                                            this.wallpaperPending = false;
                                            Toast.makeText(this, com.mivorio.dev660523.app833443.R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            return;
                                        } finally {
                                            Gallery161766.closeStream(in);
                                        }
                                    }
                                    return;
                                } catch (NullPointerException e) {
                                    return;
                                }
                            }
                            return;
                        }
                    }
                }
            }
        }
    }

    private Uri copyPhotoToPictures(int index, boolean wallpaper) {
        String assetPath = getPhotoPath(index);
        if (assetPath == "") {
            return null;
        }
        Uri assetUri = Uri.parse(assetPath);
        if (assetUri == null) {
            return null;
        }
        String fileName = assetUri.getLastPathSegment();
        String extension = fileName.substring(fileName.lastIndexOf("."));
        if (wallpaper) {
            if (fileName == null || "".equals(fileName)) {
                fileName = "wallpaper";
                extension = ".jpg";
            } else {
                extension = fileName.substring(fileName.lastIndexOf("."));
                fileName = "wallpaper";
            }
        } else if (fileName == null || "".equals(fileName)) {
            fileName = "image";
            extension = ".jpg";
        }
        File picturesFolder = null;
        String picturesFolderName = "Super Car Wallpapers KZL";
        // From Froyo on the public Pictures directory comes from the platform; earlier builds join
        // "Pictures" onto the external storage root by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            picturesFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + picturesFolderName);
        } else {
            File picturesRoot = Environment.getExternalStorageDirectory();
            picturesFolder = new File(picturesRoot + File.separator + "Pictures" + File.separator + picturesFolderName);
        }
        if (!picturesFolder.exists()) {
            picturesFolder.mkdirs();
        }
        String path = picturesFolder.getAbsolutePath();
        String filePath = null;
        if (path != null) {
            filePath = uniqueFilePath(path, fileName, extension);
        }
        Uri resultUri = null;
        File dstFile = null;
        if (filePath != null) {
            resultUri = Uri.parse(filePath);
            if (resultUri != null) {
                dstFile = new File(resultUri.getPath());
            }
        }
        if (dstFile != null) {
            try {
                AssetManager assets = getResources().getAssets();
                // openFd only works for assets stored uncompressed in the package; a compressed
                // one throws IOException here, which is logged, and no Uri is returned.
                AssetFileDescriptor srcFileDescriptor = assets.openFd(assetPath);
                copyStream(srcFileDescriptor, dstFile);
                // Asks the media scanner to index the new file so galleries and the MediaStore
                // lookup can see it.
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, resultUri);
                sendBroadcast(scanIntent);
            } catch (IOException ex) {
                ex.printStackTrace();
                // The partly written file is removed and null is returned.
                dstFile.delete();
                resultUri = null;
            }
        }
        return resultUri;
    }

    private static String uniqueFilePath(String path, String name, String extension) {
        int uniqueIndex = 0;
        String fileName = name + extension;
        File existingFile = new File(path, fileName);
        while (existingFile.exists()) {
            uniqueIndex++;
            fileName = name + uniqueIndex + extension;
            existingFile = new File(path, fileName);
        }
        return "file://" + path + File.separator + fileName;
    }

    /**
     * Copies with an 8192-byte buffer until read returns -1, and closes both streams in the
     * finally block. Every IOException is printed and rethrown, so copyPhotoToPictures can delete
     * the destination file and return null.
     */
    private static void copyStream(AssetFileDescriptor srcFileDescriptor, File dstFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            try {
                byte[] buffer = new byte[8192];
                in = new BufferedInputStream(srcFileDescriptor.createInputStream());
                out = new BufferedOutputStream(new FileOutputStream(dstFile));
                while (true) {
                    int len = in.read(buffer);
                    if (len == -1) {
                        return;
                    }
                    out.write(buffer, 0, len);
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Saves the caption flag that onCreate and onRestoreInstanceState read back.
            outState.putBoolean("CaptionState", this.captionsVisible);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Runs after onCreate and re-reads the same saved value, defaulting to shown.
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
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
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected final String getSectionName() {
        return "Photo";
    }

    /**
     * Shows the success toast and clears the pending flag only when a wallpaper set here is
     * waiting; wallpaper changes from elsewhere are ignored.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery161766_Content.this.wallpaperPending) {
                Toast.makeText(context, com.mivorio.dev660523.app833443.R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery161766_Content.this.wallpaperPending = false;
            }
        }
    }

    /**
     * Creates one fragment per entry in the photo file array and records each created fragment by
     * position in weak references. This lets the activity reach live pages without keeping
     * destroyed ones in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs;

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Only the reference is cleared; the map entry stays and is replaced when the page is
            // created again.
            WeakReference<Fragment> ref = this.fragmentRefs.get(position);
            if (ref != null) {
                ref.clear();
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Each call replaces the stored reference, so the map always points at the fragment
            // most recently returned for that position.
            Object object = super.instantiateItem(container, position);
            if (object != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) object;
                WeakReference<Fragment> ref = this.fragmentRefs.get(position);
                if (ref != null) {
                    ref.clear();
                }
                this.fragmentRefs.put(position, new WeakReference<>(fragment));
            }
            return object;
        }

        /**
         * Reads the same index from the files, titles and captions arrays, so the other two must
         * be at least as long as the files array that sets the count. The caption flag is read at
         * creation, so a rebuilt page shows the current state.
         */
        @Override
        public final Fragment getItem(int position) {
            Resources resources = Gallery161766_Content.this.getResources();
            Fragment fragment = null;
            if (resources != null) {
                String[] photoFiles = resources.getStringArray(com.mivorio.dev660523.app833443.R.array.Gallery161766_photo_files);
                String[] photoTitles = resources.getStringArray(com.mivorio.dev660523.app833443.R.array.Gallery161766_photo_titles);
                String[] photoCaptions = resources.getStringArray(com.mivorio.dev660523.app833443.R.array.Gallery161766_photo_captions);
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    fragment = PhotoViewerFragment.newInstance("Gallery161766/gallery_833443_660523_161766/" + photoFiles[position], photoTitles[position], photoCaptions[position], Gallery161766_Content.this.captionsVisible, Gallery161766_Content.this.imageLoader);
                }
            }
            return fragment;
        }

        @Override
        public final int getCount() {
            // The count is the length of the photo file array, read again on every call.
            return Gallery161766_Content.this.getResources().getStringArray(com.mivorio.dev660523.app833443.R.array.Gallery161766_photo_files).length;
        }

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentRefs = new HashMap<>();
        }
    }
}
