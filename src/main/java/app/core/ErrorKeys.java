package app.core;

import android.content.Context;

/**
 * Texts of the app's messages.
 */
public final class ErrorKeys {
    private ErrorKeys() {
    }

    /** The string resource, formatted with args when there are any. */
    public static String getString(Context context, int resId, Object... args) {
        return args.length == 0 ? context.getString(resId) : context.getString(resId, args);
    }

    /** Whether a form's address is an absolute http or https address with a host. */
    public static boolean isValidUrl(String text) {
        return AppInitializer.isHttpUrl(text);
    }
}
