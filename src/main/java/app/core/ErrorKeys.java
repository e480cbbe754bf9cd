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

    /**
     * A film title as the stem of a kept subtitle's file name: characters that file systems refuse
     * (path separators, reserved punctuation, control characters) become '_', surrounding spaces
     * and dots go, and the stem is cut to 100 characters. A title with nothing left reads as
     * "subtitle".
     */
    public static String sanitize(String title) {
        StringBuilder stem = new StringBuilder(title.length());
        for (int i = 0; i < title.length(); i++) {
            char c = title.charAt(i);
            stem.append(c < ' ' || c == 0x7f || "/\\:*?\"<>|".indexOf(c) >= 0 ? '_' : c);
        }
        String trimmed = stem.toString().trim();
        int start = 0;
        int end = trimmed.length();
        while (start < end && trimmed.charAt(start) == '.') {
            start++;
        }
        while (end > start && (trimmed.charAt(end - 1) == '.' || trimmed.charAt(end - 1) == ' ')) {
            end--;
        }
        String result = trimmed.substring(start, end);
        if (result.length() > 100) {
            result = result.substring(0, 100).trim();
        }
        return result.isEmpty() ? "subtitle" : result;
    }

    /** Whether a form's address is an absolute http or https address with a host. */
    public static boolean isValidUrl(String text) {
        return AppInitializer.isHttpUrl(text);
    }
}
