package app.core;

import androidx.media3.common.MediaItem;
import okhttp3.Headers;
import okhttp3.Handshake;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.CoroutineContext;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.widget.EdgeEffect;
import androidx.media3.common.Player;
import bg.orbit.tv.R;
import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import com.google.common.base.Preconditions;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlin.collections.builders.ListBuilder;
import kotlin.coroutines.Continuation;

/**
 * Media3's command-set intersection (media3-session's MediaUtils) and FLAC seek-table reading, as the app carried them in HttpUtils; the app plays through the real Media3, so this copy stays in pending/ and is not built.
 */
public final class Media3UtilCopy {
    /**
     * Keeps only the keys present in both policies. When either policy is null the result is
     * EMPTY.
     */
    public static Policy intersectSelections(Policy policy, Policy policy2) {
        if (policy != null) {
            FlagSet flags = policy.flags;
            if (policy2 != null) {
                SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
                for (int i = 0; i < flags.flags.size(); i++) {
                    if (policy2.contains(flags.keyAt(i))) {
                        int key = flags.keyAt(i);
                        Preconditions.checkArgument(!false);
                        sparseBooleanArray.append(key, true);
                    }
                }
                Object empty = Policy.EMPTY;
                Preconditions.checkArgument(!false);
                FlagSet flagSet = new FlagSet(sparseBooleanArray);
                return new Policy(flagSet);
            }
        }
        return Policy.EMPTY;
    }

    /**
     * Skips one byte, then reads a 24-bit byte length. Each point takes 18 bytes: an 8-byte sample
     * number, an 8-byte offset and 2 skipped bytes. A length of 54 gives 3 points.
     */
    public static SeekTableHolder parseSeekTable(ByteReader reader) {
        reader.skip(1);
        int length = reader.readUnsignedInt24();
        long end = (long) reader.position + length;
        int count = length / 18;
        long[] sampleNumbers = new long[count];
        long[] offsets = new long[count];
        for (int i = 0; i < count; i++) {
            long sampleNumber = reader.readLong();
            // A sample number of -1 ends the table early, and both arrays are cut to the points
            // read so far.
            if (sampleNumber == -1L) {
                sampleNumbers = Arrays.copyOf(sampleNumbers, i);
                offsets = Arrays.copyOf(offsets, i);
                break;
            }
            sampleNumbers[i] = sampleNumber;
            offsets[i] = reader.readLong();
            reader.skip(2);
        }
        // Always lands on the end of the block, so bytes after an early stop, or a length that is
        // not a multiple of 18, are skipped.
        reader.skip((int) (end - reader.position));
        return new SeekTableHolder(10, sampleNumbers, offsets);
    }
}
