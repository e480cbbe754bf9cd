/*
 * Parcelable record of a label, a timestamp and a count. writeToParcel writes them as fields 1 to
 * 3 inside a section opened and closed through MiscUtils, and CREATOR comes from
 * IndexedCreator(26).
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class TimedLabel extends ParcelableBase {
    public static final Parcelable.Creator<TimedLabel> CREATOR = new IndexedCreator(26);
    public final String label;
    public final long timestamp;
    public final int count;

    public TimedLabel(int count, long timestamp, String label) {
        this.label = label;
        this.timestamp = timestamp;
        this.count = count;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = MiscUtils.beginParcelSection(parcel, 20293);
        MiscUtils.writeStringField(parcel, 1, this.label);
        // Field 2 header declares an 8-byte body for the long, and field 3 below declares 4 bytes
        // for the int.
        MiscUtils.writeHeader(parcel, 2, 8);
        parcel.writeLong(this.timestamp);
        MiscUtils.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.count);
        MiscUtils.endParcelSection(parcel, start);
    }
}
