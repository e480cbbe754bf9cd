package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.metrics.LogSessionId;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.Pair;

import bg.orbit.tv.MainActivity;

import java.util.Collections;
import java.util.Objects;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.Hn;
import app.core.MJ;
import app.core.Yr;
import app.core.ar;
import app.core.k00;
import app.core.ol;
import app.core.t5;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.Regex;
import com.google.common.base.Preconditions;
import okhttp3.internal.http.HttpMethod;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/**
 * Media3's TTML subtitle (ChannelTaskHolder's cue-index kind: event times, cues at a time); the app uses the real library, so this copy stays in pending/ and is not built.
 */
public final class Media3TtmlSubtitleCopy {
    /** The kind as it stood in ChannelTaskHolder. */
    static final class ChannelTaskHolder implements TrackIndex {
    public Object filter;
    public Object source;
    public Object lookup;
    public Object sink;
    public Object index;

    public ChannelTaskHolder(CueIndex cueIndex, HashMap styles, HashMap regions, HashMap images) {
        this.filter = cueIndex;
        this.sink = regions;
        this.index = images;
        this.source = Collections.unmodifiableMap(styles);
        // TreeSet removes duplicate times and sorts them ascending, so the array below is sorted
        // and can be binary searched.
        TreeSet times = new TreeSet();
        int position = 0;
        cueIndex.collectTimes(times, false);
        long[] eventTimes = new long[times.size()];
        Iterator iterator = times.iterator();
        while (iterator.hasNext()) {
            eventTimes[position] = (Long) iterator.next();
            position++;
        }
        this.lookup = eventTimes;
    }

    @Override
    public final int getSampleCount() {
        return ((long[]) this.lookup).length;
    }

    /**
     * Returns -1 when the search result falls past the last event time.
     */
    @Override
    public final int indexForTimeUs(long timeUs) {
        long[] eventTimes = (long[]) this.lookup;
        int searchIndex = MediaUtil.binarySearch(eventTimes, timeUs, false);
        if (searchIndex < eventTimes.length) {
            return searchIndex;
        }
        return -1;
    }

    @Override
    public final long timeUsForIndex(int eventIndex) {
        // No bounds check: an index outside 0..getSampleCount()-1 throws
        // ArrayIndexOutOfBoundsException.
        return ((long[]) this.lookup)[eventIndex];
    }

    /**
     * Image cues come first, in cue order. Text cues follow in key order from the TreeMap.
     */
    @Override
    public final List samplesAt(long timeUs) {
        char c;
        CueIndex cueIndex = (CueIndex) this.filter;
        Map styles = (Map) this.source;
        HashMap regions = (HashMap) this.sink;
        HashMap images = (HashMap) this.index;
        ArrayList cues = new ArrayList();
        cueIndex.collectCues(timeUs, cueIndex.timeline, cues);
        TreeMap orderedCues = new TreeMap();
        cueIndex.collectStyles(timeUs, false, cueIndex.timeline, orderedCues);
        cueIndex.collectRegions(timeUs, styles, regions, cueIndex.timeline, orderedCues);
        ArrayList result = new ArrayList();
        int count = cues.size();
        int position = 0;
        while (position < count) {
            Pair pair = (Pair) cues.get(position);
            position++;
            String imageData = (String) images.get(pair.second);
            if (imageData != null) {
                byte[] bytes = Base64.decode(imageData, 0);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                CueStyle cueArea = (CueStyle) regions.get(pair.first);
                // An image cue whose region is missing from regions throws here.
                cueArea.getClass();
                float areaPosition = cueArea.position;
                float line = cueArea.line;
                int lineAnchor = cueArea.lineAnchor;
                float size = cueArea.size;
                float bitmapHeight = cueArea.bitmapHeight;
                int windowColor = cueArea.windowColor;
                result.add(new Hn(null, null, null, bitmap, line, 0, lineAnchor, areaPosition, 0, Integer.MIN_VALUE, -3.4028235E38f, size, bitmapHeight, false, -16777216, windowColor, 0.0f, 0));
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) orderedCues.entrySet()) {
            CueStyle cueArea = (CueStyle) regions.get(entry.getKey());
            cueArea.getClass();
            CueBuilder cueBuilder = (CueBuilder) entry.getValue();
            CharSequence charSequence = cueBuilder.text;
            charSequence.getClass();
            SpannableStringBuilder text = (SpannableStringBuilder) charSequence;
            // Marker spans are cut out of the text before whitespace is normalized.
            for (DeleteTextSpan marker : (DeleteTextSpan[]) text.getSpans(0, text.length(), DeleteTextSpan.class)) {
                text.replace(text.getSpanStart(marker), text.getSpanEnd(marker), (CharSequence) "");
            }
            // collapse runs of spaces into one
            int start = 0;
            while (true) {
                c = ' ';
                if (start >= text.length()) {
                    break;
                }
                if (text.charAt(start) == ' ') {
                    int runStart = start + 1;
                    int runEnd = runStart;
                    while (runEnd < text.length() && text.charAt(runEnd) == ' ') {
                        runEnd++;
                    }
                    int extra = runEnd - runStart;
                    if (extra > 0) {
                        text.delete(start, extra + start);
                    }
                }
                start++;
            }
            // With runs collapsed, at most one space can sit at each edge or next to a newline.
            // For example, "  a  \n  b " becomes "a\nb".
            if (text.length() > 0 && text.charAt(0) == ' ') {
                text.delete(0, 1);
            }
            for (int k = 0; k < text.length() - 1; k++) {
                if (text.charAt(k) == '\n' && text.charAt(k + 1) == ' ') {
                    text.delete(k + 1, k + 2);
                }
            }
            if (text.length() > 0 && text.charAt(text.length() - 1) == ' ') {
                text.delete(text.length() - 1, text.length());
            }
            int k = 0;
            while (k < text.length() - 1) {
                if (text.charAt(k) == c && text.charAt(k + 1) == '\n') {
                    text.delete(k, k + 1);
                }
                k++;
                c = ' ';
            }
            if (text.length() > 0 && text.charAt(text.length() - 1) == '\n') {
                text.delete(text.length() - 1, text.length());
            }
            float line = cueArea.line;
            int lineType = cueArea.lineType;
            cueBuilder.line = line;
            cueBuilder.lineType = lineType;
            cueBuilder.lineAnchor = cueArea.lineAnchor;
            cueBuilder.position = cueArea.position;
            cueBuilder.size = cueArea.size;
            float textSize = cueArea.textSize;
            int verticalType = cueArea.verticalType;
            cueBuilder.textSize = textSize;
            cueBuilder.verticalType = verticalType;
            cueBuilder.windowColor = cueArea.windowColor;
            result.add(cueBuilder.build());
        }
        return result;
    }
}
}
