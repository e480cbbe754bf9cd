package app.core;

import okhttp3.Protocol;
import okio.ByteString;
import okio.Buffer;
import kotlin.text.Charsets;
import okhttp3.Authenticator;
import okhttp3.OkHttpClient;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.util.Xml;
import java.util.Objects;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;
import kotlin.Unit;
import kotlin.ranges.IntRange;
import app.core.r60;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import kotlin.Pair;
import kotlin.collections.builders.ListBuilder;
import kotlin.jvm.internal.Intrinsics;
import com.google.common.base.Preconditions;
import kotlin.ExceptionsKt;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;

/**
 * Media3's AC-4 header reading and writing (Ac4Util) and its bundle list helpers, as the app carried them; the app plays through the real Media3, so this copy stays in pending/ and is not built.
 */
public final class Ac4HeaderCopy {
    /**
     * Indexed by the 4-bit code read in parseAudioHeader. Entry 13 is the only one used at 44100.
     */
    public static final int[] frameSizeTable = {
        2002,2000,1920,1601,1600,1001,1000,960,
        800,800,480,400,400,2048
    };

    /**
     * Returns the sample rate, the frame size and the frameSizeTable value, which is 0 when the
     * rate and code have no entry.
     */
    public static IntTriple parseAudioHeader(BitReader dg) {
        int syncWord = dg.readBits(16);
        int number = dg.readBits(16);
        int i;

        // A 16-bit size of 65535 escapes to a 24-bit size, and the overhead added grows from 4 to
        // 7. Example: 1000 gives 1004, and an escaped 70000 gives 70007.
        if (number == 65535) {
            number = dg.readBits(24);
            i = 7;
        } else {
            i = 4;
        }

        int frameSize = number + i;
        // Frames with this sync word add 2 more to the size.
        if (syncWord == 44097) {
            frameSize += 2;
        }

        // A 2-bit value of 3 is followed by 2-bit groups, each with a continuation bit, and all of
        // them are skipped.
        if (dg.readBits(2) == 3) {
            do {
                dg.readBits(2);
            } while (dg.readBit());
        }

        int sequenceCounter = dg.readBits(10);
        if (dg.readBit() && dg.readBits(3) > 0) {
            dg.skipBits(2);
        }

        int sampleRate = dg.readBit() ? 48000 : 44100;
        int number3 = dg.readBits(4);
        int i2;
        // At 44100 only code 13 has a table entry, and at 48000 codes 0 to 13 do. Anything else
        // yields 0.
        if (sampleRate == 44100 && number3 == 13) {
            i2 = frameSizeTable[number3];
        } else if (sampleRate == 48000 && number3 < 14) {
            i2 = frameSizeTable[number3];
            // Some frame rates alternate their sample count over a five-frame sequence.
            int i3 = sequenceCounter % 5;
            // Example: code 8 at 48000 starts from 800 and becomes 801 when the counter modulo 5
            // is 1, 2, 3 or 4.
            if (i3 == 1 || i3 == 3) {
                if (number3 == 3 || number3 == 8) {
                    i2++;
                }
            } else if (i3 == 2) {
                if (number3 == 8 || number3 == 11) {
                    i2++;
                }
            } else if (i3 == 4) {
                if (number3 == 3 || number3 == 8 || number3 == 11) {
                    i2++;
                }
            }
        } else {
            i2 = 0;
        }

        return new IntTriple(sampleRate, frameSize, i2);
    }

    public static void parseSpecificInfo(BitReader dg, AudioHeaderInfo d) throws r60 {
        int i = dg.readBits(5);
        dg.skipBits(2);
        if (dg.readBit()) {
            dg.skipBits(5);
        }
        // Values 7 to 10 carry one extra bit.
        if (i >= 7 && i <= 10) {
            dg.skipBit();
        }
        if (dg.readBit()) {
            int i2 = dg.readBits(3);
            // Only the first qualifying value is kept. level must still be -1, i within 0 to 15
            // and the 3-bit value 0 or 1.
            if (d.level == -1) {
                if (i >= 0 && i <= 15 && (i2 == 0 || i2 == 1)) {
                    d.level = i;
                }
            }
            if (dg.readBit()) {
                skipLanguageTag(dg);
            }
        }
    }

    public static void parseBlockHeaders(BitReader dg, AudioHeaderInfo d) throws r60 {
        dg.skipBits(2);
        boolean bit = dg.readBit();
        int number = dg.readBits(8);
        for (int i2 = 0; i2 < number; i2++) {
            dg.skipBits(2);
            boolean z2 = dg.readBit();
            if (z2) {
                dg.skipBits(5);
            }
            // With the flag set, every block carries 24 bits in place of the per-block fields, and
            // channelCount is left unchanged.
            if (bit) {
                dg.skipBits(24);
            } else {
                boolean bit2 = dg.readBit();
                if (bit2) {
                    if (!dg.readBit()) {
                        dg.skipBits(4);
                    }
                    // The count is the 6-bit value plus one, so 1 to 64. The last block that
                    // carries one wins.
                    d.channelCount = dg.readBits(6) + 1;
                }
                dg.skipBits(4);
            }
        }
        if (dg.readBit()) {
            dg.skipBits(3);

            if (dg.readBit()) {
                skipLanguageTag(dg);
            }
        }
    }

    public static ArrayList toBundleList(Collection collection, BundleMapper mapper) {
        ArrayList list = new ArrayList<>(collection.size());
        for (Object item : collection) {
            list.add((Bundle) mapper.apply(item));
        }
        return list;
    }

    public static List fromBundleList(BundleMapper mapper, ArrayList list) {
        ListBuilder builder = (ListBuilder) CollectionsKt.createListBuilder();
        for (int i = 0; i < list.size(); i++) {
            Bundle bundle = (Bundle) list.get(i);
            builder.add(mapper.apply(bundle));
        }
        return builder.build();
    }

    public static void skipLanguageTag(BitReader dg) throws r60 {
        int i = dg.readBits(6);

        // A length outside 2 to 42 bytes is rejected before any bits are skipped. Valid lengths
        // skip length × 8 bits.
        if (i < 2 || i > 42) {
            throw r60.c(String.format("Invalid language tag bytes number: %d. Must be between 2 and 42.", Integer.valueOf(i)));
        } else {
            dg.skipBits(i * 8);
        }
    }

    /**
     * Writes a 7-byte header whose size field is always the 65535 escape followed by a 24-bit
     * length, the form parseAudioHeader reads with 7 added. Bits above 24 are dropped. Example:
     * 70000 is written as 0x01, 0x11, 0x70.
     */
    public static void writeFrameHeader(int length, ByteBuffer2 buffer) {
        buffer.reset(7);
        byte[] dst = buffer.data;
        dst[0] = -0x54;
        dst[1] = 0x40;
        dst[2] = (byte) 0xFF;
        dst[3] = (byte) 0xFF;
        // 24-bit Length
        dst[4] = (byte) ((length >> 16) & 0xFF);
        dst[5] = (byte) ((length >> 8) & 0xFF);
        dst[6] = (byte) (length & 0xFF);
    }
}
