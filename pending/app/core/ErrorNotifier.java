/*
 * Reports a stored exception for a stored session snapshot to the Session6 it is given: kind 0
 * calls onStartError, and every other kind calls onEndError.
 */
package app.core;

public final class ErrorNotifier implements ValueCallback {

   public final int kind;
   public final Exception error;
   public final SessionSnapshot target;

   public ErrorNotifier(SessionSnapshot sessionSnapshot, Exception exc, int i) {
      this.kind = i;
      this.target = sessionSnapshot;
      this.error = exc;
   }

   @Override
   public final void accept(Object obj) {
      switch (this.kind) {
         case 0:
            Exception exc = this.error;
            ((Session6) obj).onStartError(this.target, exc);
            break;
         default:
            Exception exc2 = this.error;
            ((Session6) obj).onEndError(this.target, exc2);
            break;
      }
   }
}
