/*
 * Deferred task that replays a channel play request on the main activity. It plays only if the
 * player is ready and the tab index it captured still equals the activity's active load count.
 */
package app.core;

import bg.orbit.tv.MainActivity;
import kotlin.Unit;

public final class ActivityRetryTask implements ResultTask {
   public final MainActivity activity;
   public final int tabIndex;
   public final Channel source;
   public final int position;
   public final boolean force;

   public ActivityRetryTask(MainActivity activity, int tabIndex, Channel source, int position, boolean force) {
      this.activity = activity;
      this.tabIndex = tabIndex;
      this.source = source;
      this.position = position;
      this.force = force;
   }

   @Override
   public final Object call() {
      MainActivity activity = this.activity;
      int tabIndex = this.tabIndex;
      Channel source = this.source;
      int position = this.position;
      boolean force = this.force;
      // If the count has changed, the request is dropped silently and Unit is still returned.
      if (activity.isPlayerReady && tabIndex == activity.activeLoadCount) {
         activity.play(source, position, force, null);
      }

      return Unit.INSTANCE;
   }
}
