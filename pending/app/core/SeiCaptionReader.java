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
 * Media3's SEI caption reader (SeiReader) as it stood in MultiTask (kind 29): a copy of library
 * code that stays in pending/ and is not built.
 */
public final class SeiCaptionReader {
    public final int kind;
    public Object source;
    public Object target;
    public Object helper;

    public SeiCaptionReader(List formats) {
        this.kind = 29;
        this.source = formats;
        // There is one output slot per format, filled by initCaptionTracks in the same order as
        // formats.
        this.target = new SampleSink[formats.size()];
        SeiQueue queue = new SeiQueue(new ReaderCallback(16, this));
        this.helper = queue;
        queue.setCapacity(3);
    }

    public void handleDataPacket(long timestamp, BitReader p) {
        // Nine bytes cover the 4-byte start code, the 4-byte identifier and the 1-byte type.
        if (p.bytesLeft() < 9) {
            return;
        }
        int startCode = p.readInt();
        int identifier = p.readInt();
        int typeCode = p.readUnsignedByte();
        // start code 0x1B2, identifier "GA94", caption data type 3
        if (startCode != 434 || identifier != 1195456820 || typeCode != 3) {
            return;
        }
        ((SeiQueue) this.helper).add(timestamp, p);
    }

    public void initCaptionTracks(TrackProvider trackProvider, TrackIdGenerator idGenerator) {
        SampleSink[] outputs = (SampleSink[]) this.target;
        // Outputs are created in format order, with one new id per format.
        for (int i = 0; i < outputs.length; i++) {
            idGenerator.generateNewId();
            idGenerator.checkInitialized();
            SampleSink output = trackProvider.track(idGenerator.trackId, 3);
            TrackFormat format = (TrackFormat) ((List) this.source).get(i);
            String str = format.sampleMime;
            // Only CEA-608 and CEA-708 MIME types are accepted; any other type fails the call.
            Preconditions.checkArgument("application/cea-608".equals(str) || "application/cea-708".equals(str), "Invalid closed caption MIME type provided: %s", str);
            TrackFormatBuilder builder = new TrackFormatBuilder();
            idGenerator.checkInitialized();
            builder.id = idGenerator.formatId;
            builder.containerMimeType = MimeTypeHelper.normalize("video/mp2t");
            builder.sampleMimeType = MimeTypeHelper.normalize(str);
            builder.selectionFlags = format.selectionFlags;
            builder.language = format.language;
            builder.accessibilityChannel = format.accessibilityChannel;
            builder.initializationData = format.initializationData;
            FormatOutputs.publish(builder, output);
            outputs[i] = output;
        }
    }

}
