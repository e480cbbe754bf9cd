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
 * Media3's bundled extractors adapter (sniffs the stream with each extractor and keeps the first
 * that matches), as it stood in MultiTask: a copy of library code that stays in pending/ and is
 * not built.
 */
public final class ExtractorSelector {
    public final int kind;
    public Object source;
    public Object target;
    public Object helper;

    /** source is the extractor factory; the chosen extractor goes to target, the input to helper. */
    public ExtractorSelector(ExtractorFactory factory) {
        this.kind = 0;
        this.source = factory;
    }

    public void selectExtractor(DataReader reader, Uri uri, Map<String, List<String>> map, long j, long j2, ExtractorSink sink) throws UnsupportedStreamException {
        StreamInput input = new StreamInput(reader, j, j2);
        this.helper = input;
        // The input is replaced on every call, but choosing and initialising the extractor happen
        // only once.
        if (this.target != null) {
            return;
        }
        StreamExtractor[] extractors = ((ExtractorFactory) this.source).createExtractors(uri, map);
        ListCollector failures = ImmutableLists.withExpectedSize(extractors.length);
        // A lone extractor is taken without sniffing.
        if (extractors.length == 1) {
            this.target = extractors[0];
        } else {
            int length = extractors.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                StreamExtractor extractor = extractors[i];

                // The first extractor whose sniff succeeds wins. Too little data counts as no
                // match and adds no failure reasons.
                try {
                    boolean sniffed = extractor.sniff(input);
                    if (sniffed) {
                        this.target = extractor;
                        break;
                    }
                    failures.addAll(extractor.sniffFailures());
                } catch (EOFException e) {
                    // too little data to sniff; try the next extractor
                } finally {
                    // Sniffing must not move the read position unless the extractor is kept. The
                    // peek buffer is rewound before the next extractor tries.
                    Preconditions.checkState(this.target != null || input.position == j);
                    input.bufferPosition = 0;
                }
                i++;
            }
            // When no extractor matched, the message lists every extractor name, and the collected
            // sniff failures go with the exception.
            if (this.target == null) {
                String strConcat = "None of the available extractors (" + new TextJoiner(", ").join(ListTransforms.transform(ImmutableLists.copyOf(extractors), new NameFunction(0))) + ") could read the stream.";
                uri.getClass();
                throw new UnsupportedStreamException(strConcat, failures.build());
            }
        }
        ((StreamExtractor) this.target).init(sink);
    }

    public long getPosition() {
        StreamInput input = (StreamInput) this.helper;
        // This is -1 until selectExtractor has created an input.
        if (input != null) {
            return input.position;
        }
        return -1L;
    }

}
