/*
 * Gson-mapped pair of a ref string and a path list, both non-null. withRef makes a copy with a new
 * ref.
 */
package app.core;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class PlaceRef {

    /**
     * On read Gson takes "ref" or the alternate "a", and on write it always emits "ref". The same
     * holds for "path" and "b".
     */
    @SerializedName(alternate = {"a"}, value = "ref")
    private final String ref;

    @SerializedName(alternate = {"b"}, value = "path")
    private final List<String> path;

    /**
     * Passes 3, whose low bit is set, so ref becomes "internal" and path is the empty list.
     */
    public PlaceRef() {
        this(null, 3);
    }

    public static PlaceRef withRef(PlaceRef receiver, String ref) {
        // The receiver's own list object goes to the new instance, so both share one path list.
        List path = receiver.path;

        Intrinsics.checkNotNullParameter(ref, "ref");
        Intrinsics.checkNotNullParameter(path, "path");

        return new PlaceRef(ref, path);
    }

    public PlaceRef(String ref, List path) {
        // Both checks throw on null, so every instance has a non-null ref and path.
        Intrinsics.checkNotNullParameter(ref, "ref");
        Intrinsics.checkNotNullParameter(path, "path");

        this.ref = ref;
        this.path = path;
    }

    /**
     * Bit 0 of i replaces the ref argument with "internal". For example, i = 3 ignores ref. Path
     * is always the empty list.
     */
    public PlaceRef(String ref, int i) {
        this(
                ((i & 1) != 0) ? "internal" : ref,
                EmptyList.INSTANCE);
    }

    public final List getPath() {
        return this.path;
    }

     public final String getRef() {
          return this.ref;
    }

     public final boolean equals(Object other) {
          if (this == other) {
               return true;
          }
          if (!(other instanceof PlaceRef)) {
               return false;
          }

          PlaceRef placeRef = (PlaceRef) other;
          if (!Intrinsics.areEqual(this.ref, placeRef.ref)) {
               return false;
          }
          return Intrinsics.areEqual(this.path, placeRef.path);
     }

     public final int hashCode() {
          // Combined as ref hash times 31 plus path hash. Two refs with equal strings and equal
          // path contents hash alike.
          return this.path.hashCode() + (this.ref.hashCode() * 31);
     }

     public final String toString() {
          return "PlaceRef(ref=" + this.ref + ", path=" + this.path + ")";
     }
}
