package app.core;

import android.content.pm.PackageInfo;
import android.content.pm.SigningInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Insets;
import android.media.metrics.LogSessionId;
import android.util.Base64;

import java.util.stream.IntStream;
import java.util.stream.IntStream$VivifiedWrapper;

import java.util.ArrayList;

public final class MiscAdapters implements FourCcMatcher, LongProvider, Transform, ActionConsumer, ValueCallback {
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
     * unit separately. Both are converted to the desugared IntStream type.
     */
    public static IntStream codePointStream(CharSequence charSequence) {
        return IntStream$VivifiedWrapper.convert(charSequence.codePoints());
    }

    public static int insetsTop(Insets insets) {
        return insets.top;
    }

    public static IntStream charStream(CharSequence charSequence) {
        return IntStream$VivifiedWrapper.convert(charSequence.chars());
    }

    public static int insetsRight(Insets insets) {
        return insets.right;
    }

    public static int insetsBottom(Insets insets) {
        return insets.bottom;
    }

    /**
     * True when the values match either of two fixed sets. In each set the textStart test is
     * skipped when chunkId is 2.
     */
    @Override public boolean matchesFourCc(int chunkId, int cls, int headerSize, int dataOffset, int textStart) {
        boolean firstMatch;
        if (cls != 67 || headerSize != 79 || dataOffset != 77 || (textStart != 77 && chunkId != 2)) {
            firstMatch = false;
        } else {
            firstMatch = true;
        }
        if (firstMatch || ((cls == 77 && headerSize == 76 && dataOffset == 76 && (textStart == 84 || chunkId == 2)) || false)) {
            return true;
        }
        return false;
    }

    @Override public void accept(Object obj) {
        ((TimelineHandle) obj).callback.release();
    }

    @Override public Object apply(Object obj) {
        // Only contexts with at least one event are returned; distinct keeps a context with many
        // events from repeating.
        Cursor query = ((SQLiteDatabase) obj).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
        try {
            ArrayList l = new ArrayList();
            while (query.moveToNext()) {
                TaggedHolder builder = TransportContext.builder();
                builder.setBackendName(query.getString(1));
                builder.tertiary = PriorityMapping.fromValue(query.getInt(2));
                String string = query.getString(3);
                // A null extras column stays null; otherwise it is Base64 decoded with flags 0.
                byte[] decode = string == null ? null : Base64.decode(string, 0);
                builder.secondary = decode;
                l.add(builder.build());
            }
            query.close();
            return l;
        } catch (Throwable th) {
            query.close();
            throw th;
        }
    }

    @Override public void accept2(Object player) {
        ((PlayerListener) player).onSeekCompleted();
    }

    @Override public Long getLong(int retryCount) {
        // Delays double per retry: retry 0 waits 2000 ms, 1 waits 4000 and 2 waits 8000. Any other
        // count, negatives included, yields null.
        long[] backoffDelaysMs = {2000, 4000, 8000};
        if (retryCount < 0 || retryCount >= 3) {
            return null;
        }
        return (Long) backoffDelaysMs[retryCount];
    }
}
