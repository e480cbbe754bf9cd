/*
 * Holds a status code and a header map, with equality, hashing and string output built from both
 * fields.
 */
package app.core;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class PeekedResponse {
   public final Map headers;
   public final int status;

   public PeekedResponse(int status, Map headers) {
      Intrinsics.checkNotNullParameter(headers, "headers");
      this.status = status;
      this.headers = headers;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PeekedResponse)) {
         return false;
      } else {
         PeekedResponse response = (PeekedResponse)other;
         if (this.status != response.status) {
            return false;
         } else {
            // Headers are compared with the map's own equals, so two maps with the same pairs in a
            // different order still match.
            return Intrinsics.areEqual(this.headers, response.headers);
         }
      }
   }

   @Override
   public final int hashCode() {
      // The hash is headers.hashCode() plus status times 31, so status 200 with empty headers
      // hashes to 6200.
      return this.headers.hashCode() + this.status * 31;
   }

   @Override
   public final String toString() {
      return "Peeked(status=" + this.status + ", headers=" + this.headers + ")";
   }
}
