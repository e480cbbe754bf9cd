package app.core;

import android.content.Context;

/**
 * The text a source's stored error shows: the localized text when the error is a known error key
 * (such as "provider.http.invalid_response"), else the stored text itself.
 */
public final class ErrorFormatter {

    private ErrorFormatter() {
    }

    public static String format(Context context, String error) {
        String text = ErrorTexts.lookup(context, error);
        return text != null ? text : error;
    }
}
