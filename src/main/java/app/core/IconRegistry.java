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

    /** The string resource id, formatted with args when there are any. */
    public static String getString(Context context, int id, Object... args) {
        return args.length == 0 ? context.getString(id) : context.getString(id, args);
    }
}
