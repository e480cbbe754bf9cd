/*
 * Parcelable wrapper around a list of FlagOverride entries. Equality compares the lists element by
 * element. Parcel output writes the list as field 2 inside one section. toString lists each entry
 * through its own appendTo.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class FlagOverrides extends ParcelableBase {
    public static final Parcelable.Creator<FlagOverrides> CREATOR = new ParcelableUtil(21);
    public final List overrides;

    /**
     * The list is kept by reference, so later changes to the caller's list show through here.
     */
    public FlagOverrides(ArrayList arrayList) {
        this.overrides = arrayList;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FlagOverrides)) {
            return false;
        }
        FlagOverrides flagOverrides = (FlagOverrides) obj;
        return this.overrides.equals(flagOverrides.overrides);
    }

    public final void writeToParcel(Parcel parcel, int i) {
        // The begin call returns a position that endParcelSection needs to close the same section,
        // so the field write must happen between the two.
        int beginParcelSection = MiscUtils.beginParcelSection(parcel, 20293);
        MiscUtils.writeParcelableListField(parcel, 2, this.overrides);
        MiscUtils.endParcelSection(parcel, beginParcelSection);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("FlagOverrides(");
        boolean first = true;
        // Each element is cast to FlagOverride, so any other element type fails with
        // ClassCastException. An empty list prints FlagOverrides().
        for (FlagOverride override : (List<FlagOverride>) this.overrides) {
            // The separator goes before every entry except the first, which avoids a trailing
            // comma.
            if (!first) {
                sb.append(", ");
            }
            override.appendTo(sb);
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }
}
