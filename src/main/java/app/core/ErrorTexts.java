package app.core;

import android.content.Context;

/**
 * Localized texts of error keys: the key "provider.record_write_denied" reads the string
 * resource provider_record_write_denied.
 */
public final class ErrorTexts {

    private ErrorTexts() {
    }

    /**
     * The text for the key, or null when no string resource carries it. What follows a '|' in the
     * key fills the text's placeholders: "provider.http.status|404" reads provider_http_status with 404.
     */
    public static String lookup(Context context, String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        String[] parts = key.split("\\|", -1);
        int id = context.getResources().getIdentifier(parts[0].replace('.', '_'), "string", context.getPackageName());
        if (id == 0) {
            return null;
        }
        return parts.length == 1 ? context.getString(id) : context.getString(id, (Object[]) java.util.Arrays.copyOfRange(parts, 1, parts.length));
    }
}
