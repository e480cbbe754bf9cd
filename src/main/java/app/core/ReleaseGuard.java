/*
 * Closable handle that clears a slot on its owner, but only if that slot still holds the token the
 * guard was built with. This keeps a late close from wiping a newer value. Kind 0 targets a
 * PlaybackCoordinator's currentSession; any other kind targets a ScreenController's remote.
 */
package app.core;

public final class ReleaseGuard implements AutoCloseable {
   /**
    * Selects the slot: 0 means owner is a PlaybackCoordinator and token a PlaybackStateTracker;
    * any other value means a ScreenController and a TaskRunnable7.
    */
   public final int kind;
   public final Object owner;
   public final Object token;

   public ReleaseGuard(int kind, Object owner, Object token) {
      this.kind = kind;
      this.owner = owner;
      this.token = token;
   }

   private final void releaseIfCurrent() {
      PlaybackCoordinator coordinator = (PlaybackCoordinator) this.owner;
      PlaybackStateTracker session = (PlaybackStateTracker) this.token;
      // The compare and the clear happen under the owner's monitor, so other code locking the same
      // object cannot swap the session in between.
      synchronized (coordinator) {
         if (coordinator.currentSession == session) {
            coordinator.currentSession = null;
         }
      }
   }

   @Override
   public final void close() {
      switch (this.kind) {
         case 0:
            this.releaseIfCurrent();
            return;
         default: {
            ScreenController controller = (ScreenController) this.owner;
            TaskRunnable7 remote = (TaskRunnable7) this.token;
            // Same compare-then-clear as releaseIfCurrent; if the controller already holds a
            // different remote, it is left untouched.
            synchronized (controller) {
               if (controller.remote == remote) {
                  controller.remote = null;
               }
            }
            return;
         }
      }
   }
}
