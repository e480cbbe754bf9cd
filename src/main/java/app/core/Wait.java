/*
 * A VerifyErrorCode case that carries a number of seconds; two Wait values are equal exactly when
 * their seconds match, and the hash is the seconds value itself, so Wait(5) hashes to 5.
 */
package app.core;

public final class Wait extends VerifyErrorCode {
   public final int seconds;

   public Wait(int seconds) {
      super();
      this.seconds = seconds;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Wait)) {
         return false;
      } else {
         Wait wait = (Wait)other;
         return this.seconds == wait.seconds;
      }
   }

   @Override
   public int hashCode() {
      return this.seconds;
   }

   @Override
   public String toString() {
      return StringBuilders.between(this.seconds, "Wait(seconds=", ")");
   }
}
