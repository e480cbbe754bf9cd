package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteFullException;

import bg.orbit.tv.R;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ErrorMessages {
    /**
     * A BusyException maps to a fixed resource string. Other errors are looked up by key, and the
     * raw key is returned when no localized text exists.
     */
    public static String getErrorMessage(Context context, Throwable th) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(th, "error");
        Integer valueOf = null;
        BusyException bh = th instanceof BusyException ? (BusyException) th : null;
        if (bh != null) {
            // Retryable busy errors get the backup wording.
            valueOf = bh.retryable ? Integer.valueOf(R.string.edit_busy_backup) : Integer.valueOf(R.string.edit_busy);
        }
        if (valueOf != null) {
            String string = context.getString(((Number) valueOf).intValue());
            if (string != null) {
                return string;
            }
        }
        String localized = ErrorTexts.lookup(context, getErrorKey(th));
        return localized == null ? getErrorKey(th) : localized;
    }

    public static String getErrorKey(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "error");
        if (th instanceof ProviderMessageException) {
            String message = th.getMessage();
            return message != null ? message : "provider.generic";
        }
        if (th instanceof ErrorException) {
            return ((ErrorException) th).reason.getKey();
        }
        if (th instanceof ProviderException) {
            String message = th.getMessage();
            return message != null ? message : "provider.generic";
        }
        if (th instanceof IllegalArgumentException) {
            String message = th.getMessage();
            if (message == null) {
                message = "";
            }
            // Only messages already shaped as keys, with a "provider." or "core." prefix, are
            // returned. Other IllegalArgumentExceptions fall through to the cause scan.
            if (StringsKt.startsWith(message, "provider.", false) || StringsKt.startsWith(message, "core.", false)) {
                return th.getMessage();
            }
        }
        // A LogClearFailure or SQLiteFullException among the scanned throwables maps to
        // storage_full. Otherwise check_settings is the fallback.
        Iterator it = SequencesKt.O(SequencesKt.M(th, new CauseFunction(22)), 8).iterator();
        while (it.hasNext()) {
            Throwable th2 = (Throwable) it.next();
            if ((th2 instanceof LogClearFailure) || (th2 instanceof SQLiteFullException)) {
                return "provider.storage_full";
            }
        }
        return "provider.check_settings";
    }
}
