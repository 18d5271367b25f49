/*
 * Stand-in for the ad network's settings, which are not rebuilt: only the placement the photo
 * viewer names.
 */
package com.mivorio.dev660523.app833443;

public final class AdSettings {
    private AdSettings() {
    }

    public enum Placement {
        CONTENT
    }
}
