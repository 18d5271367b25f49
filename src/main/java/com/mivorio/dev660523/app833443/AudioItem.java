/*
 * Parcelable with no state: writeToParcel writes nothing and the CREATOR returns a fresh instance
 * without reading the parcel.
 */
package com.mivorio.dev660523.app833443;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(final Parcel in) {
            // Reads nothing, matching the empty writeToParcel; the two must change together if
            // fields are added.
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(final int size) {
            return new AudioItem[size];
        }
    };

    /* package */ AudioItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
    }
}
