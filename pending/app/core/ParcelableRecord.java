/*
 * A Parcelable record of nine fixed fields, written as one framed section. Each field has its own
 * numbered header.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableRecord extends ParcelableBase {
    public final int version;
    public final int type;
    public final int status;
    public final long startTime;
    public final long endTime;
    public final String label;
    public final String summary;
    public final int rank;
    public final int level;
    public static final Parcelable.Creator<ParcelableRecord> CREATOR = new ParcelableUtil(0);

    public ParcelableRecord(int version, int type, int status, long startTime, long endTime, String label, String summary, int rank, int level) {
        this.version = version;
        this.type = type;
        this.status = status;
        this.startTime = startTime;
        this.endTime = endTime;
        this.label = label;
        this.summary = summary;
        this.rank = rank;
        this.level = level;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The start position returned here is handed to endParcelSection after the last field,
        // which closes the section.
        int start = MiscUtils.beginParcelSection(dest, 20293);
        // Each int field goes out as a header with its id and a size of 4 bytes, then the value.
        // The long fields use size 8, and the two strings use writeStringField. Ids run 1 to 9 in
        // field order.
        MiscUtils.writeHeader(dest, 1, 4);
        dest.writeInt(this.version);
        MiscUtils.writeHeader(dest, 2, 4);
        dest.writeInt(this.type);
        MiscUtils.writeHeader(dest, 3, 4);
        dest.writeInt(this.status);
        MiscUtils.writeHeader(dest, 4, 8);
        dest.writeLong(this.startTime);
        MiscUtils.writeHeader(dest, 5, 8);
        dest.writeLong(this.endTime);
        MiscUtils.writeStringField(dest, 6, this.label);
        MiscUtils.writeStringField(dest, 7, this.summary);
        MiscUtils.writeHeader(dest, 8, 4);
        dest.writeInt(this.rank);
        MiscUtils.writeHeader(dest, 9, 4);
        dest.writeInt(this.level);
        MiscUtils.endParcelSection(dest, start);
    }
}
