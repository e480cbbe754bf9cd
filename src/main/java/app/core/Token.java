package app.core;

import android.content.Context;
import android.os.Build;

/**
 * What the device reports about itself to the backend: its system, e.g. "Android 14 (API 34)".
 */
public final class Token {
    public final String value;

    public Token(String value) {
        this.value = value;
    }

    public static Token of(Context context) {
        return new Token("Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")");
    }
}
