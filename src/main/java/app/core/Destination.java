/*
 * Value wrapper around one RecordingDestination: equality, hash and text all come from that field,
 * so wrappers of equal destinations compare equal.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Destination implements MarkerInterface {
     public final RecordingDestination destination;

     public Destination(RecordingDestination recordingDestination) {
          this.destination = recordingDestination;
     }

     public final boolean equals(Object obj) {
          if (this == obj) {
               return true;
          }
          if (!(obj instanceof Destination)) {
               return false;
          }
          Destination destination = (Destination) obj;
          // areEqual treats two null destinations as equal.
          if (!Intrinsics.areEqual(this.destination, destination.destination)) {
               return false;
          }
          return true;
     }

     public final int hashCode() {
          // Needs a non-null destination, since the constructor accepts null.
          return this.destination.hashCode();
     }

     public final String toString() {
          return "Destination(destination=" + this.destination + ")";
     }
}
