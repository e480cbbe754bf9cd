/*
 * Holds a numbered configuration: an id, an array of ConfigEntry objects that is also indexed by
 * entry id in a TreeMap, and an optional sorted array of qualifier strings. Instances order by
 * configId, compare equal on id, indexed entries and qualifiers, and write themselves to a Parcel
 * in tagged sections.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Collection;
import java.util.TreeMap;

public final class Configuration2 extends ParcelableBase implements Comparable {
    public final ConfigEntry[] entries;
    public final String[] qualifiers;
    public final int configId;
    public final TreeMap entriesById;
    public static final Parcelable.Creator<Configuration2> CREATOR;

    static {
        CREATOR = new ParcelableUtil(15);
    }

    /**
     * configEntries must not be null, because the loop walks it. When two entries share an id,
     * only the last one stays in entriesById, while entries still keeps every element. strArr is
     * sorted in place and stored as is, so the caller's array is reordered; the sorting lets
     * equals treat {"b","a"} and {"a","b"} alike.
     */
    public Configuration2(int i, ConfigEntry[] configEntries, String[] strArr) {
        super();
        this.configId = i;
        this.entries = configEntries;
        this.entriesById = new TreeMap<>();
        for (ConfigEntry entry : configEntries) {
            this.entriesById.put(entry.id, entry);
        }
        this.qualifiers = strArr;
        if (strArr != null) {
            Arrays.sort(strArr);
        }
    }

    @Override
    public final int compareTo(Object object) {
        int otherConfigId = ((Configuration2) object).configId;
        return this.configId - otherConfigId;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof Configuration2) {
            Configuration2 other = (Configuration2) object;
            if (this.configId == other.configId && CommonUtils2.nullSafeEquals(this.entriesById, other.entriesById) && Arrays.equals(this.qualifiers, other.qualifiers)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("Configuration(");
        stringBuilder.append(this.configId);
        stringBuilder.append(", (");
        for (ConfigEntry entry : (Collection<ConfigEntry>) this.entriesById.values()) {
            stringBuilder.append(entry);
            stringBuilder.append(", ");
        }
        stringBuilder.append("), (");
        String[] next = this.qualifiers;
        if (next != null) {
            int i = 0;
            while (i < next.length) {
                stringBuilder.append(next[i]);
                stringBuilder.append(", ");
                i++;
            }
        } else {
            stringBuilder.append("null");
        }
        stringBuilder.append("))");
        return stringBuilder.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i2) {
        int i = MiscUtils.beginParcelSection(parcel, 20293);
        MiscUtils.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.configId);
        MiscUtils.writeParcelableArrayField(parcel, 3, this.entries, i2);
        String[] strArr = this.qualifiers;
        if (strArr != null) {
            int i3 = MiscUtils.beginParcelSection(parcel, 4);
            parcel.writeStringArray(strArr);
            MiscUtils.endParcelSection(parcel, i3);
        }
        MiscUtils.endParcelSection(parcel, i);
    }
}
