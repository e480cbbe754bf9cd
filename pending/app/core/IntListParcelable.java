/*
 * Parcelable that holds a list of integer codes, built from CodedValue items in argument order.
 * writeToParcel writes an outer section containing field 1, which holds the element count followed
 * by each int.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class IntListParcelable extends ParcelableBase {

    public static final Parcelable.Creator<IntListParcelable> CREATOR;
    public final List values;

    public IntListParcelable(ArrayList arrayList) {
        this.values = arrayList;
    }

    public static IntListParcelable of(CodedValue... items) {
        ArrayList arrayList = new ArrayList(items.length);
        for (CodedValue item : items) {
            // Only each item's value is stored, boxed, in the same order as the arguments.
            arrayList.add(Integer.valueOf(item.value));
        }
        return new IntListParcelable(arrayList);
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int n) {
        int iBeginParcelSection = MiscUtils.beginParcelSection(parcel, 20293);
        List list = this.values;
        // A null list leaves out field 1 entirely, while an empty list writes a count of 0. The
        // list [3, 7] writes 2, 3, 7 inside field 1.
        if (list != null) {
            int iBeginParcelSection2 = MiscUtils.beginParcelSection(parcel, 1);
            int size = list.size();
            parcel.writeInt(size);
            for (int i = 0; i < size; i++) {
                // Every element must be an Integer, or the cast throws ClassCastException partway
                // through the write.
                parcel.writeInt(((Integer) list.get(i)).intValue());
            }
            MiscUtils.endParcelSection(parcel, iBeginParcelSection2);
        }
        MiscUtils.endParcelSection(parcel, iBeginParcelSection);
    }

    static {
        CREATOR = new ParcelableUtil(28);
    }
}
