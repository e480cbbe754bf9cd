package app.core;

import android.content.Context;

/**
 * What kind of device the app runs on.
 */
public final class DeviceChecks {
    /** A television (a leanback device), where scrolling text is moved by marquee. */
    public static boolean isTelevision(Context context) {
        return context.getPackageManager().hasSystemFeature("android.software.leanback");
    }
}
