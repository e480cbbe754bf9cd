/*
 * Writes its bundle, version array, count and config into a parcel as numbered fields inside one
 * section. The section start returned first must be passed to endParcelSection so the section can
 * be closed.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class SavedState2 extends ParcelableBase {
    public static final Parcelable.Creator<SavedState2> CREATOR = new ParcelableUtil(23);
    public Bundle extras;
    public AppVersion[] versions;
    public int count;
    public ParcelableConfig config;

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = MiscUtils.beginParcelSection(parcel, 20293);
        MiscUtils.writeBundleField(parcel, 1, this.extras);
        MiscUtils.writeParcelableArrayField(parcel, 2, this.versions, flags);
        // A header declaring field 3 with 4 bytes of data comes before the raw int, since count
        // has no field helper of its own here.
        MiscUtils.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.count);
        MiscUtils.writeParcelableField(parcel, 4, this.config, flags);
        MiscUtils.endParcelSection(parcel, start);
    }
}
