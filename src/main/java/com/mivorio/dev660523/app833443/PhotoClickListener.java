/*
 * Callback for a tapped grid cell, given that cell's adapter position.
 */
package com.mivorio.dev660523.app833443;

/**
 * Told which grid cell was tapped.
 */
public interface PhotoClickListener {
    void onPhotoClick(int position);
}
