/*
 * Pairs a programme, which may be null, with a required availability, and compares and hashes both
 * fields; two results with null programmes and the same availability are equal.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ResolvedProgramme {
    public final ProgrammeAvailability availability;
    public final Programme programme;

    public ResolvedProgramme(Programme programme, ProgrammeAvailability availability) {
        Intrinsics.checkNotNullParameter(availability, "availability");
        this.programme = programme;
        this.availability = availability;
    }

    public final boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof ResolvedProgramme)) {
                return false;
            }
            ResolvedProgramme resolvedProgramme = (ResolvedProgramme) o;
            if (!Intrinsics.areEqual(this.programme, resolvedProgramme.programme)) {
                return false;
            }
            if (this.availability != resolvedProgramme.availability) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        Programme programme = this.programme;
        // A null programme contributes 0, so the hash is then just the availability hash;
        // otherwise 31 times the programme hash is added.
        return this.availability.hashCode()
                + ((programme == null ? 0 : programme.hashCode()) * 31);
    }

    public final String toString() {
        return "ResolvedProgramme(programme=" + this.programme + ", availability="
                + this.availability + ")";
    }
}
