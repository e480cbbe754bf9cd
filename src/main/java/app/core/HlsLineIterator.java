package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.metrics.LogSessionId;
import android.net.Uri;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Surface;
import android.view.View;
import bg.orbit.tv.R;
import java.time.ZoneId;
import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import com.google.common.base.Preconditions;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

/**
 * Media3's HLS playlist line iterator (queued lines, then the reader's non-blank lines), as it
 * stood in MultiTask (kind 12): a copy of library code that stays in pending/ and is not built.
 */
public final class HlsLineIterator {
    public final int kind;
    public Object source;
    public Object target;
    public Object helper;

    /**
     * helper holds the one-line lookahead used by hasNextLine and nextLine, and it starts null.
     */
    public HlsLineIterator(ArrayDeque pending, BufferedReader reader) {
        this.kind = 12;
        this.target = pending;
        this.source = reader;
    }

    public boolean hasNextLine() throws IOException {
        ArrayDeque<String> arrayDeque = (ArrayDeque) this.target;
        String string = (String) this.helper;
        // A non-null helper is an unread lookahead, so repeated calls consume nothing. Queued
        // lines come first and are returned as queued; reader lines are trimmed, and blank ones
        // are skipped.
        if (string == null) {
            if (!arrayDeque.isEmpty()) {
                String strPoll = arrayDeque.poll();
                strPoll.getClass();
                this.helper = strPoll;
                return true;
            }
            do {
                String strReadLine = ((BufferedReader) this.source).readLine();
                this.helper = strReadLine;
                // At the end of the reader input, helper is left null and false is returned.
                if (strReadLine == null) {
                    return false;
                }
                string = strReadLine.trim();
                this.helper = string;
            } while (string.isEmpty());
        }
        return true;
    }

    public String nextLine() throws IOException {
        if (!hasNextLine()) {
            throw new NoSuchElementException();
        }
        // The lookahead is consumed here, so the next call fetches a new line.
        String string = (String) this.helper;
        this.helper = null;
        return string;
    }

}
