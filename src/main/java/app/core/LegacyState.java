/*
 * Value object of recording, export, logo and timeshift settings plus a films list, with
 * Kotlin-style equality, hashing and toString over all ten fields; only films must be non-null.
 */
package app.core;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;

public final class LegacyState {
    public final RecordingDestination recordings;
    public final long recordingsWritten;
    public final String recordingRoot;
    public final RecordingDestination export;
    public final long exportWritten;
    public final LegacyLogoFolder logo;
    public final String timeshift;
    public final RecordingDestination timeshiftFile;
    public final long timeshiftWritten;
    /**
     * Never null: the primary constructor rejects null, and the masking constructor puts in an
     * empty list when its bit is set.
     */
    public final List films;

    public LegacyState(final RecordingDestination recordings, final long recordingsWritten, final String recordingRoot, final RecordingDestination export, final long exportWritten, final LegacyLogoFolder logo, final String timeshift, final RecordingDestination timeshiftFile, final long timeshiftWritten, final List films) {
        Intrinsics.checkNotNullParameter(films, "films");
        this.recordings = recordings;
        this.recordingsWritten = recordingsWritten;
        this.recordingRoot = recordingRoot;
        this.export = export;
        this.exportWritten = exportWritten;
        this.logo = logo;
        this.timeshift = timeshift;
        this.timeshiftFile = timeshiftFile;
        this.timeshiftWritten = timeshiftWritten;
        this.films = films;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LegacyState)) {
            return false;
        }
        final LegacyState legacyState = (LegacyState) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so the
        // nullable fields compare without separate null checks.
        if (!Intrinsics.areEqual(this.recordings, legacyState.recordings)) {
            return false;
        }
        if (this.recordingsWritten != legacyState.recordingsWritten) {
            return false;
        }
        if (!Intrinsics.areEqual(this.recordingRoot, legacyState.recordingRoot)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.export, legacyState.export)) {
            return false;
        }
        if (this.exportWritten != legacyState.exportWritten) {
            return false;
        }
        if (!Intrinsics.areEqual(this.logo, legacyState.logo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timeshift, legacyState.timeshift)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timeshiftFile, legacyState.timeshiftFile)) {
            return false;
        }
        if (this.timeshiftWritten != legacyState.timeshiftWritten) {
            return false;
        }
        if (!Intrinsics.areEqual(this.films, legacyState.films)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds every field with a 31 multiplier in declaration order, with null counting as 0;
        // any change to the field list must keep equals and this in step.
        int hashCode = ((this.recordings == null) ? 0 : this.recordings.hashCode()) * 31;
        final long recordingsWritten = this.recordingsWritten;
        // A long folds as its low half XOR its high half, so 5 hashes to 5 while 4294967297 (high
        // 1, low 1) hashes to 0.
        int n = (hashCode + ((int)(recordingsWritten ^ recordingsWritten >>> 32))) * 31;
        final String recordingRoot = this.recordingRoot;
        int hashCode2 = (n + ((recordingRoot == null) ? 0 : recordingRoot.hashCode())) * 31;
        final RecordingDestination export = this.export;
        hashCode = (hashCode2 + ((export == null) ? 0 : export.hashCode())) * 31;
        final long exportWritten = this.exportWritten;
        // This step leaves out the ×31, and the next line applies it as n·31, which keeps the same
        // per-field pattern.
        n = hashCode + (int)(exportWritten ^ exportWritten >>> 32);
        final LegacyLogoFolder logo = this.logo;
        hashCode = (n * 31 + ((logo == null) ? 0 : logo.hashCode())) * 31;
        final String timeshift = this.timeshift;
        hashCode2 = (hashCode + ((timeshift == null) ? 0 : timeshift.hashCode())) * 31;
        final RecordingDestination timeshiftFile = this.timeshiftFile;
        n = (hashCode2 + ((timeshiftFile != null) ? timeshiftFile.hashCode() : 0)) * 31;
        final long timeshiftWritten = this.timeshiftWritten;
        // films is dereferenced without a null check because the constructor guarantees it is
        // non-null.
        return (n + (int)(timeshiftWritten ^ timeshiftWritten >>> 32)) * 31 + this.films.hashCode();
    }

    @Override
    public final String toString() {
        // The output begins with Legacy( rather than the class name.
        final StringBuilder n = new StringBuilder("Legacy(recordings=");
        n.append(this.recordings);
        n.append(", recordingsWritten=");
        n.append(this.recordingsWritten);
        n.append(", recordingRoot=");
        n.append(this.recordingRoot);
        n.append(", export=");
        n.append(this.export);
        DataHelpers.appendLong(n, ", exportWritten=", this.exportWritten, ", logo=");
        n.append(this.logo);
        n.append(", timeshift=");
        n.append(this.timeshift);
        n.append(", timeshiftFile=");
        n.append(this.timeshiftFile);
        n.append(", timeshiftWritten=");
        n.append(this.timeshiftWritten);
        n.append(", films=");
        n.append(this.films);
        n.append(")");
        return n.toString();
    }

    // fields whose bit is set in n fall back to their defaults
    public LegacyState(final RecordingDestination recordings, final String recordingRoot, final LegacyLogoFolder logo, final String timeshift, final List films, final int n) {
        // Only bits 0x1 (recordings), 0x4 (recordingRoot), 0x20 (logo), 0x40 (timeshift) and 0x200
        // (films, replaced by an empty list) are read; export, timeshiftFile and the three written
        // counts are always null or 0 here. For example, n = 0x41 nulls recordings and timeshift
        // and keeps the rest.
        this((n & 0x1) != 0x0 ? null : recordings, 0L, (n & 0x4) != 0x0 ? null : recordingRoot, null, 0L, (n & 0x20) != 0x0 ? null : logo, (n & 0x40) != 0x0 ? null : timeshift, null, 0L, (n & 0x200) != 0x0 ? EmptyList.INSTANCE : films);
    }
}
