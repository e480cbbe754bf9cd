package app.core;

import bg.orbit.tv.MainActivity;

import java.util.LinkedHashSet;

/**
 * MainActivityTask3's kinds that no code in the app creates: kind 6 (no "new MainActivityTask3(..., 6)" anywhere)
 * and kind 11, which only kind 6 creates. They name members the app does not have, so they cannot
 * compile and nothing could run them. Kept here as written, out of the build.
 */
final class MainActivityTask3Unreached {
   final Object call(int taskId, MainActivity activity, Channel entry) {
      switch(taskId) {
      case 11: {
         LinkedHashSet keys = MainActivity.KEY_SET;
         AppComponent settings = activity.getSettings();
         String detailKey = entry.getId();
         return settings.getHistory().update(detailKey);
      }
      case 6:
         MainActivity.syncHistory(activity, new MainActivityTask3(activity, entry, 11));
         break;
      // (end of moved kinds)
      }
      return null;
   }
}
