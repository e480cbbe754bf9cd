/*
 * A value object recording a task write: id, reminder kind, item status, start and end
 * milliseconds, and a reminder flag. The constructor rejects null id, kind and state. equals and
 * hashCode both use all six fields, so equal events hash alike. toString prints them in a
 * TaskWritten(...) form.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class TaskWrittenEvent implements EventMarker {
   public final String id;
   public final ReminderKind kind;
   public final ItemStatus state;
   public final long startMs;
   public final long endMs;
   public final boolean reminder;

   public TaskWrittenEvent(String id, ReminderKind kind, ItemStatus state, long startMs, long endMs, boolean reminder) {
      Intrinsics.checkNotNullParameter(id, "");
      Intrinsics.checkNotNullParameter(kind, "kind");
      Intrinsics.checkNotNullParameter(state, "state");
      this.id = id;
      this.kind = kind;
      this.state = state;
      this.startMs = startMs;
      this.endMs = endMs;
      this.reminder = reminder;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TaskWrittenEvent)) {
         return false;
      } else {
         TaskWrittenEvent event = (TaskWrittenEvent)other;
         // The id is compared by value. kind and state are compared by reference.
         if (!Intrinsics.areEqual(this.id, event.id)) {
            return false;
         } else if (this.kind != event.kind) {
            return false;
         } else if (this.state != event.state) {
            return false;
         } else if (this.startMs != event.startMs) {
            return false;
         } else if (this.endMs != event.endMs) {
            return false;
         } else {
            return this.reminder == event.reminder;
         }
      }
   }

   @Override
   public final int hashCode() {
      int idHash = this.id.hashCode();
      int kindHash = this.kind.hashCode();
      int stateHash = this.state.hashCode();
      int startHash = Long.hashCode(this.startMs);
      long end = this.endMs;
      // This is the same formula as Long.hashCode, so start and end hash alike. For end = 2^32 +
      // 1, (2^32 + 1) ^ 1 = 2^32, which casts to 0.
      int endHash = (int)(end ^ end >>> 32);
      int reminderHash;
      if (this.reminder) {
         // 1231 and 1237 are the Boolean.hashCode values for true and false.
         reminderHash = 1231;
      } else {
         reminderHash = 1237;
      }

      // Fields are folded in a fixed order with multiplier 31. Swapping startMs and endMs
      // therefore usually changes the hash.
      return ((((idHash * 31 + kindHash) * 31 + stateHash) * 31 + startHash) * 31 + endHash) * 31 + reminderHash;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("TaskWritten(id=");
      builder.append(this.id);
      builder.append(", kind=");
      builder.append(this.kind);
      builder.append(", state=");
      builder.append(this.state);
      builder.append(", startMs=");
      builder.append(this.startMs);
      // The helpers receive the ", endMs=" and ", reminder=" labels and the closing ")", so the
      // text ends with those fields.
      StringBuilders.appendLongField(builder, ", endMs=", this.endMs, ", reminder=");
      return StringBuilders.appendBoolAndString(builder, this.reminder, ")");
   }
}
