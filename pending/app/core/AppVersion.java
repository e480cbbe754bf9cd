/*
 * Immutable app version record that compares, hashes and prints itself by a resolved version
 * number, and writes itself to an Android Parcel as a section of numbered fields. getVersion picks
 * versionLong unless it is -1, in which case it falls back to the int version. equals, hashCode
 * and toString all use that resolved value, so two instances with different raw numbers but the
 * same resolved number count as equal.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class AppVersion extends ParcelableBase {
    /**
     * Creator that rebuilds instances from a Parcel; its reading must match the field numbers and
     * sizes written in writeToParcel.
     */
    public static final Parcelable.Creator<AppVersion> CREATOR = new ParcelableUtil(8);
    public final String name;
    public final int version;
    public final long versionLong;
    public final boolean fullyRolledOut;

    public AppVersion(String name, int version, long versionLong, boolean fullyRolledOut) {
        this.name = name;
        this.version = version;
        this.versionLong = versionLong;
        this.fullyRolledOut = fullyRolledOut;
    }

    public final long getVersion() {
        // -1 marks an absent long version: version 42 with versionLong -1 resolves to 42, while
        // versionLong 100 resolves to 100 whatever version holds.
        return this.versionLong == -1 ? (long) this.version : this.versionLong;
    }

    @Override
    public final boolean equals(Object other) {
        boolean same;
        if (other instanceof AppVersion) {
            AppVersion that = (AppVersion) other;
            if (ArrayCopies.safeEquals(this.name, that.name) && this.getVersion() == that.getVersion() && this.fullyRolledOut == that.fullyRolledOut) {
                same = true;
                return same;
            }
        }

        same = false;
        return same;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.name, this.getVersion(), this.fullyRolledOut});
    }

    @Override
    public final String toString() {
        AppContextHolder2 helper = new AppContextHolder2(this);
        helper.add(this.name, "name");
        helper.add(this.getVersion(), "version");
        helper.add(this.fullyRolledOut, "is_fully_rolled_out");
        return helper.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Opens a section whose end is closed at the end of the method; fields 1 to 4 are written
        // in between, each after a header giving its number and byte size.
        int section = MiscUtils.beginParcelSection(parcel, 20293);
        MiscUtils.writeStringField(parcel, 1, this.name);
        MiscUtils.writeFieldHeader(parcel, 2, 4);
        parcel.writeInt(this.version);
        // Field 2 keeps the raw int, but field 3 stores the resolved value, so a -1 versionLong is
        // never written out.
        long resolvedVersion = this.getVersion();
        MiscUtils.writeFieldHeader(parcel, 3, 8);
        parcel.writeLong(resolvedVersion);
        MiscUtils.writeFieldHeader(parcel, 4, 4);
        // The boolean travels as a 4-byte int, 1 or 0.
        parcel.writeInt(this.fullyRolledOut ? 1 : 0);
        MiscUtils.endParcelSection(parcel, section);
    }
}
