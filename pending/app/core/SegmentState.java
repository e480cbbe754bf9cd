/*
 * Holds segment bookkeeping fields and writes them to a Parcel in a fixed order, while the CREATOR
 * from ParcelCreatorFactory handles the read side.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SegmentState implements Parcelable {
    public static final Parcelable.Creator<SegmentState> CREATOR = new ParcelCreatorFactory(23);
    public boolean flagOne;
    public boolean flagThree;
    public int[] indices;
    public int count;
    public ArrayList items;
    public int[] extraIndices;
    public boolean flagTwo;
    public int extraCount;
    public int offset;
    public int sequence;

    public SegmentState() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.sequence);
        parcel.writeInt(this.offset);
        parcel.writeInt(this.count);
        // An array is written only when its count is positive, so a reader must read the count
        // first and expect no array after a count of zero or less.
        if (this.count > 0) {
            parcel.writeIntArray(this.indices);
        }
        parcel.writeInt(this.extraCount);
        if (this.extraCount > 0) {
            parcel.writeIntArray(this.extraIndices);
        }
        // The booleans go out as ints in the order flagOne, flagTwo, flagThree, which differs from
        // declaration order, and the reader must follow the same order.
        parcel.writeInt(this.flagOne ? 1 : 0);
        parcel.writeInt(this.flagTwo ? 1 : 0);
        parcel.writeInt(this.flagThree ? 1 : 0);
        parcel.writeList(this.items);
    }
}
