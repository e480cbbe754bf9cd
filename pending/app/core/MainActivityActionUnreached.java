package app.core;

import bg.orbit.tv.MainActivity;

import kotlin.Unit;

/**
 * MainActivityAction's kinds that no code in the app reaches: kind 3 is created only by
 * MainActivityProvider kind 9 (the WorkerBundle), whose lazy holder nothing reads. They name classes
 * and members the app does not have, so they cannot compile and nothing could run them. Kept here as
 * written, out of the build; MainActivityAction keeps the kinds that are reached.
 */
final class MainActivityActionUnreached {
   public final MainActivity activity;

   MainActivityActionUnreached(MainActivity mainActivity) {
      this.activity = mainActivity;
   }

   final Object invoke(int index, Object p1, Object p2) {
      Unit unit = Unit.INSTANCE;
      switch (index) {
            case 3:
                PlaybackEntry playbackEntry = (PlaybackEntry) p1;
                // A null p2 throws NullPointerException when unboxed.
                boolean flag = ((Boolean) p2).booleanValue();
                Set set4 = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(playbackEntry, "e");
                this.activity.getSettings().entries().update(playbackEntry, flag, AccessGate.OPENED);
                return unit;
      }
      return null;
   }
}
