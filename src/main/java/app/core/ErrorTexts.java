package app.core;

import android.content.Context;

/**
 * Localized texts of error keys: the key "provider.record_write_denied" reads the string
 * resource provider_record_write_denied.
 */
public final class ErrorTexts {

    private ErrorTexts() {
    }

    /** The text for the key, or null when no string resource carries it. */
    public static String lookup(Context context, String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        int id = context.getResources().getIdentifier(key.replace('.', '_'), "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
