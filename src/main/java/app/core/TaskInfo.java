/*
 * Value object describing a task by id, two status flags, a role flag, an optional place reference
 * and an optional destination. Equality, hashing and the text form each use all six fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class TaskInfo {

   public final String taskId;

   public final boolean pending;

   public final boolean finished;

   public final boolean followsRole;

   public final String placeRef;

   public final RecordingDestination destination;

   public TaskInfo(String id, boolean pending, boolean finished, boolean followsRole, String placeRef, RecordingDestination destination) {
      // id must be non-null; placeRef and destination may be null, and equals and hashCode handle
      // that.
      Intrinsics.checkNotNullParameter(id, "id");
      this.taskId = id;
      this.pending = pending;
      this.finished = finished;
      this.followsRole = followsRole;
      this.placeRef = placeRef;
      this.destination = destination;
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (!(obj instanceof TaskInfo)) {
         return false;
      }
      TaskInfo taskInfo = (TaskInfo) obj;
      if (!Intrinsics.areEqual(this.taskId, taskInfo.taskId)) {
         return false;
      }
      if (this.pending != taskInfo.pending) {
         return false;
      }
      if (this.finished != taskInfo.finished) {
         return false;
      }
      if (this.followsRole != taskInfo.followsRole) {
         return false;
      }
      if (!Intrinsics.areEqual(this.placeRef, taskInfo.placeRef)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.destination, taskInfo.destination)) {
         return false;
      }
      return true;
   }

   @Override
   public final int hashCode() {
      int i = 0;
      // Fields are combined with the multiplier 31; a boolean adds 1231 for true and 1237 for
      // false, as Boolean.hashCode does, and a null placeRef or destination adds 0.
      int iHashCode = ((((((((this.taskId.hashCode() * 31) + (this.pending ? 1231 : 1237)) * 31) + (this.finished ? 1231 : 1237)) * 31) + (this.followsRole ? 1231 : 1237)) * 31) + (this.placeRef == null ? 0 : this.placeRef.hashCode())) * 31;
      if (this.destination != null) {
         i = this.destination.hashCode();
      }
      return iHashCode + i;
   }

   @Override
   public final String toString() {
      StringBuilder sb = new StringBuilder();
      // The id appears under the label "id", and the text starts with "Task(" rather than the
      // class name.
      sb.append("Task(id=").append(this.taskId).append(", pending=").append(this.pending).append(", finished=").append(this.finished).append(", followsRole=").append(this.followsRole).append(", placeRef=").append(this.placeRef).append(", destination=").append(this.destination).append(")");
      return sb.toString();
   }
}
