/*
 * Opens a content category on a personal list screen, passing through an access gate first when
 * the screen's controller has one. A kind 0 task reads the controller's current gate; if there is
 * one, it hands the gate a new kind 1 task to run once the gate allows. A kind 1 task opens the
 * category directly.
 */
package app.core;

import kotlin.Unit;

public final class ContinuationTask implements ResultTask {
   public final int kind;
   public final PersonalMyListScreen task;
   public final ContentCategory next;

   public ContinuationTask(PersonalMyListScreen task, ContentCategory next, int kind) {
      this.kind = kind;
      this.task = task;
      this.next = next;
   }

   @Override
   public final Object call() {
      switch (this.kind) {
         case 0: {
            PersonalMyListScreen screen = this.task;
            AccessGate gate = screen.controller.currentGate();
            ContentCategory category = this.next;
            // With a gate present, opening waits until the gate lets it through.
            if (gate != null) {
               gate.request(screen, new ContinuationTask(screen, category, 1));
            } else {
               screen.open(category);
            }
            return Unit.INSTANCE;
         }
         // Any kind other than 0 opens at once without consulting the gate, so the task given to
         // the gate cannot request the gate again.
         default:
            this.task.open(this.next);
            return Unit.INSTANCE;
      }
   }
}
