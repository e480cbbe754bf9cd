/*
 * Parcelable value made of an id and two millisecond times, written as one sized section of three
 * numbered fields; its Creator comes from ParcelableUtil.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntervalParcel extends ParcelableBase {
    public static final Parcelable.Creator<IntervalParcel> CREATOR = new ParcelableUtil(5);
    public final long startMillis;
    public final int id;
    public final long endMillis;

    public IntervalParcel(int id, long startMillis, long endMillis) {
        this.startMillis = startMillis;
        this.id = id;
        this.endMillis = endMillis;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The section opened here is closed by endParcelSection with the value returned here; each
        // field header gives the field number and byte width, 8 for a long and 4 for the int.
        int prevSize = MiscUtils.beginParcelSection(out, 20293);
        // Field numbers follow startMillis, id, endMillis, not the constructor's argument order.
        MiscUtils.writeFieldHeader(out, 1, 8);
        out.writeLong(startMillis);
        MiscUtils.writeFieldHeader(out, 2, 4);
        out.writeInt(id);
        MiscUtils.writeFieldHeader(out, 3, 8);
        out.writeLong(endMillis);
        MiscUtils.endParcelSection(out, prevSize);
    }
}
