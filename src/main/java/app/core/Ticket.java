/*
 * Value object identifying one playback request by generation, seek revision and channel id; two
 * tickets are equal only when all three match, and hashCode and toString use the same fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Ticket {
   public final int generation;
   public final int seekRevision;
   public final String channelId;

   public Ticket(int generation, int seekRevision, String channelId) {
      this.generation = generation;
      this.seekRevision = seekRevision;
      this.channelId = channelId;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Ticket)) {
         return false;
      } else {
         Ticket ticket = (Ticket)other;
         if (this.generation != ticket.generation) {
            return false;
         } else if (this.seekRevision != ticket.seekRevision) {
            return false;
         } else {
            return Intrinsics.areEqual(this.channelId, ticket.channelId);
         }
      }
   }

   /**
    * Standard 31-based combination: generation 2 and seekRevision 1 give (2 × 31 + 1) × 31 = 1953,
    * plus the channel id's hash.
    */
   @Override
   public int hashCode() {
      return (this.generation * 31 + this.seekRevision) * 31 + this.channelId.hashCode();
   }

   @Override
   public String toString() {
      return "Ticket(generation=" + this.generation + ", seekRevision=" + this.seekRevision + ", channelId=" + this.channelId + ")";
   }
}
