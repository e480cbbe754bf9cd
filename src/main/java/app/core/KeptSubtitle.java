/*
 * Value record of one kept subtitle, made of film, subtitle, name, language, size and save time,
 * with equality, hashing and toString over all six.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class KeptSubtitle {
    public final String film;

    public final String subtitle;

    public final String name;

    public final String language;

    public final int size;

    public final long savedAt;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeptSubtitle)) {
            return false;
        }
        KeptSubtitle other = (KeptSubtitle) obj;
        // Strings compare through areEqual, which treats two nulls as equal.
        if (!Intrinsics.areEqual(this.film, other.film)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subtitle, other.subtitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.language, other.language)) {
            return false;
        }
        if (this.size != other.size) {
            return false;
        }
        if (this.savedAt != other.savedAt) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // film's hashCode is called directly, which the constructor's null check allows; subtitle
        // and name are folded in through addHash.
        int hash = StringBuilders.addHash(
                StringBuilders.addHash(this.film.hashCode() * 31, 31, this.subtitle), 31, this.name);
        String str = this.language;
        // A null language adds 0, and each step multiplies by 31 before the next field is added.
        int result = ((hash + (str == null ? 0 : str.hashCode())) * 31 + this.size) * 31;
        long j = this.savedAt;
        // savedAt becomes an int by xoring its high and low 32 bits, as Long.hashCode does; for
        // example 2^32 + 1 gives 1 ^ 1 = 0.
        return result + (int) (j ^ (j >>> 32));
    }

    public final String toString() {
        StringBuilder sb = CommonUtils.buildLabel("KeptSubtitle(film=", this.film, "", this.subtitle, ", name=");
        StringBuilders.appendAll(sb, this.name, ", language=", this.language, ", size=");
        sb.append(this.size);
        sb.append(", saved=");
        sb.append(this.savedAt);
        sb.append(")");
        return sb.toString();
    }

    public KeptSubtitle(int size, long savedAt, String film, String subtitle, String name, String language) {
        // Only film is checked for null; subtitle, name and language may be null.
        Intrinsics.checkNotNullParameter(film, "film");
        this.film = film;
        this.subtitle = subtitle;
        this.name = name;
        this.language = language;
        this.size = size;
        this.savedAt = savedAt;
    }
}
