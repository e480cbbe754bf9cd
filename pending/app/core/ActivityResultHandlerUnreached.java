package app.core;

import android.net.Uri;

import bg.orbit.tv.MainActivity;

import java.util.LinkedHashSet;

/**
 * ActivityResultHandler's result codes that no code in the app registers (no "new ActivityResultHandler(CODE, ...)"
 * with these codes anywhere): they name classes the app does not have, so they cannot compile and
 * nothing could run them. Kept here as written, out of the build.
 */
final class ActivityResultHandlerUnreached {
    MainActivity activity;

    public void accept4(int code, Object input) {
        switch (code) {
            case 11:
                {
                    MainActivity activity = this.activity;
                    Uri uri = (Uri) input;
                    LinkedHashSet keys = MainActivity.preserveKeys;
                    if (uri != null) {
                        activity.runInBackground(new UriTask(activity, uri, 1), new MainActivityCallback(9, activity),
                                new MainActivityCallback(10, activity));
                    }
                    return;
                }
      // (end of moved kinds)
        }
    }
}
