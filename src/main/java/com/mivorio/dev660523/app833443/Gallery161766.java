/*
 * Shows photo thumbnails from app assets in a grid or list, opens a detail screen when one is
 * tapped, and offers a long-press menu to set a photo as wallpaper or share it. Each view holder
 * builds the menu with the adapter position as the item id and the action as the group id, and
 * onContextItemSelected reads both back. The wallpaper action needs write-storage permission, so
 * the chosen position is kept in selectedPosition until onRequestPermissionsResult runs. A photo
 * is either streamed straight into WallpaperManager or copied to the public Pictures folder,
 * registered in MediaStore and offered through a "set as" chooser. The wallpaperPending flag links
 * a direct set to the wallpaper-changed receiver that shows the success toast.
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
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Passes itself to the adapter as the PhotoClickListener, so taps on thumbnails come back to
 * onPhotoClick with the adapter position.
 */
public class Gallery161766 extends MivorioActivity implements PhotoClickListener {
	protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
	PhotoAdapter adapter;
	/**
	 * A value of -1 means the index has not been read yet; onCreate fills it from PhotoIndexSource
	 * only while it is still -1.
	 */
	int photoIndex = -1;
	/**
	 * Holds 2 once the wallpaper action asks for permission; the rationale dialog's listener reads
	 * it later as the request code, and onRequestPermissionsResult only acts on 2.
	 */
	int permissionRequestCode;
	/**
	 * Keeps the tapped position across the asynchronous permission request, since the result
	 * callback gets no position of its own.
	 */
	private int selectedPosition;
    private int lastPosition = -1;
	/**
	 * True only between the start of a direct WallpaperManager set and the next wallpaper-changed
	 * broadcast or a failed set.
	 */
	private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * These flags are static so the static nested view holder can read them when it builds the
	 * context menu.
	 */
	private static boolean shareEnabled = true;
	/**
	 * Evaluated once, when the class is loaded, so a later change in AppFlags does not reach this
	 * screen.
	 */
	private static boolean wallpaperEnabled = !AppFlags.isWallpaperDisabled();
	private static MivorioActivity.FeatureHelper helper =
			new MivorioActivity.FeatureHelper();
	/**
	 * Both values are filled in by onCreate from the display size; columnWidth becomes the
	 * thumbnail size passed to the adapter.
	 */
	private int columnWidth = 0;
	private int spanCount = 0;
	//0 - list 1 - grid
	private int layoutMode = 1;

