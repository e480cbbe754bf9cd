/*
 * Turns a Throwable into user-facing text or a stable key. getErrorMessage uses a fixed busy text
 * for BusyException. Otherwise it looks up getErrorKey's key in ErrorTexts and falls back to the
 * raw key. getErrorKey tries the exception's own key or message, then scans the cause chain for
 * storage-full failures, and finally returns a settings key. The describe overloads and
 * getServerErrorMessage just delegate.
 */
package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteFullException;

import bg.orbit.tv.R;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ErrorMessages {
    /**
     * The recording editor's message for a refusal that carries its cause key (an ErrorException's
     * kind), by key.
     */
    public static final java.util.Map<String, Integer> BY_KEY = kotlin.collections.MapsKt.mapOf(
            new kotlin.Pair("channel_not_cached", R.string.recording_channel_not_cached),
            new kotlin.Pair("recording_conflict", R.string.recording_conflict),
            new kotlin.Pair("recording_overlap", R.string.recording_overlap),
            new kotlin.Pair("invalid_recording", R.string.recording_invalid));

    public static String getErrorMessage(Context context, Throwable th) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(th, "error");
        Integer valueOf = null;
        BusyException bh = th instanceof BusyException ? (BusyException) th : null;
        if (bh != null) {
            // retryable selects the backup variant of the busy text.
            valueOf = bh.retryable ? Integer.valueOf(R.string.edit_busy_backup) : Integer.valueOf(R.string.edit_busy);
        }
        if (valueOf != null) {
            String string = context.getString(((Number) valueOf).intValue());
            if (string != null) {
                return string;
            }
        }
        String localized = ErrorTexts.lookup(context, getErrorKey(th));
        // When the lookup returns null, the key itself is shown, and getErrorKey is computed a
        // second time for that fallback.
        return localized == null ? getErrorKey(th) : localized;
    }

    public static String getErrorKey(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "error");
        // A ProviderException uses its message as the key, or "provider.generic" when the message
        // is null.
        if (th instanceof ProviderException) {
            String message = th.getMessage();
            return message != null ? message : "provider.generic";
        }
        // The kind's key is also what BY_KEY is indexed by.
        if (th instanceof ErrorException) {
            return ((ErrorException) th).kind.getKey();
        }
        if (th instanceof ProviderException) {
            String message = th.getMessage();
            return message != null ? message : "provider.generic";
        }
        // An IllegalArgumentException counts only when its message starts with "provider." or
        // "core.", matched case-sensitively. A null message is read as empty, fails both prefixes
        // and falls through to the cause scan.
        if (th instanceof IllegalArgumentException) {
            String message = th.getMessage();
            if (message == null) {
                message = "";
            }
            if (StringsKt.startsWith(message, "provider.", false) || StringsKt.startsWith(message, "core.", false)) {
                return th.getMessage();
            }
        }
        // Walks the exception and its causes, at most 8 in total, so a very long or cyclic cause
        // chain still ends. The walk also stops at the first null cause. Example: an
        // SQLiteFullException wrapped two levels deep gives "provider.storage_full".
        Iterator it = kotlin.sequences.SequencesKt.take(kotlin.sequences.SequencesKt.generateSequence(th, cause -> cause.getCause()), 8).iterator();
        while (it.hasNext()) {
            Throwable th2 = (Throwable) it.next();
            if ((th2 instanceof LogClearFailure) || (th2 instanceof SQLiteFullException)) {
                return "provider.storage_full";
            }
        }
        // Returned when nothing more specific matched.
        return "provider.check_settings";
    }

    /** The viewer's text for an error; the same as getErrorMessage. */
    public static String describe(Context context, Throwable error) {
        return getErrorMessage(context, error);
    }

    /** The error's key, as log lines name it. */
    public static String describe(Throwable error) {
        return getErrorKey(error);
    }

    /** The text for an account server's error code. */
    public static String getServerErrorMessage(Context context, String code) {
        return HttpUtils.serverErrorMessage(context, code);
    }
}
