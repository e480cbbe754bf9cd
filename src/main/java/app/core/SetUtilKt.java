package app.core;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/** Access to the subtitle files the app keeps for its streams. */
public final class SetUtilKt {
    private SetUtilKt() {
    }

    /**
     * Marks the kept or selected subtitle file that a subtitle-file URL names as just used, so that
     * the clean-up of the selected files, which keeps the newest, keeps it while a stream uses it.
     */
    public static void grantAccess(Context context, String url) {
        Uri uri = Uri.parse(url);
        String id = uri.getHost();
        if (!"subtitle-file".equals(uri.getScheme()) || id == null) {
            return;
        }
        for (String dir : new String[]{"kept-subtitle-files", "selected-subtitles"}) {
            File file = new File(new File(context.getFilesDir(), dir), id);
            if (file.isFile()) {
                file.setLastModified(System.currentTimeMillis());
            }
        }
    }
}
