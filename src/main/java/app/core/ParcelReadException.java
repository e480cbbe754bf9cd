/*
 * A runtime exception whose message appends the parcel's current read position and total data
 * size.
 */
package app.core;

import android.os.Parcel;

public final class ParcelReadException extends RuntimeException {
    public ParcelReadException(String str, Parcel parcel) {
        super(str + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
    }
}
