/*
 * A ViewPager subclass with no added behavior; the two-argument constructor is the one layout
 * inflation uses to build it from XML.
 */
package com.mivorio.dev660523.app833443;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo viewer's pager.
 */
public class PhotoViewPager extends ViewPager {
    public PhotoViewPager(final Context context) {
        super(context);
    }

    public PhotoViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
