/*
 * Holds a fixed latitude and longitude pair, range-checked in the constructor, and compares,
 * hashes and prints by those two values alone. Its Descriptor2 methods report no format, no
 * wrapped bytes, and write nothing to the sink.
 */
package app.core;

import com.google.common.base.Preconditions;

public final class GeoPoint implements Descriptor2 {
   public final float latitude;
   public final float longitude;

   public GeoPoint(float latitude, float longitude) {
      boolean latitudeValid;
      // NaN fails both comparisons, so a NaN coordinate is rejected along with out-of-range
      // values.
      if (latitude >= -90.0F && latitude <= 90.0F) {
         latitudeValid = true;
      } else {
         latitudeValid = false;
      }

      boolean longitudeValid;
      if (longitude >= -180.0F && longitude <= 180.0F) {
         longitudeValid = true;
      } else {
         longitudeValid = false;
      }

      // Latitude must lie in -90 to 90 and longitude in -180 to 180, inclusive.
      Preconditions.checkArgument(latitudeValid & longitudeValid, "Invalid latitude or longitude");
      this.latitude = latitude;
      this.longitude = longitude;
   }

   @Override
   public final Format getFormat() {
      // No Format is attached to a point, so callers always get null.
      return null;
   }

   @Override
   public final byte[] getWrappedMetadataBytes() {
      // A point carries no wrapped metadata bytes, so this always returns null.
      return null;
   }

   @Override
   public final void populateMetadata(FrameSink2 sink) {
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && GeoPoint.class == other.getClass()) {
         GeoPoint point = (GeoPoint)other;
         // Primitive != compares exactly, and NaN cannot reach here because the constructor
         // rejects it.
         if (this.latitude != point.latitude || this.longitude != point.longitude) {
            return false;
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Equivalent to (17*31 + hash(latitude))*31 + hash(longitude).
      return (Float.hashCode(this.latitude) + 527) * 31 + Float.hashCode(this.longitude);
   }

   @Override
   public final String toString() {
      return "xyz: latitude=" + this.latitude + ", longitude=" + this.longitude;
   }
}
