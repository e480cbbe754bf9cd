/*
 * A major.minor.patch version that orders by major, then minor, then patch, is equal only when all
 * three match, prints as dotted text, and writes and reads the three ints to and from a Parcel in
 * the same order. The static keys are base-36 renderings of 0, 1 and 2.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class Version implements Comparable, Parcelable {
    public static final Parcelable.Creator<Version> CREATOR = new ParcelCreatorFactory(24);

    static {
        // Triggers MediaUtil's class initialization.
        String deviceInfo = MediaUtil.DEVICE_INFO;
    }

    public static final String KEY_MAJOR = Integer.toString(0, 36);
    public static final String KEY_MINOR = Integer.toString(1, 36);
    public static final String KEY_PATCH = Integer.toString(2, 36);
    public final int major;
    public final int minor;
    public final int patch;

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    @Override
    public final int compareTo(Object obj) {
        Version other = (Version) obj;
        // Each step subtracts fields and moves on only on a tie; e.g. 2.1.0 against 2.3.5 returns
        // -2 from minor.
        int i = this.major - other.major;
        if (i == 0 && (i = this.minor - other.minor) == 0) {
            return this.patch - other.patch;
        }
        return i;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || Version.class != obj.getClass()) {
            return false;
        }
        Version other = (Version) obj;
        return this.major == other.major && this.minor == other.minor && this.patch == other.patch;
    }

    @Override
    public final int hashCode() {
        // Combines fields in order with multiplier 31: 1.2.3 gives (31 + 2) * 31 + 3 = 1026.
        return ((this.major * 31) + this.minor) * 31 + this.patch;
    }

    @Override
    public final String toString() {
        return this.major + "." + this.minor + "." + this.patch;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.major);
        parcel.writeInt(this.minor);
        parcel.writeInt(this.patch);
    }

    /**
     * Reads fields in the order writeToParcel writes them; reordering either side breaks round
     * trips.
     */
    public Version(Parcel parcel) {
        this.major = parcel.readInt();
        this.minor = parcel.readInt();
        this.patch = parcel.readInt();
    }
}
