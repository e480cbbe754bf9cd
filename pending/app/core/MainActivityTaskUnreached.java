package app.core;

import bg.orbit.tv.MainActivity;

import java.util.LinkedHashSet;

/**
 * MainActivityTask's kinds that no code in the app creates (no "new MainActivityTask(KIND, ...)" with these kinds anywhere):
 * they name members the app does not have, so they cannot compile and nothing could run them.
 * Kept here as written, out of the build; MainActivityTask keeps the kinds that are created.
 */
final class MainActivityTaskUnreached {
   final Object call(int taskId, MainActivity activity) {
      switch (taskId) {
         case 20:
            {
               LinkedHashSet set = MainActivity.preserveKeys;
               return activity.getSettings().getPending();
            }
      // (end of moved kinds)
      }
      return null;
   }
}
