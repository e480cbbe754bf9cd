/*
 * Pairs the current and the following programme as a value, either one possibly null; equality,
 * hash and text form all come from both fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class NowNext {
   public final Programme now;
   public final Programme next;

   public NowNext(Programme now, Programme next) {
      this.now = now;
      this.next = next;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof NowNext)) {
         return false;
      } else {
         NowNext that = (NowNext)other;
         // areEqual compares null-safely, so two pairs with null now and equal next are equal.
         if (!Intrinsics.areEqual(this.now, that.now)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.next, that.next);
         }
      }
   }

   @Override
   public final int hashCode() {
      // A null programme hashes to 0, giving now * 31 + next; e.g. (null, null) hashes to 0.
      Programme programme = this.now;
      int nextHash = 0;
      int nowHash;
      if (programme == null) {
         nowHash = 0;
      } else {
         nowHash = programme.hashCode();
      }

      programme = this.next;
      if (programme != null) {
         nextHash = programme.hashCode();
      }

      return nowHash * 31 + nextHash;
   }

   @Override
   public final String toString() {
      return "NowNext(now=" + this.now + ", next=" + this.next + ')';
   }
}
