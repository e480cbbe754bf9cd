/*
 * Immutable folder value made of an id, a required name, an optional destination, a storage-only
 * flag and a place id. equals and hashCode use all five fields, while toString shows only the id.
 * withPlaceId builds a modified copy.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class MovieFolder {
    private final String id;
    private final String name;
    private final RecordingDestination destination;
    private final boolean storageOnly;
    private final String placeId;

    public MovieFolder(String id, String name, RecordingDestination destination, boolean storageOnly, String placeId) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
        this.destination = destination;
        this.storageOnly = storageOnly;
        this.placeId = placeId;
    }

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final RecordingDestination getDestination() {
        return destination;
    }

    public final boolean isStorageOnly() {
        return storageOnly;
    }

    public final String getPlaceId() {
        return placeId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MovieFolder)) {
            return false;
        }
        MovieFolder other = (MovieFolder) obj;
        return Intrinsics.areEqual(this.id, other.id)
                && Intrinsics.areEqual(this.name, other.name)
                && Intrinsics.areEqual(this.destination, other.destination)
                && this.storageOnly == other.storageOnly
                && Intrinsics.areEqual(this.placeId, other.placeId);
    }

    @Override
    public final int hashCode() {
        int result = this.id.hashCode();
        result = StringBuilders.combineHash(result * 31, 31, this.name);
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false; destination and
        // placeId add 0 when null.
        int result2 = ((result + (this.destination == null ? 0 : this.destination.hashCode())) * 31 + (this.storageOnly ? 1231 : 1237)) * 31;
        return result2 + (this.placeId != null ? this.placeId.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "MovieFolder(" + this.id + ")";
    }

	/**
	 * Copies id, name and storageOnly and sets newPlaceId. The destination is kept only when bit 4
	 * of i is set; otherwise the copy's destination is null. For example, i = 4 keeps it and i = 0
	 * drops it.
	 */
	public static MovieFolder withPlaceId(MovieFolder folder, String newPlaceId, int i) {
		String str = folder.id;
		String str2 = folder.name;
		RecordingDestination recordingDestination = (i & 4) != 0 ? folder.destination : null;
		boolean storageOnly = folder.storageOnly;
		folder.getClass();
		// Unlike the constructor, which checks only name, this copy path also requires a non-null
		// id.
		Intrinsics.checkNotNullParameter(str, "id");
		Intrinsics.checkNotNullParameter(str2, "name");
		return new MovieFolder(str, str2, recordingDestination, storageOnly, newPlaceId);
	}
}
