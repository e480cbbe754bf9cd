/*
 * Immutable record of an id, a name and a RecordingDestination, each required non-null by the
 * constructor. With Gson, each field is written under its full name and also read from a
 * one-letter alternate key, so data in either form loads. copy builds a changed instance, equals
 * compares all three fields, and toString shows only the id.
 */
package app.core;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class StoragePlace {
    @SerializedName(alternate = "a", value = "id")
    private final String id;
    @SerializedName(alternate = "b", value = "name")
    private final String name;
    @SerializedName(alternate = "c", value = "destination")
    private final RecordingDestination destination;

    public StoragePlace(final String id, final String name, final RecordingDestination destination) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(destination, "destination");
        this.id = id;
        this.name = name;
        this.destination = destination;
    }

    /**
     * Bit 1 of n keeps the old id and bit 4 keeps the old destination, while a clear bit uses the
     * argument given; the name is always copied. E.g. n = 5 gives an equal copy, n = 4 takes the
     * new id, and n = 1 takes the new destination.
     */
    public static StoragePlace copy(final StoragePlace storagePlace, String id, RecordingDestination destination, final int n) {
        if ((n & 0x1) != 0x0) {
            id = storagePlace.id;
        }
        final String name = storagePlace.name;
        if ((n & 0x4) != 0x0) {
            destination = storagePlace.destination;
        }
        storagePlace.getClass();
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(destination, "destination");
        return new StoragePlace(id, name, destination);
    }

    public final RecordingDestination getDestination() {
        return this.destination;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StoragePlace)) {
            return false;
        }
        final StoragePlace storagePlace = (StoragePlace)o;
        return Intrinsics.areEqual((Object)this.id, (Object)storagePlace.id) && Intrinsics.areEqual((Object)this.name, (Object)storagePlace.name) && Intrinsics.areEqual((Object)this.destination, (Object)storagePlace.destination);
    }

    @Override
    public final int hashCode() {
        // Uses the same three fields as equals, so equal places hash alike.
        return this.destination.hashCode() + DataClassSupport.hashStep(this.id.hashCode() * 31, 31, this.name);
    }

    @Override
    public final String toString() {
        return DataClassSupport.concat("StoragePlace(", this.id, ")");
    }
}
