/*
 * Wraps a byte array as a Parcelable. writeToParcel stores the array as field 2 inside one parcel
 * section, and CREATOR is the factory Android looks up to rebuild instances.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ByteArrayParcel extends ParcelableBase {

    public static final Parcelable.Creator<ByteArrayParcel> CREATOR = new ParcelableUtil(17);
    public final byte[] data;

    public ByteArrayParcel(byte[] bArr) {
        this.data = bArr;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The position returned here is handed to endParcelSection, so the two calls bracket the
        // single field written between them.
        int iBeginParcelSection = MiscUtils.beginParcelSection(dest, 20293);
        MiscUtils.writeByteArrayField(dest, 2, this.data);
        MiscUtils.endParcelSection(dest, iBeginParcelSection);
    }
}
