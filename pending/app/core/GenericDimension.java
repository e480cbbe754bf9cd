/*
 * Parcelable pair of integers, low and high, with value equality, ordering and a readable string
 * form. Ordering and equality both look at low first and high second, so compareTo returns 0
 * exactly when equals holds for two instances. Instances are written to a parcel as one section
 * holding two int fields numbered 1 and 2.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class GenericDimension extends ParcelableBase implements Comparable {
    public static final Parcelable.Creator<GenericDimension> CREATOR = new ParcelableUtil(22);
    public final int low;
    public final int high;

    public GenericDimension(int i, int i2) {
        this.low = i;
        this.high = i2;
    }

    @Override
    public final int compareTo(Object obj) {
        GenericDimension genericDimension = (GenericDimension) obj;
        int i = this.low;
        int i2 = genericDimension.low;
        if (i < i2) {
            return -1;
        }
        if (i > i2) {
            return 1;
        }
        int i3 = this.high;
        int i4 = genericDimension.high;
        // Ties on low fall to high: (1, 5) against (1, 7) yields -1, and against (1, 5) it yields
        // 0.
        return i3 >= i4 ? i3 <= i4 ? 0 : 1 : -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof GenericDimension)) {
            return false;
        }
        GenericDimension genericDimension = (GenericDimension) obj;
        int i = genericDimension.low;
        int i2 = this.low;
        // The paired range tests amount to an inequality check, so any difference in low or in
        // high returns false.
        if (i2 < i || i2 > i) {
            return false;
        }
        int i3 = genericDimension.high;
        int i4 = this.high;
        return i4 >= i3 && i4 <= i3;
    }

    @Override
    public final int hashCode() {
        // Example: (2, 3) hashes to 2 * 31 + 3 = 65; equal pairs always give equal hashes.
        return (this.low * 31) + this.high;
    }

    @Override
    public final String toString() {
        int i = this.low;
        int i2 = this.high;
        // The 20 extra characters of capacity cover the fixed text: 17 for the prefix, 2 for the
        // separator and 1 for the closing parenthesis.
        StringBuilder sb = new StringBuilder(String.valueOf(i).length() + 20 + String.valueOf(i2).length());
        sb.append("GenericDimension(");
        sb.append(i);
        sb.append(", ");
        sb.append(i2);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // endParcelSection receives the start returned here, so the two calls must stay paired
        // around the field writes.
        int sectionStart = MiscUtils.beginParcelSection(parcel, 20293);
        MiscUtils.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.low);
        MiscUtils.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.high);
        MiscUtils.endParcelSection(parcel, sectionStart);
    }
}
