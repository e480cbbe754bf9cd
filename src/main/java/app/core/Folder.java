/*
 * Immutable value naming a folder by id and name, with an optional place id and recording
 * destination. The id and name are checked non-null in the constructor; placeId and destination
 * may be null. Equality, hash code and text all use the same four fields, so two folders that are
 * equal always hash alike and print alike.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Folder implements Marker4 {
    public final String id;
    public final String name;
    /**
     * May be null; equality handles null on both sides, and hashing uses 0 for it.
     */
    public final String placeId;
    /**
     * May be null and hashes as 0; its own equals and hashCode decide whether two folders match.
     */
    public final RecordingDestination destination;

    public Folder(String id, String name, String placeId, RecordingDestination destination) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
        this.placeId = placeId;
        this.destination = destination;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Folder)) {
            return false;
        }
        Folder folder = (Folder) other;
        // Equal only to another Folder whose four fields are all equal; nulls match only nulls.
        return Intrinsics.areEqual(this.id, folder.id) && Intrinsics.areEqual(this.name, folder.name) && Intrinsics.areEqual(this.placeId, folder.placeId) && Intrinsics.areEqual(this.destination, folder.destination);
    }

    @Override
    public final int hashCode() {
        int iCombineHash = StringBuilders.combineHash(this.id.hashCode() * 31, 31, this.name);
        String str = this.placeId;
        // Each null field adds 0 before the next multiplication by 31, so the field order affects
        // the result.
        int hashCode = (iCombineHash + (str == null ? 0 : str.hashCode())) * 31;
        RecordingDestination recordingDestination = this.destination;
        return hashCode + (recordingDestination != null ? recordingDestination.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return CommonUtils.buildLabel("Folder(id=", this.id, ", name=", this.name, ", placeId=")
                .append(this.placeId)
                .append(", destination=")
                .append(this.destination)
                .append(")")
                .toString();
    }
}
