package com.mivorio.dev660523.app833443;

/**
 * The attribute arrays of the app's custom views, from res/values/attrs.xml.
 */
public final class StyleableResources {
    private StyleableResources() {
    }

    public static final class Styleable {
        /**
         * Indices: 0 aspectRatioMode, 1 heightRatio, 2 ratioAncestor, 3 widthRatio.
         */
        public static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;

        private Styleable() {
        }
    }
}
