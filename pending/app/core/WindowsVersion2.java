/*
 * Mutable value holding four version parts. equals requires the exact same class, compares build
 * numerically and the other three parts by reference. hashCode hashes the same four fields, so
 * instances equal under equals share a hash.
 */
package app.core;

import java.util.Objects;

public final class WindowsVersion2 {
    public int build;
    public WindowsVersion major;
    public WindowsMinorVersion minor;
    public WindowsRevision revision;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || WindowsVersion2.class != obj.getClass()) {
            return false;
        }
        WindowsVersion2 windowsVersion2 = (WindowsVersion2) obj;
        // != on the object fields is identity, so two distinct but equal-looking part objects make
        // the versions unequal.
        if (this.build != windowsVersion2.build || this.major != windowsVersion2.major || this.minor != windowsVersion2.minor || this.revision != windowsVersion2.revision) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return Objects.hash(this.major, this.minor, Integer.valueOf(this.build), this.revision);
    }

    public final String toString() {
        // Prints major, minor, build and revision in that order, which differs from the field
        // order used by hashCode.
        return String.format("WindowsVersion[%s, %s, %d, %s]", this.major, this.minor, Integer.valueOf(this.build), this.revision);
    }
}
