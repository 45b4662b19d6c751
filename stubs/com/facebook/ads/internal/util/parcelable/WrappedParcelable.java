// Stand-in for Facebook Audience Network: WrappedParcelable (an opaque parcelled payload).
package com.facebook.ads.internal.util.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This stub has no CREATOR, which Android requires to read a Parcelable back from a Parcel.
 */
public class WrappedParcelable implements Parcelable {
    private final byte[] payload;

    public WrappedParcelable(Parcel in) {
        this.payload = in.createByteArray();
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(payload);
    }
}
