/*
 * Builds one photo page from its arguments: the title and caption texts, whether they show, and
 * the asset path handed to ImageLoader. The photo's tag is set to its path before loading, so an
 * ImageLoadTask result is applied only to this view, while a cache hit is shown at once.
 * setCaptionsVisible records the choice in the arguments and applies it to any live views, so a
 * page built later reads the latest choice.
 */
package com.mivorio.dev660523.app833443;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo, its title and its caption. Its state lives in its
 * arguments, so it survives the fragment being recreated.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ASSET_PATH = "asset_path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captions_visible";

    /**
     * The loader is kept only in this field and not in the arguments, so it is null after the
     * system recreates the fragment; onCreateView then fetches the shared loader.
     */
    private ImageLoader imageLoader;
    private TextView titleView;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(final String assetPath, final String title, final String caption,
                                                  final boolean captionsVisible, final ImageLoader loader) {
        final PhotoViewerFragment fragment = new PhotoViewerFragment();
        final Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        fragment.imageLoader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.photo_page, container, false);
        final Bundle args = getArguments();
        titleView = (TextView) view.findViewById(R.id.title);
        captionView = (TextView) view.findViewById(R.id.caption);
        titleView.setText(args.getString(TITLE));
        captionView.setText(args.getString(CAPTION));
        // No animation here, so a new page starts in its recorded state without a fade.
        setCaptionsVisible(args.getBoolean(CAPTIONS_VISIBLE), false);

        final ImageView photo = (ImageView) view.findViewById(R.id.photo);
        // A long press on the photo opens the activity's context menu.
        registerForContextMenu(photo);
        final String assetPath = args.getString(ASSET_PATH);
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance(inflater.getContext());
        }
        // The tag must be set before getDrawable, because on a miss the task it starts compares
        // against this tag when it finishes.
        photo.setTag(assetPath);
        final BitmapDrawable drawable = imageLoader.getDrawable(assetPath, new ImageLoadTask(photo, assetPath));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // On a cache hit the tag is cleared just as the task would clear it, so the view
            // counts as served.
            photo.setTag(null);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the views dropped, setCaptionsVisible can still be called while the page has no
        // view; it then only updates the arguments.
        titleView = null;
        captionView = null;
    }

    /**
     * Shows or hides the title and caption, fading them when animated.
     */
    public void setCaptionsVisible(final boolean visible, final boolean animated) {
        // The choice is written first so it persists even when there are no views to update, and
        // onCreateView reads it back.
        getArguments().putBoolean(CAPTIONS_VISIBLE, visible);
        // Checking titleView alone is enough, because both views are set and cleared together.
        if (titleView != null) {
            showCaption(titleView, visible, animated);
            showCaption(captionView, visible, animated);
        }
    }

    private static void showCaption(final View view, final boolean visible, final boolean animated) {
        // A fade runs only when the visibility really changes; hiding an already hidden caption
        // just sets INVISIBLE again, with no flash.
        if (animated && visible != (view.getVisibility() == View.VISIBLE)) {
            final AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            fade.setDuration(300);
            view.startAnimation(fade);
        }
        // INVISIBLE rather than GONE keeps the views' space in the layout.
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
