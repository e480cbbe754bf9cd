/*
 * Holds a name plus an array of Ru entries kept sorted so that entries whose UUID equals
 * ClearKeyScheme.CLEAR_KEY_UUID come after all others, with the rest in UUID order. The class is
 * its own comparator, and the main constructor sorts the array with it. Instances travel through a
 * Parcel as the name followed by the typed array. Because writeToParcel writes the already sorted
 * array, the Parcel constructor keeps that order without sorting again. Equality and the cached
 * hash both cover the name and the array contents.
 */
package o;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.ClearKeyScheme;
import app.core.MediaUtil;
import app.core.ParcelCreatorFactory;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.UUID;

public final class Su implements Comparator, Parcelable {
    public static final Parcelable.Creator<Su> CREATOR = new ParcelCreatorFactory(1);
    /**
     * Zero means the hash is not computed yet, so a true hash of 0 is recomputed on each call.
     */
    public int hashCache;
    public final String name;
    public final Ru[] schemes;
    public final int schemeCount;

    public Su(String name, ArrayList<Ru> schemes) {
        // toArray fills a fresh array, so the constructor can sort it without cloning and without
        // touching the caller's list.
        this(name, false, (Ru[]) schemes.toArray(new Ru[0]));
    }

    public final Su withName(String name) {
        // Names are compared null-safely, and the same instance comes back when nothing would
        // change. The new instance shares this array, which is already sorted.
        return Objects.equals(this.name, name) ? this : new Su(name, false, this.schemes);
    }

    // Entries with CLEAR_KEY_UUID sort after all others.
    public final int compare(Object first, Object second) {
        Ru firstScheme = (Ru) first;
        Ru secondScheme = (Ru) second;
        UUID uuid = ClearKeyScheme.CLEAR_KEY_UUID;
        if (!uuid.equals(firstScheme.uuid)) {
            return uuid.equals(secondScheme.uuid) ? -1 : firstScheme.uuid.compareTo(secondScheme.uuid);
        }
        return uuid.equals(secondScheme.uuid) ? 0 : 1;
    }

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && Su.class == obj.getClass()) {
            Su other = (Su) obj;
            if (Objects.equals(this.name, other.name) && Arrays.equals(this.schemes, other.schemes)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        if (this.hashCache == 0) {
            String name = this.name;
            // Computed as 31 times the name hash (0 for a null name) plus the array's content
            // hash.
            this.hashCache = Arrays.hashCode(this.schemes) + ((name == null ? 0 : name.hashCode()) * 31);
        }
        return this.hashCache;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        parcel.writeTypedArray(this.schemes, 0);
    }

    /**
     * Without cloneSchemes the caller's array is sorted in place and kept as this object's
     * storage, so later changes by the caller show through. The comparator reads no fields, so
     * sorting during construction works.
     */
    public Su(String name, boolean cloneSchemes, Ru... schemes) {
        this.name = name;
        if (cloneSchemes) {
            schemes = (Ru[]) schemes.clone();
        }
        this.schemes = schemes;
        this.schemeCount = schemes.length;
        Arrays.sort(schemes, this);
    }

    public Su(Parcel parcel) {
        this.name = parcel.readString();
        Ru[] schemes = parcel.createTypedArray(Ru.CREATOR);
        String info = MediaUtil.INFO;
        this.schemes = schemes;
        this.schemeCount = this.schemes.length;
    }
}
