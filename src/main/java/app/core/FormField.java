/*
 * Immutable form-field description with value equality over all seven fields. The constructor
 * reads a bit mask: bits 2, 8 and 16 replace value, numeric and help with an empty string, false
 * and an empty string. Bits 4, 32 and 64 make secret, wraps and unsuggested false, and each of
 * those three stays true when its bit is clear.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class FormField {
    public final String name;
    public final String value;
    public final boolean secret;
    public final boolean numeric;
    public final String help;
    public final boolean wraps;
    public final boolean unsuggested;

    public FormField(int mask, String name, String value, String help, boolean numeric) {
        if ((mask & 2) != 0) {
            value = "";
        }
        if ((mask & 8) != 0) {
            numeric = false;
        }
        if ((mask & 16) != 0) {
            help = "";
        }
        // The null checks run after the defaults, so a null value or help is accepted when its
        // mask bit is set.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(help, "help");
        // For example, mask 36 (4 + 32) gives secret false, wraps false and unsuggested true.
        boolean secret = (mask & 4) == 0;
        boolean wraps = (mask & 32) == 0;
        boolean unsuggested = (mask & 64) == 0;
        this.name = name;
        this.value = value;
        this.secret = secret;
        this.numeric = numeric;
        this.help = help;
        this.wraps = wraps;
        this.unsuggested = unsuggested;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof FormField)) return false;
        FormField other = (FormField) obj;
        if (!Intrinsics.areEqual(name, other.name)) return false;
        if (!Intrinsics.areEqual(value, other.value)) return false;
        if (secret != other.secret) return false;
        if (numeric != other.numeric) return false;
        if (!Intrinsics.areEqual(help, other.help)) return false;
        if (wraps != other.wraps) return false;
        return unsuggested == other.unsuggested;
    }

    @Override
    public final int hashCode() {
        // Uses the same fields as equals, combined with factor 31, so equal fields give equal
        // hashes.
        int result = name.hashCode();
        result = result * 31 + value.hashCode();
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = result * 31 + (secret ? 1231 : 1237);
        result = result * 31 + (numeric ? 1231 : 1237);
        result = result * 31 + help.hashCode();
        result = result * 31 + (wraps ? 1231 : 1237);
        return result * 31 + (unsuggested ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FormField(name=");
        sb.append(name);
        sb.append(", value=");
        sb.append(value);
        sb.append(", secret=");
        sb.append(secret);
        sb.append(", numeric=");
        sb.append(numeric);
        sb.append(", help=");
        sb.append(help);
        sb.append(", wraps=");
        sb.append(wraps);
        sb.append(", unsuggested=");
        sb.append(unsuggested);
        sb.append(")");
        return sb.toString();
    }
}
