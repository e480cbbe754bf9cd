package app.core;

import android.content.Context;
import android.os.Process;

/**
 * Small context helpers the screens and services share.
 */
public final class IconRegistry {

    /** 0 when the app holds the permission, -1 when it does not. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