    @Override
	protected final boolean isFeatureEnabled() {
		return helper
				.isEnabled(this, "none");
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery161766_activity_title);
	}

	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// register to be notified when a wallpaper change is made
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy; the two calls must stay paired, because
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        registerReceiver(wallpaperReceiver, filter);
        
        if (photoIndex == -1) {
        	photoIndex = PhotoIndexSource.getIndex(this);
        }
        initActivity();

         recyclerView = (RecyclerView) findViewById(R.id.recycler);

        // A layout without the recycler skips all list setup, which leaves the adapter null.
        if (recyclerView != null) {
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            //calculate the desired column width for each thumbnail
            int desiredColumnWidth = Math.min(display.getWidth()/3, display.getHeight()/3);

            //how many columns fit in the device
            spanCount = display.getWidth() / desiredColumnWidth;

            //compute the exact column width based on the number of columns we get
            if (spanCount < ((double)display.getWidth()) / desiredColumnWidth) {
                spanCount++;
            }
            columnWidth =  (display.getWidth() / spanCount);
            recyclerView.setHasFixedSize(true);

            switch (layoutMode) {
                case 0:
                    // use a linear layout manager
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);
            // The computed column width becomes the square thumbnail size for every holder.
            adapter = new PhotoAdapter(this, columnWidth, this);

            if (layoutMode == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);
        }
            // Runs even when the recycler is missing, so the ad loads in either case.
            AdManager.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);


	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop(){
		super.onStop();
    }

	@Override
	protected void onPause(){
		super.onPause();
    }

	@Override
	protected void onResume(){
		super.onResume();
    }

	@Override
	public void onBackPressed() {
         super.onBackPressed();

    }

     @Override
	public final void refreshAds() {

         super.refreshAds();
           AdManager.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout));
    }


    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // The item id carries the adapter position that onCreateContextMenu stored.
        // RecyclerView.NO_POSITION shows up when the holder had no position at the time the menu
        // opened.
        final int position = item.getItemId();
        if (position == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }
        boolean handled = false;
        // Group 1 is wallpaper and group 3 is share, matching the holder's menu.add calls. Group 2
        // is never added there, so its case only consumes the item.
        switch (item.getGroupId()) {
            case 1: {
                //Set wallpaper
                if (wallpaperEnabled) {
                    // Both values are written before any permission request, because the dialog
                    // listener and onRequestPermissionsResult read them later.
                    permissionRequestCode = 2;
                    selectedPosition = position;

                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // The rationale dialog uses one listener for both buttons, but only the
                        // positive button goes on to request the permission; cancel simply closes
                        // it.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            //Show the dialog
                            String message =
                                    getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener okHandler =
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                                ActivityCompat.requestPermissions(Gallery161766.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        permissionRequestCode);
                                            }
                                        }
                                    };

                            android.support.v7.app.AlertDialog.Builder dialogBuilder =
                                    new android.support.v7.app.AlertDialog.Builder(this);
                            dialogBuilder.setMessage(message)
                                    .setPositiveButton(android.R.string.ok, okHandler)
                                    .setNegativeButton(android.R.string.cancel, okHandler);
                            dialogBuilder.create().show();
                        } else {
                            //Request the permission once more.
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                        }
                    } else {
                        //Proceed
                        setAsWallpaper(selectedPosition);
                    }
                }
                // The item counts as handled even when the wallpaper action is disabled, so super
                // never sees group 1.
                handled = true;
                break;
            }
            case 2: {
                //Save is not shown as an option
                handled = true;
                break;
            }
            case 3: {
                //Share
                if (shareEnabled) {
                    String chooserTitle;
                    Intent chooserIntent;
                        // The stream URI is the provider authority followed by the asset-relative
                        // path. For an entry "a.jpg" it ends in
                        // "/Gallery161766/gallery_833443_660523_161766/a.jpg", so the provider
                        // must resolve asset paths.
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("image/jpeg");
                        String photoPath = getPhotoPath(position);
                        if (photoPath != "") {
                            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(
                                    "content://com.mivorio.dev660523.app833443.provider.FileAssetProvider/"
                                            + photoPath));
                            chooserTitle = getString(R.string.share_using);
                            chooserIntent = Intent.createChooser(sendIntent, chooserTitle);

                        } else {
                            // With no path, no chooser is built and nothing starts.
                            chooserIntent = null;
                        }
                    if (chooserIntent != null) {
                        startActivity(chooserIntent);
                    }
                }
                handled = true;
                break;
            }
        }

        if (handled) {
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the wallpaper request code is handled here; any other code is passed on to the base
        // activity.
        switch (requestCode){
            case 2: {
                //Wallpaper set permission
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                    setAsWallpaper(selectedPosition);

                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
	        return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
	private String getPhotoPath(int position) {
		// Positions come from the adapter, which counts a different array (photo_index_files).
		// This array must therefore list the same photos in the same order and have at least as
		// many entries, or the lookup throws ArrayIndexOutOfBoundsException.
		String[] photoFiles = getResources().getStringArray(R.array.Gallery161766_photo_files);
		String bgPath = "";
		if (photoFiles[position] != "")
				bgPath = "Gallery161766/gallery_833443_660523_161766/" + photoFiles[position];
		return bgPath;
	}

	private void setAsWallpaper(int position) {
        if(!wallpaperEnabled) {
            return;
        }
		// The direct WallpaperManager path is used only below Gingerbread when
		// WallpaperFallback.canUseChooser() returns false; every other case goes through the
		// copy-and-chooser path.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD &&
				!WallpaperFallback.canUseChooser()) {

            String bgPath = getPhotoPath(position);
			if (bgPath != "") {
				InputStream stream = null;
				try {
					// Set before setStream so the wallpaper-changed broadcast that follows shows
					// the success toast.
					wallpaperPending = true;
					stream = getResources().getAssets().open(bgPath);
					WallpaperManager mgr = WallpaperManager.getInstance(this);
					mgr.setStream(stream);
				} catch (IOException e) {
                    // Cleared on failure so that a later, unrelated wallpaper change does not show
                    // a success toast.
                    wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				} finally {
					closeStream(stream);
				}
			}
		} else {
if (wallpaperEnabled) {
String bgPath = getPhotoPath(position);
if (bgPath != "") {
                Uri originalUri = copyToPictures(position, wallpaperEnabled);
                if (originalUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }

                // The file URI is turned back into an absolute path, because MediaStore is matched
                // on its DATA column, which holds that path.
                File imgFile = new File(originalUri.getPath());
                String path = imgFile.getAbsolutePath();
                ContentResolver resolver = getContentResolver();
                Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        MediaStore.Images.ImageColumns.DATA + "=? ", new String[]{path}, null);
                Uri uri = null;
                // An existing row is reused. For id 42, the result is EXTERNAL_CONTENT_URI with
                // "/42" appended.
                if (cursor != null && cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    uri = Uri.withAppendedPath(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                } else if (imgFile.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.ImageColumns.DATA, path);

                    uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
                if (cursor != null) {
                    cursor.close();
                }
                if(uri != null) {
                    // The read and write grants let the chosen app open the image through the
                    // content URI.
                    final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(intent,
                            getString(R.string.set_as_chooser_title));
                    // Uses NEW_TASK so the chooser's target starts in its own task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        this.startActivity(chooserIntent);
                        return;
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperFallback.isAvailable()) {
                            WallpaperFallback.show(this);
                            return;
                        }

                        // No app can handle the chooser, so set the wallpaper directly
                        try {
                            if (bgPath != "") {
                                InputStream stream = null;
                                try {
                                    wallpaperPending = true;
                                    stream = getResources().getAssets().open(bgPath);
                                    WallpaperManager mgr = WallpaperManager.getInstance(this);
                                    mgr.setStream(stream);
                                } catch (IOException e2) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                } finally {
                                    closeStream(stream);
                                }
                            }
                        } catch (NullPointerException npe) {
                        }
                    }
                }
                }
            }
		}
	}

	/**
     * Copies the photo at the given position to the local pictures directory, and
     * returns a uri to the copy.
     */
    private Uri copyToPictures(final int position, final boolean forWallpaperConfig) {
        // An empty path or a null parsed URI skips every step, and the method returns null.
        String path = getPhotoPath(position);
        File pictureFile = null;
        Uri pictureUri = null;
        if(path != "") {
            Uri sourceUri = Uri.parse(path);
			if (sourceUri != null) {
                String fileName = sourceUri.getLastPathSegment();
                // The extension is taken from the last dot, so "car1.jpg" gives ".jpg". The name
                // must contain a dot, because lastIndexOf returns -1 otherwise and substring(-1)
                // throws.
                String extension = fileName.substring(fileName.lastIndexOf("."));
                // A wallpaper copy keeps the extension but always gets the base name "wallpaper",
                // so "car1.jpg" becomes "wallpaper.jpg", or "wallpaper1.jpg" when that file
                // already exists.
                if (forWallpaperConfig) {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        extension = ".jpg";
                    } else {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                    }
                }
                File saveDir;
                // From Froyo on, the public Pictures directory is used; older releases build the
                // same folder under the external storage root by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    saveDir = new File(
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES), File.separator
                            + "Super Car Wallpapers KZL");
                } else {
                    saveDir = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "Pictures" + File.separator
                            + "Super Car Wallpapers KZL");
                }
                // Creates the folder and any missing parents before the unique-name check and the
                // copy.
                if (!saveDir.exists()) {
                    saveDir.mkdirs();
                }
                String filePath = saveDir.getAbsolutePath();
                if(filePath != null) {
                    filePath = uniqueFileUri(filePath, fileName, extension);
                }
                if(filePath != null) {
                    pictureUri = Uri.parse(filePath);
                    if(pictureUri != null) {
                        pictureFile = new File(pictureUri.getPath());
                    }
                }
                if (pictureFile != null) {
                    try {
                        // openFd only works for assets stored without compression; otherwise it
                        // throws an IOException, which is handled by the catch below like any
                        // failed copy.
                        AssetFileDescriptor fd = getResources().getAssets().openFd(path);
                        copyStream(fd, pictureFile);
                        // The scan broadcast makes the new file visible to media apps and
                        // MediaStore.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScanIntent.setData(pictureUri);
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
			            e.printStackTrace();
                        // A failed copy leaves no partial file and no uri behind.
                        pictureFile.delete();
                        pictureUri = null;
                    }
                }
            }
        }
        return pictureUri;
    }

    private static String uniqueFileUri(String filePath, final String fileName,
                                   final String extension) {
        String uniqueName = fileName + extension;
        File file = new File(filePath, uniqueName);
        int counter = 0;
        while (file.exists()) {
            counter++;
            uniqueName = fileName + counter + extension;
            file = new File(filePath, uniqueName);
        }
        return "file://" + filePath + File.separator + uniqueName;
    }

    /**
     * Errors are logged and rethrown, so copyToPictures deletes the copy and returns null when the
     * copy failed.
     */
    private static void copyStream(AssetFileDescriptor fd, File imgFile) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            // Copies in 8 KB chunks until read returns -1, writing exactly the len bytes each read
            // delivered.
            final byte[] buffer = new byte[8192];
            is = new BufferedInputStream(fd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(imgFile));
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            throw ioe;
        } finally {
            // Closing the buffered output stream flushes its last chunk to the file; an exception
            // from either close is logged and rethrown.
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }

    /**
     * Accepts null, and only logs close errors, so callers can call it from a finally block
     * without a try of their own.
     */
    static void closeStream(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }

    /**
     * Fires on every wallpaper change, including ones made by other apps, but only shows a toast
     * while a direct set from this screen is pending.
     */
    private class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                // Reset so that only the one change that was expected produces a toast.
                wallpaperPending = false;
            }
        }
    }

    @Override
    public final void onPhotoClick(int position) {
        try {
    		Intent i;
	        Class<?> cls = Class.forName("com.mivorio.dev660523.app833443.Gallery161766_Content");
			i = new Intent(this,cls);
    		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        i.putExtra("index_position", position);
			ActivityLauncher.start(this,i);
        } catch(ClassNotFoundException cnf) {
    	}
    }

    @Override
    protected final boolean isMainActivity() {
        return false;
    }

    @Override
    protected final String getActivityType() {
        return "Photo Index";
    }

    /**
     * Uses the raw adapter type, so onBindViewHolder casts each holder to PhotoViewHolder.
     */
    public static final class PhotoAdapter
			extends RecyclerView.Adapter {
		private final LayoutInflater inflater;
		private PhotoClickListener clickListener;
		private int thumbnailSize;
		private ImageLoader imageLoader = null;
		Resources resources;
		String[] photoFiles;
		/**
		 * The length of this array sets the item count, and each entry names a thumbnail asset
		 * under the same folder prefix.
		 */
		int filesArrayId = R.array.Gallery161766_photo_index_files;

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View
				.OnCreateContextMenuListener {
            private PhotoClickListener listener;
            ImageView thumbnail = null;

            public PhotoViewHolder(View view, int thumbnailSize, PhotoClickListener listener) {
                super(view);
                this.listener = listener;
                view.setOnClickListener(this);
                // The long-press menu is attached only when at least one of its two actions is
                // enabled.
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView)view
						.findViewById(R.id.thumbnail);
                if(thumbnail != null) {
					// Gives the thumbnail a fixed square size, which requires its parent in
					// index_grid_entry to be a LinearLayout.
					LinearLayout.LayoutParams lp =
							new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
					thumbnail.setLayoutParams(lp);
                }
            }

            @Override
            public final void onClick(final View v) {
                int position = getAdapterPosition();
                // A holder with no position, during a layout change, takes no tap.
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onPhotoClick(position);
                }
            }

         @Override
         public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo
                 menuInfo) {
             // The position becomes each item's id and the group id picks the action; both are
             // read back in the activity's onContextItemSelected.
             int position = getAdapterPosition();
             menu.setHeaderTitle(R.string.photo_context_menu_title);

             if (wallpaperEnabled) {
                 menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
             }

             if (shareEnabled) {
                 menu.add(3, position, 0, R.string.photo_context_menu_share);
             }
         }

         }

		public PhotoAdapter(Context context, int thumbnailSize, PhotoClickListener listener) {
			inflater = LayoutInflater.from(context);
			// Takes a loader instance from ImageLoader.getInstance once per adapter, and the
			// bindings share it.
			imageLoader = ImageLoader.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(filesArrayId);
			this.thumbnailSize = thumbnailSize;
			this.clickListener = listener;
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflates with attachToRoot set to false, because RecyclerView attaches the item view
			// itself.
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry,
					parent, false);
			return new PhotoViewHolder(view, thumbnailSize, clickListener);
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			PhotoViewHolder hold = (PhotoViewHolder) holder;
			if(hold != null && hold.thumbnail != null) {
				String fullPath = "Gallery161766/gallery_833443_660523_161766/" + photoFiles[position];
				ImageLoadTask task = new ImageLoadTask(hold.thumbnail, fullPath);
				// Tags the view with the path it is about to show. When getDrawable returns a
				// drawable at once, it is shown and the tag is cleared; otherwise the tag stays
				// while the task, which holds this same view and path, is passed to the loader.
				hold.thumbnail.setTag(fullPath);
				BitmapDrawable drawable = imageLoader.getDrawable(fullPath, task);
				if (drawable != null) {
					hold.thumbnail.setImageDrawable(drawable);
					hold.thumbnail.setTag(null);
				}
			}
		}
    }

}
