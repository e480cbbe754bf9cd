/*
 * Gathers small static adapters that read platform values such as inset edges, signing info and
 * character streams. It also implements two callback contracts: accept releases the callback held
 * by a timeline handle, and getLong maps a retry count to a backoff delay.
 */
package app.core;

import android.content.pm.PackageInfo;
import android.content.pm.SigningInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Insets;
import android.media.metrics.LogSessionId;
import android.util.Base64;

import java.util.stream.IntStream;

import java.util.ArrayList;

public final class MiscAdapters implements LongProvider, ValueCallback {
    public static int insetsLeft(Insets insets) {
        return insets.left;
    }

    public static SigningInfo getSigningInfo(PackageInfo info) {
        return info.signingInfo;
    }

    public static LogSessionId noLogSessionId() {
        return LogSessionId.LOG_SESSION_ID_NONE;
    }

    /**
     * Yields code points, so a surrogate pair gives one value; charStream below gives each UTF-16
     * unit separately.
     */
    public static IntStream codePointStream(CharSequence charSequence) {
        return charSequence.codePoints();
    }

    public static int insetsTop(Insets insets) {
        return insets.top;
    }

    public static IntStream charStream(CharSequence charSequence) {
        return charSequence.chars();
    }

    public static int insetsRight(Insets insets) {
        return insets.right;
    }

    public static int insetsBottom(Insets insets) {
        return insets.bottom;
    }

    @Override public void accept(Object obj) {
        ((TimelineHandle) obj).callback.release();
    }

    @Override public Long getLong(int retryCount) {
        // The delay doubles each retry: 0 gives 2000 ms, 1 gives 4000 ms and 2 gives 8000 ms.
        long[] backoffDelaysMs = {2000, 4000, 8000};
        // Negative counts and counts of 3 or more give null, meaning no delay is offered.
        if (retryCount < 0 || retryCount >= 3) {
            return null;
        }
        return (Long) backoffDelaysMs[retryCount];
    }
}
