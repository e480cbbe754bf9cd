// ScheduledAction, moved here unchanged: no code in the app creates it (no "new ScheduledAction(owner, kind)"
// anywhere) and its owner type Controller exists nowhere in the app. Kept as written, out of the build.
package app.core;

public final class ScheduledAction implements Runnable {
   public final int kind;
   public final Controller owner;

   public ScheduledAction(Controller owner, int kind) {
      super();
      this.kind = kind;
      this.owner = owner;
   }

   public void run() {
      switch(this.kind) {
      case 0: {
         this.owner.stopped = true;
         break;
      }
      case 1: {
         this.owner.refresh();
         break;
      }
      // The owner is resubmitted only while not released, so nothing is queued after release.
      default: {
         Controller controller = this.owner;
         if (!controller.released) {
            controller.scheduler.submit(this.owner);
         }
      }
      }

   }
}
