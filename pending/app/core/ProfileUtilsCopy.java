package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Parcelable;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import androidx.recyclerview.widget.RecyclerView;
import bg.orbit.tv.R;
import bg.orbit.tv.download.MediaDownloadService;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.UUID;
import app.core.Ct;
import app.core.Ej;
import app.core.Et;
import app.core.Ft;
import app.core.Ks;
import app.core.Ok;
import app.core.Qd;
import app.core.Sd;
import kotlin.Pair;
import app.core.Tk;
import app.core.V40;
import app.core.Vi0;
import kotlin.text.MatchResult;
import app.core.bj0;
import app.core.cj0;
import app.core.d30;
import app.core.dj0;
import app.core.en;
import app.core.fn;
import app.core.JsonElement;
import app.core.ih0;
import app.core.JsonObject;
import app.core.lL;
import app.core.JsonPrimitive;
import app.core.ns0;
import app.core.Codec;
import app.core.wc;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import androidx.core.os.ConfigurationCompat;

/**
 * Library code that stood in ProfileUtils, moved out unchanged; it stays out of the build with the other
 * library copies (the app uses the real libraries): androidx profileinstaller's profile reading and
 * writing, RecyclerView's DiffUtil (calculateDiff and its diagonal order), kotlinx-coroutines-guava's
 * Deferred.asListenableFuture, androidx ResourcesCompat's colour state list cache, Guava's
 * SortedIterables.hasSameComparator, and two static holders of a merged library class.
 */
public final class ProfileUtilsCopy {
    public static ProfileHolder instance;
    public static boolean initialized;

    /**
     * The comparator calculateDiff uses to sort the diagonals it found.
     */
    public static final SortComparator cache = new SortComparator(10);

    public static final byte[] profileMagic = new byte[]{(byte) 112, (byte) 114, (byte) 111, (byte) 0};
    public static final byte[] metadataMagic = new byte[]{(byte) 112, (byte) 114, (byte) 109, (byte) 0};

    /**
     * Writes the profile body for the given version into out, which must already hold the magic
     * and version. Returns false, writing nothing, for a version it does not know. Checked I/O
     * errors are rethrown unchecked through sneakyThrow.
     */
    public static boolean writeProfile(ByteArrayOutputStream out, byte[] version, DexProfileEntry[] entries) {
        try {
            byte[] profileV003 = ArrayIterators.profileV003;
            byte[] profileV001 = ArrayIterators.profileV001;
            byte[] metadataV2 = ArrayIterators.metadataV2;
            if (Arrays.equals(version, metadataV2)) {
                ArrayList<DataChunk> chunks = new ArrayList<>(3);
                ArrayList<byte[]> payloads = new ArrayList<>(3);

                // Dex file table
                DataChunk dexChunk;
                try (ByteArrayOutputStream section = new ByteArrayOutputStream()) {
                    // Dex table layout: a 2-byte count, then per dex a 4-byte checksum,
                    // typeIdCount and methodCount, a 2-byte key length and the UTF-8 key. That is
                    // 14 bytes plus the key per entry.
                    AppUtils.writeShortLittleEndian(section, entries.length);
                    int expectedSize = 2;
                    for (int index = 0; index < entries.length; index++) {
                        DexProfileEntry entry = entries[index];
                        AppUtils.writeLongLittleEndian(section, entry.checksum, 4);
                        AppUtils.writeLongLittleEndian(section, entry.typeIdCount, 4);
                        AppUtils.writeLongLittleEndian(section, entry.methodCount, 4);
                        String key = buildProfileKey(entry.apkName, entry.dexName, metadataV2);
                        expectedSize += 14;
                        Charset charset = StandardCharsets.UTF_8;
                        int length = key.getBytes(charset).length;
                        AppUtils.writeShortLittleEndian(section, length);
                        expectedSize += length;
                        section.write(key.getBytes(charset));
                    }
                    byte[] bytes = section.toByteArray();
                    if (expectedSize != bytes.length) {
                        String message = "Expected size " + expectedSize + ", does not match actual size " + bytes.length;
                        throw new IllegalStateException(message);
                    }
                    dexChunk = new DataChunk(1, false, bytes);
                }
                chunks.add(dexChunk);

                // Class ids, delta encoded
                DataChunk classChunk;
                try (ByteArrayOutputStream section = new ByteArrayOutputStream()) {
                    int expectedSize = 0;
                    for (int index = 0; index < entries.length; index++) {
                        DexProfileEntry entry = entries[index];
                        // Each entry adds a 2-byte index and a 2-byte count, plus 2 bytes per
                        // class id. The expected size uses classSetSize, so it must equal
                        // classIds.length or the size check below throws.
                        AppUtils.writeShortLittleEndian(section, index);
                        expectedSize += 4;
                        AppUtils.writeShortLittleEndian(section, entry.classSetSize);
                        expectedSize += entry.classSetSize * 2;
                        int[] classIds = entry.classIds;
                        int previous = 0;
                        // Class ids are stored as gaps from the previous id and must be ascending:
                        // [3, 7, 12] is written as 3, 4, 5. readDeltaArray reverses this.
                        for (int classId : classIds) {
                            AppUtils.writeShortLittleEndian(section, classId - previous);
                            previous = classId;
                        }
                    }
                    byte[] bytes = section.toByteArray();
                    if (expectedSize != bytes.length) {
                        String message = "Expected size " + expectedSize + ", does not match actual size " + bytes.length;
                        throw new IllegalStateException(message);
                    }
                    classChunk = new DataChunk(3, true, bytes);
                }
                chunks.add(classChunk);

                // Method flags
                DataChunk methodChunk;
                try (ByteArrayOutputStream section = new ByteArrayOutputStream()) {
                    int expectedSize = 0;
                    for (int index = 0; index < entries.length; index++) {
                        DexProfileEntry entry = entries[index];
                        Iterator iterator = entry.methodFlags.entrySet().iterator();
                        // The OR of every method's flags decides which bitmap slots
                        // writeMethodFlags emits. It is also written just before the bitmap so a
                        // reader knows the slot layout.
                        int flagUnion = 0;
                        while (iterator.hasNext()) {
                            flagUnion |= ((Integer) ((Map.Entry) iterator.next()).getValue()).intValue();
                        }
                        byte[] flagBytes;
                        try (ByteArrayOutputStream buffer = new ByteArrayOutputStream()) {
                            writeMethodFlags(buffer, flagUnion, entry);
                            flagBytes = buffer.toByteArray();
                        }
                        byte[] classBytes;
                        try (ByteArrayOutputStream buffer = new ByteArrayOutputStream()) {
                            writeClassIndexes(buffer, entry);
                            classBytes = buffer.toByteArray();
                        }
                        AppUtils.writeShortLittleEndian(section, index);
                        // The 4-byte size covers the 2-byte flag union, the bitmap and the method
                        // records. The 2-byte index and the 4-byte size itself are counted
                        // separately as the 6 added below.
                        int size = flagBytes.length + 2 + classBytes.length;
                        expectedSize += 6;
                        AppUtils.writeLongLittleEndian(section, size, 4);
                        AppUtils.writeShortLittleEndian(section, flagUnion);
                        section.write(flagBytes);
                        section.write(classBytes);
                        expectedSize += size;
                    }
                    byte[] bytes = section.toByteArray();
                    if (expectedSize != bytes.length) {
                        String message = "Expected size " + expectedSize + ", does not match actual size " + bytes.length;
                        throw new IllegalStateException(message);
                    }
                    methodChunk = new DataChunk(4, true, bytes);
                }
                chunks.add(methodChunk);

                // Payloads start after magic, version, chunk count and one 16-byte header per chunk
                long fieldSize = 4;
                // For the three chunks built here, payloads start at 4 + 4 + 4 + 3 * 16 = 60. Each
                // chunk's offset then advances by the bytes actually stored, compressed or not.
                long offset = fieldSize + fieldSize + 4L + chunks.size() * 16;
                AppUtils.writeLongLittleEndian(out, chunks.size(), 4);
                for (int index = 0; index < chunks.size(); index++) {
                    DataChunk chunk = chunks.get(index);
                    int type = chunk.index;
                    byte[] data = chunk.data;
                    long typeId;
                    // Chunk indexes 1 to 5 are written as type ids 0 to 4. Any other index throws
                    // a NullPointerException.
                    switch (type) {
                        case 1:
                            typeId = 0L;
                            break;
                        case 2:
                            typeId = 1L;
                            break;
                        case 3:
                            typeId = 2L;
                            break;
                        case 4:
                            typeId = 3L;
                            break;
                        case 5:
                            typeId = 4L;
                            break;
                        default:
                            throw null;
                    }
                    AppUtils.writeLongLittleEndian(out, typeId, 4);
                    AppUtils.writeLongLittleEndian(out, offset, 4);
                    int length;
                    // Chunks with last set are deflated, and the header records both the
                    // compressed and the uncompressed length. Other chunks are stored raw, with 0
                    // in the uncompressed field.
                    if (chunk.last) {
                        long uncompressedSize = data.length;
                        byte[] compressed = AppUtils.deflate(data);
                        payloads.add(compressed);
                        AppUtils.writeLongLittleEndian(out, compressed.length, 4);
                        AppUtils.writeLongLittleEndian(out, uncompressedSize, 4);
                        length = compressed.length;
                    } else {
                        payloads.add(data);
                        AppUtils.writeLongLittleEndian(out, data.length, 4);
                        AppUtils.writeLongLittleEndian(out, 0L, 4);
                        length = data.length;
                    }
                    offset += (long) length;
                }
                // Payloads go out only after all headers, in the same order, which is what the
                // precomputed offsets assume.
                for (int index = 0; index < payloads.size(); index++) {
                    out.write(payloads.get(index));
                }
            } else {
                byte[] profileV010 = ArrayIterators.profileV010;
                if (Arrays.equals(version, profileV010)) {
                    byte[] body = buildMetadataBytes(entries, profileV010);
                    // The dex count is a single byte here, so more than 255 entries cannot be
                    // represented. It is followed by the uncompressed length, the compressed
                    // length and the deflated body.
                    AppUtils.writeLongLittleEndian(out, entries.length, 1);
                    AppUtils.writeLongLittleEndian(out, body.length, 4);
                    byte[] compressed = AppUtils.deflate(body);
                    AppUtils.writeLongLittleEndian(out, compressed.length, 4);
                    out.write(compressed);
                    return true;
                }
                if (Arrays.equals(version, profileV001)) {
                    AppUtils.writeLongLittleEndian(out, entries.length, 1);
                    for (DexProfileEntry entry : entries) {
                        // Each method takes 4 bytes in this layout: its id and a zero, as written
                        // below.
                        int methodBytes = entry.methodFlags.size() * 4;
                        String key = buildProfileKey(entry.apkName, entry.dexName, profileV001);
                        Charset charset = StandardCharsets.UTF_8;
                        AppUtils.writeShortLittleEndian(out, key.getBytes(charset).length);
                        AppUtils.writeShortLittleEndian(out, entry.classIds.length);
                        AppUtils.writeLongLittleEndian(out, methodBytes, 4);
                        AppUtils.writeLongLittleEndian(out, entry.checksum, 4);
                        out.write(key.getBytes(charset));
                        for (Object methodId : entry.methodFlags.keySet()) {
                            AppUtils.writeShortLittleEndian(out, (Integer) methodId);
                            AppUtils.writeShortLittleEndian(out, 0);
                        }
                        int[] classIds = entry.classIds;
                        for (int classId : classIds) {
                            AppUtils.writeShortLittleEndian(out, classId);
                        }
                    }
                } else {
                    byte[] profileV005 = ArrayIterators.profileV005;
                    if (Arrays.equals(version, profileV005)) {
                        byte[] body = buildMetadataBytes(entries, profileV005);
                        AppUtils.writeLongLittleEndian(out, entries.length, 1);
                        AppUtils.writeLongLittleEndian(out, body.length, 4);
                        byte[] compressed = AppUtils.deflate(body);
                        AppUtils.writeLongLittleEndian(out, compressed.length, 4);
                        out.write(compressed);
                        return true;
                    }
                    if (!Arrays.equals(version, profileV003)) {
                        return false;
                    }
                    // Unlike profileV001, profileV003 writes the entry count in 2 bytes and gives
                    // a method count rather than a byte size.
                    AppUtils.writeShortLittleEndian(out, entries.length);
                    for (DexProfileEntry entry : entries) {
                        String apkName = entry.apkName;
                        TreeMap methodFlags = entry.methodFlags;
                        String key = buildProfileKey(apkName, entry.dexName, profileV003);
                        Charset charset = StandardCharsets.UTF_8;
                        AppUtils.writeShortLittleEndian(out, key.getBytes(charset).length);
                        AppUtils.writeShortLittleEndian(out, methodFlags.size());
                        AppUtils.writeShortLittleEndian(out, entry.classIds.length);
                        AppUtils.writeLongLittleEndian(out, entry.checksum, 4);
                        out.write(key.getBytes(charset));
                        for (Object methodId : methodFlags.keySet()) {
                            AppUtils.writeShortLittleEndian(out, (Integer) methodId);
                        }
                        int[] classIds = entry.classIds;
                        for (int classId : classIds) {
                            AppUtils.writeShortLittleEndian(out, classId);
                        }
                    }
                }
            }
            return true;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    public static void writeFlagBitmap(ByteArrayOutputStream out, DexProfileEntry entry) throws IOException {
        writeClassIndexes(out, entry);
        int methodCount = entry.methodCount;
        int[] classIds = entry.classIds;
        int previous = 0;
        for (int classId : classIds) {
            AppUtils.writeShortLittleEndian(out, classId - previous);
            previous = classId;
        }
        // This bitmap always has two slots: flag 2 at bit methodId and flag 4 at bit methodCount +
        // methodId. Example: methodCount 10 gives 20 bits, padded to 3 bytes. readProfileLines
        // decodes this same layout.
        byte[] bitmap = new byte[(methodCount * 2 + 7 & ~7) / 8];
        for (Object item : entry.methodFlags.entrySet()) {
            Map.Entry flag = (Map.Entry) item;
            int methodId = (Integer) flag.getKey();
            int flags = (Integer) flag.getValue();
            if ((flags & 2) != 0) {
                bitmap[methodId / 8] |= 1 << methodId % 8;
            }
            if ((flags & 4) != 0) {
                int bit = methodId + methodCount;
                int byteIndex = bit / 8;
                byte current = bitmap[byteIndex];
                bitmap[byteIndex] = (byte) (1 << bit % 8 | current);
            }
        }
        out.write(bitmap);
    }

    public static void writeDexHeader(ByteArrayOutputStream out, DexProfileEntry entry, String key) throws IOException {
        Charset charset = StandardCharsets.UTF_8;
        AppUtils.writeShortLittleEndian(out, key.getBytes(charset).length);
        AppUtils.writeShortLittleEndian(out, entry.classSetSize);
        AppUtils.writeLongLittleEndian(out, entry.hotMethodRegionSize, 4);
        AppUtils.writeLongLittleEndian(out, entry.checksum, 4);
        AppUtils.writeLongLittleEndian(out, entry.methodCount, 4);
        out.write(key.getBytes(charset));
    }

    public static void writeMethodFlags(ByteArrayOutputStream out, int flagUnion, DexProfileEntry entry) throws IOException {
        int methodCount = entry.methodCount;
        // One bitmap slot of methodCount bits exists for each of flags 2 and 4 present in
        // flagUnion; flag 1 never gets a slot. Example: union 7 and methodCount 10 give 2 * 10 =
        // 20 bits, rounded up to 3 bytes.
        byte[] bitmap = new byte[(Integer.bitCount(flagUnion & ~1) * methodCount + 7 & ~7) / 8];
        for (Object item : entry.methodFlags.entrySet()) {
            Map.Entry flag = (Map.Entry) item;
            int methodId = (Integer) flag.getKey();
            int flags = (Integer) flag.getValue();
            int slot = 0;
            // Slots follow ascending flag order, so with both flags present, flag 2 occupies bits
            // 0 to methodCount-1 and flag 4 the next methodCount bits. Every method id must be
            // below methodCount.
            for (int bitFlag = 1; bitFlag <= 4; bitFlag <<= 1) {
                if (bitFlag != 1 && (bitFlag & flagUnion) != 0) {
                    if ((bitFlag & flags) == bitFlag) {
                        int bit = slot * methodCount + methodId;
                        int byteIndex = bit / 8;
                        byte current = bitmap[byteIndex];
                        bitmap[byteIndex] = (byte) (1 << bit % 8 | current);
                    }
                    slot++;
                }
            }
        }
        out.write(bitmap);
    }

    /**
     * Writes only methods whose flags include 1, as a 2-byte gap from the previous such method
     * followed by a 2-byte zero. methodFlags is a TreeMap, so keys come in ascending order and the
     * gaps are never negative.
     */
    public static void writeClassIndexes(ByteArrayOutputStream out, DexProfileEntry entry) throws IOException {
        int previous = 0;
        for (Object item : entry.methodFlags.entrySet()) {
            Map.Entry flag = (Map.Entry) item;
            int methodId = (Integer) flag.getKey();
            if ((((Integer) flag.getValue()).intValue() & 1) == 0) {
                continue;
            }
            AppUtils.writeShortLittleEndian(out, methodId - previous);
            AppUtils.writeShortLittleEndian(out, 0);
            previous = methodId;
        }
    }

    /**
     * If registering the callback throws, the exception goes to future.B.l and the future is still
     * returned, so the caller never sees the throw.
     */
    public static Sd asListenableFuture(Ks deferred) {
        Qd completer = new Qd();
        completer.c = new Vi0();
        Sd future = new Sd(completer);
        completer.b = future;
        completer.a = en.class;
        try {
            fn callback = new fn(0, completer, deferred);
            deferred.F(true, new Ej(1, callback));
            completer.a = "Deferred.asListenableFuture";
            return future;
        } catch (Exception e) {
            future.B.l(e);
            return future;
        }
    }

    /**
     * Myers' divide-and-conquer search over the old and new ranges. Fields a and b hold the old
     * start and end, and c and d the new start and end. Each pass looks for a middle snake,
     * records its diagonal and splits the range around it.
     */
    public static Tk calculateDiff(V40 callback) {
        int oldSize = callback.u();
        int newSize = callback.t();
        ArrayList diagonals = new ArrayList<>();
        ArrayList stack = new ArrayList<>();
        Et initial = new Et();
        initial.a = 0;
        initial.b = oldSize;
        initial.c = 0;
        initial.d = newSize;
        stack.add(initial);
        // Sized so every diagonal k from -d to d fits at index k + mid. Example: sizes 3 and 4
        // give max 9 and mid 4.
        int max = (oldSize + newSize + 1) / 2 * 2 + 1;
        int[] forward = new int[max];
        int mid = max / 2;
        int[] backward = new int[max];
        ArrayList pool = new ArrayList<>();
        while (!stack.isEmpty()) {
            Et range = (Et) stack.remove(stack.size() - 1);
            Ft snake;
            search: {
                if (range.b() >= 1 && range.a() >= 1) {
                    int oldRangeSize = range.b();
                    int maxD = (range.a() + oldRangeSize + 1) / 2;
                    int oldStart = range.a;
                    int center = 1 + mid;
                    forward[center] = oldStart;
                    backward[center] = range.b;
                    for (int d = 0; d < maxD; d++) {
                        // Forward pass
                        int checkOverlap;
                        // The forward pass can only meet the backward one when the size difference
                        // is odd, and the backward pass only when it is even. This way each
                        // overlap is detected exactly once.
                        if (Math.abs(range.b() - range.a()) % 2 == 1) {
                            checkOverlap = 1;
                        } else {
                            checkOverlap = 0;
                        }
                        int delta = range.b() - range.a();
                        int low = -d;
                        int k = low;
                        while (true) {
                            if (k > d) {
                                snake = null;
                                break;
                            }
                            int startX;
                            int x;
                            if (k != low && (k == d || forward[k + 1 + mid] <= forward[k - 1 + mid])) {
                                startX = forward[k - 1 + mid];
                                x = startX + 1;
                            } else {
                                startX = forward[k + 1 + mid];
                                x = startX;
                            }
                            int newStart = range.c;
                            int y = x - range.a + newStart - k;
                            int startY;
                            if (d != 0 && x == startX) {
                                startY = y - 1;
                            } else {
                                startY = y;
                            }
                            // The diagonal extends while callback.e holds for the current pair of
                            // positions.
                            for (; x < range.b && y < range.d && callback.e(x, y); x++, y++) {}
                            forward[k + mid] = x;
                            if (checkOverlap != 0) {
                                int backwardK = delta - k;
                                if (backwardK >= low + 1 && backwardK <= d - 1 && backward[backwardK + mid] <= x) {
                                    snake = new Ft();
                                    snake.a = startX;
                                    snake.b = startY;
                                    snake.c = x;
                                    snake.d = y;
                                    snake.e = false;
                                    break;
                                }
                            }
                            k += 2;
                        }
                        if (snake != null) {
                            break search;
                        }
                        // Backward pass
                        int checkBackward = (range.b() - range.a()) % 2 == 0 ? 1 : 0;
                        int backwardDelta = range.b() - range.a();
                        int backK = low;
                        while (true) {
                            if (backK > d) {
                                snake = null;
                                break;
                            }
                            int startX;
                            int x;
                            if (backK != low && (backK == d || backward[backK + 1 + mid] >= backward[backK - 1 + mid])) {
                                startX = backward[backK - 1 + mid];
                                x = startX - 1;
                            } else {
                                startX = backward[backK + 1 + mid];
                                x = startX;
                            }
                            int y = range.d - (range.b - x - backK);
                            int startY = d != 0 && x == startX ? y + 1 : y;
                            for (; x > range.a && y > range.c && callback.e(x - 1, y - 1); x--, y--) {}
                            backward[backK + mid] = x;
                            if (checkBackward != 0) {
                                int forwardK = backwardDelta - backK;
                                if (forwardK >= low && forwardK <= d && forward[forwardK + mid] >= x) {
                                    snake = new Ft();
                                    snake.a = x;
                                    snake.b = y;
                                    snake.c = startX;
                                    snake.d = startY;
                                    snake.e = true;
                                    break;
                                }
                            }
                            backK += 2;
                        }
                        if (snake != null) {
                            break search;
                        }
                    }
                }
                snake = null;
            }
            if (snake != null) {
                if (snake.a() > 0) {
                    int endY = snake.d;
                    int startY = snake.b;
                    int yDiff = endY - startY;
                    int endX = snake.c;
                    int startX = snake.a;
                    int xDiff = endX - startX;
                    // When the snake's x and y spans differ, its first step is an insertion or a
                    // deletion. The diagonal then starts one past it, on the longer axis, with
                    // length snake.a().
                    diagonals.add(yDiff != xDiff
                            ? snake.e ? new Ct(startX, startY, snake.a()) : yDiff > xDiff ? new Ct(startX, ++startY, snake.a()) : new Ct(++startX, startY, snake.a())
                            : new Ct(startX, startY, xDiff));
                }
                Et left;
                // Range objects that produced no snake are recycled here instead of allocating new
                // ones.
                if (pool.isEmpty()) {
                    left = new Et();
                } else {
                    left = (Et) pool.remove(pool.size() - 1);
                }
                left.a = range.a;
                left.c = range.c;
                // The left part ends where the snake starts. The current range object is reused
                // for the part after the snake.
                left.b = snake.a;
                left.d = snake.b;
                stack.add(left);
                range.b = range.b;
                range.d = range.d;
                range.a = snake.c;
                range.c = snake.d;
                stack.add(range);
            } else {
                pool.add(range);
            }
        }
        // Ranges are split in stack order, not in position order, so diagonals must be sorted
        // before use.
        Collections.sort(diagonals, ProfileUtils.cache);
        return new Tk(callback, diagonals, forward, backward);
    }

    /**
     * Builds the uncompressed body for profileV005 and profileV010 and checks it against a size
     * worked out in advance. Per entry that size is key bytes plus a 16-byte header, plus 2 bytes
     * per class id, plus hotMethodRegionSize, plus the flag bitmap. Example: an 8-byte key, 3
     * classes, 2 hot methods and methodCount 10 give 24 + 6 + 8 + 3 = 41 bytes.
     */
    public static byte[] buildMetadataBytes(DexProfileEntry[] entries, byte[] version) throws IOException {
        int index = 0;
        int expectedSize = 0;
        for (DexProfileEntry entry : entries) {
            int headerSize = buildProfileKey(entry.apkName, entry.dexName, version).getBytes(StandardCharsets.UTF_8).length + 16;
            // hotMethodRegionSize must equal 4 bytes per method carrying flag 1, because
            // writeClassIndexes writes exactly that much. Likewise classSetSize must equal
            // classIds.length. If either differs, the final check throws IllegalStateException.
            int sectionSize = entry.classSetSize * 2 + headerSize + entry.hotMethodRegionSize;
            expectedSize += (entry.methodCount * 2 + 7 & ~7) / 8 + sectionSize;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(expectedSize);
        // profileV005 interleaves each header with its data. Every other version writes all
        // headers first and then all data blocks, in the same entry order.
        if (Arrays.equals(version, ArrayIterators.profileV005)) {
            int length = entries.length;
            for (; index < length; index++) {
                DexProfileEntry entry = entries[index];
                writeDexHeader(out, entry, buildProfileKey(entry.apkName, entry.dexName, version));
                writeFlagBitmap(out, entry);
            }
        } else {
            for (DexProfileEntry entry : entries) {
                writeDexHeader(out, entry, buildProfileKey(entry.apkName, entry.dexName, version));
            }
            int length = entries.length;
            for (; index < length; index++) {
                writeFlagBitmap(out, entries[index]);
            }
        }
        if (out.size() != expectedSize) {
            String message = "The bytes saved do not match expectation. actual=" + out.size() + " expected=" + expectedSize;
            throw new IllegalStateException(message);
        }
        return out.toByteArray();
    }

    /**
     * Keys use ":" for profileV001 and profileV003 and "!" for every other version. For example,
     * "base.apk" and "classes2.dex" give "base.apk:classes2.dex" or "base.apk!classes2.dex".
     */
    public static String buildProfileKey(String apkName, String dexName, byte[] version) {
        byte[] profileV001 = ArrayIterators.profileV001;
        byte[] profileV003 = ArrayIterators.profileV003;
        boolean usesColon = Arrays.equals(version, profileV003);
        String bang = "!";
        String separator;
        if (usesColon || Arrays.equals(version, profileV001)) {
            separator = ":";
        } else {
            separator = "!";
        }
        // With no apk name, the dex name is returned with its separators switched to the version's
        // separator.
        if (apkName.length() <= 0) {
            if ("!".equals(separator)) {
                return dexName.replace(":", "!");
            }
            if (":".equals(separator)) {
                return dexName.replace("!", ":");
            }
        } else {
            // The primary dex is keyed by the apk name alone.
            if (dexName.equals("classes.dex")) {
                return apkName;
            }
            if (!dexName.contains("!") && !dexName.contains(":")) {
                // A dex name ending in ".apk" is returned unchanged, without the apk prefix.
                if (!dexName.endsWith(".apk")) {
                    return en.m(new StringBuilder().append(apkName),
                            Arrays.equals(version, profileV003) || Arrays.equals(version, profileV001) ? ":" : bang, dexName);
                }
            } else {
                if ("!".equals(separator)) {
                    return dexName.replace(":", "!");
                }
                if (":".equals(separator)) {
                    return dexName.replace("!", ":");
                }
            }
        }
        return dexName;
    }

    public static int getProfileVersion() {
        return ProfileVersions.version;
    }

    /**
     * Cache entries are keyed by resources and theme. An entry is reused only if the configuration
     * is unchanged and the theme hash matches, with 0 standing for no theme. A stale entry is
     * removed on lookup.
     */
    public static ColorStateList getColorStateList(Context context, int resId) {
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        cj0 cacheKey = new cj0(resources, theme);
        Object lock = dj0.c;
        ColorStateList result;
        ColorStateList cached;
        lookup: {
            synchronized (lock) {
                SparseArray entries = (SparseArray) dj0.b.get(cacheKey);
                result = null;
                if (entries != null && entries.size() > 0) {
                    bj0 entry = (bj0) entries.get(resId);
                    if (entry != null) {
                        if (entry.b.equals(resources.getConfiguration())
                                && (theme == null && entry.c == 0 || theme != null && entry.c == theme.hashCode())) {
                            cached = entry.a;
                            break lookup;
                        }
                        entries.remove(resId);
                    }
                }
                cached = null;
            }
        }
        if (cached != null) {
            return cached;
        }
        ThreadLocal typedValueHolder = dj0.a;
        // One TypedValue per thread is reused for lookups on that thread.
        TypedValue value = (TypedValue) typedValueHolder.get();
        if (value == null) {
            value = new TypedValue();
            typedValueHolder.set(value);
        }
        resources.getValue(resId, value, true);
        int type = value.type;
        // Plain color values are left to the framework; only XML resources are inflated here
        if (type < 28 || type > 31) {
            XmlResourceParser xml = resources.getXml(resId);
            try {
                result = Ok.a(resources, xml, theme);
            } catch (Exception e) {
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
            }
        }
        // Only colour lists inflated here are cached. A failed inflation, or a plain colour value,
        // goes to the framework on every call.
        if (result != null) {
            dj0.a(cacheKey, resId, result, theme);
        } else {
            result = resources.getColorStateList(resId, theme);
        }
        return result;
    }

    /**
     * True only when the collection is a SortedSet or an ns0 and its comparator equals the given
     * one. A SortedSet with a null comparator is compared as d30.B.
     */
    public static boolean hasSameComparator(Comparator comparator, Collection collection) {
        // The getClass calls throw NullPointerException early if either argument is null.
        comparator.getClass();
        collection.getClass();
        Comparator other;
        if (collection instanceof SortedSet) {
            other = ((SortedSet) collection).comparator();
            if (other == null) {
                other = d30.B;
            }
        } else {
            if (!(collection instanceof ns0)) {
                return false;
            }
            other = ((lL) (ns0) collection).D;
        }
        return comparator.equals(other);
    }

    /**
     * Running sum of 2-byte gaps: 3, 4, 5 read back as [3, 7, 12].
     */
    public static int[] readDeltaArray(ByteArrayInputStream in, int count) throws IOException {
        int[] values = new int[count];
        int current = 0;
        for (int index = 0; index < count; index++) {
            current += (int) AppUtils.readLittleEndianLong(in, 2);
            values[index] = current;
        }
        return values;
    }

    /**
     * metadataV1 stores the dex count in 1 byte and metadataV3 in 2 bytes. Both then give the
     * uncompressed length, the compressed length and the deflated payload.
     */
    public static DexProfileEntry[] readMetadata(FileInputStream in, byte[] metadataVersion, byte[] profileVersion, DexProfileEntry[] entries) throws IOException {
        byte[] metadataV1 = ArrayIterators.metadataV1;
        if (Arrays.equals(metadataVersion, metadataV1)) {
            // metadataV1 metadata cannot be paired with a profile of version metadataV2.
            if (Arrays.equals(ArrayIterators.metadataV2, profileVersion)) {
                throw new IllegalStateException("Requires new Baseline Profile Metadata. Please rebuild the APK with Android Gradle Plugin 7.2 Canary 7 or higher");
            }
            if (!Arrays.equals(metadataVersion, metadataV1)) {
                throw new IllegalStateException("Unsupported meta version");
            }
            int dexCount = (int) AppUtils.readLittleEndianLong(in, 1);
            long uncompressedSize = AppUtils.readLittleEndianLong(in, 4);
            byte[] data = AppUtils.inflateStream(in, (int) AppUtils.readLittleEndianLong(in, 4), (int) uncompressedSize);
            // A byte after the compressed block throws unless it reads as zero; end of stream
            // returns -1 and passes.
            if (in.read() > 0) {
                throw new IllegalStateException("Content found after the end of file");
            }
            try (ByteArrayInputStream dataStream = new ByteArrayInputStream(data)) {
                return readProfileKeys(dataStream, dexCount, entries);
            }
        }
        if (!Arrays.equals(metadataVersion, ArrayIterators.metadataV3)) {
            throw new IllegalStateException("Unsupported meta version");
        }
        int dexCount = (int) AppUtils.readLittleEndianLong(in, 2);
        long uncompressedSize = AppUtils.readLittleEndianLong(in, 4);
        byte[] data = AppUtils.inflateStream(in, (int) AppUtils.readLittleEndianLong(in, 4), (int) uncompressedSize);
        if (in.read() > 0) {
            throw new IllegalStateException("Content found after the end of file");
        }
        try (ByteArrayInputStream dataStream = new ByteArrayInputStream(data)) {
            return readMetadataV2(dataStream, profileVersion, dexCount, entries);
        }
    }

    /**
     * Class ids are assigned by position, so metadata names must list the dex files in the same
     * order as entries.
     */
    public static DexProfileEntry[] readProfileKeys(ByteArrayInputStream in, int dexCount, DexProfileEntry[] entries) throws IOException {
        int available = in.available();
        int index = 0;
        if (available == 0) {
            return new DexProfileEntry[0];
        }
        if (dexCount != entries.length) {
            throw new IllegalStateException("Mismatched number of dex files found in metadata");
        }
        String[] names = new String[dexCount];
        int[] classCounts = new int[dexCount];
        for (int position = 0; position < dexCount; position++) {
            int nameLength = (int) AppUtils.readLittleEndianLong(in, 2);
            classCounts[position] = (int) AppUtils.readLittleEndianLong(in, 2);
            names[position] = new String(AppUtils.readFully(in, nameLength), StandardCharsets.UTF_8);
        }
        for (; index < dexCount; index++) {
            DexProfileEntry entry = entries[index];
            if (!entry.dexName.equals(names[index])) {
                throw new IllegalStateException("Order of dexfiles in metadata did not match baseline");
            }
            entry.classIds = readDeltaArray(in, entry.classSetSize = classCounts[index]);
        }
        return entries;
    }

    /**
     * Matches each metadata record to an entry by the dex name after the first "!" (or, failing
     * that, ":") in its key. A key with no separator, or one that starts with a separator, is
     * matched whole.
     */
    public static DexProfileEntry[] readMetadataV2(ByteArrayInputStream in, byte[] profileVersion, int dexCount, DexProfileEntry[] entries) throws IOException {
        if (in.available() == 0) {
            return new DexProfileEntry[0];
        }
        if (dexCount != entries.length) {
            throw new IllegalStateException("Mismatched number of dex files found in metadata");
        }
        for (int index = 0; index < dexCount; index++) {
            // The leading 2-byte field is read only to advance the stream.
            AppUtils.readLittleEndianLong(in, 2);
            int keyLength = (int) AppUtils.readLittleEndianLong(in, 2);
            String key = new String(AppUtils.readFully(in, keyLength), StandardCharsets.UTF_8);
            long typeIdCount = AppUtils.readLittleEndianLong(in, 4);
            int classCount = (int) AppUtils.readLittleEndianLong(in, 2);
            int length = entries.length;
            DexProfileEntry match = null;
            if (length > 0) {
                int separator = key.indexOf("!");
                if (separator < 0) {
                    separator = key.indexOf(":");
                }
                String dexName;
                if (separator > 0) {
                    separator++;
                    dexName = key.substring(separator);
                } else {
                    dexName = key;
                }
                for (int candidate = 0; candidate < entries.length; candidate++) {
                    if (entries[candidate].dexName.equals(dexName)) {
                        match = entries[candidate];
                        break;
                    }
                }
            }
            // Every record must match an entry; an unknown key aborts the whole read.
            if (match == null) {
                String message = "Missing profile key: ".concat(key);
                throw new IllegalStateException(message);
            }
            match.typeIdCount = typeIdCount;
            // Class ids are always read to keep the stream aligned, but they are stored only for
            // profileV003.
            int[] classIds = readDeltaArray(in, classCount);
            if (Arrays.equals(profileVersion, ArrayIterators.profileV003)) {
                match.classSetSize = classCount;
                match.classIds = classIds;
            }
        }
        return entries;
    }

    public static DexProfileEntry[] readProfileFile(FileInputStream in, byte[] version, String apkName) throws IOException {
        if (!Arrays.equals(version, ArrayIterators.profileV010)) {
            throw new IllegalStateException("Unsupported version");
        }
        // Same framing as metadataV1: a 1-byte count, the uncompressed length, the compressed
        // length and the deflated body.
        int dexCount = (int) AppUtils.readLittleEndianLong(in, 1);
        long uncompressedSize = AppUtils.readLittleEndianLong(in, 4);
        byte[] data = AppUtils.inflateStream(in, (int) AppUtils.readLittleEndianLong(in, 4), (int) uncompressedSize);
        if (in.read() > 0) {
            throw new IllegalStateException("Content found after the end of file");
        }
        try (ByteArrayInputStream dataStream = new ByteArrayInputStream(data)) {
            return readProfileLines(dataStream, apkName, dexCount);
        }
    }

    /**
     * Parses the per-dex headers first and then each dex's data in the same order. An empty body
     * yields an empty array instead of dexCount empty entries.
     */
    public static DexProfileEntry[] readProfileLines(ByteArrayInputStream in, String apkName, int dexCount) throws IOException {
        if (in.available() == 0) {
            return new DexProfileEntry[0];
        }
        DexProfileEntry[] entries = new DexProfileEntry[dexCount];
        for (int index = 0; index < dexCount; index++) {
            int nameLength = (int) AppUtils.readLittleEndianLong(in, 2);
            int classSetSize = (int) AppUtils.readLittleEndianLong(in, 2);
            long hotMethodRegionSize = AppUtils.readLittleEndianLong(in, 4);
            long checksum = AppUtils.readLittleEndianLong(in, 4);
            long methodCount = AppUtils.readLittleEndianLong(in, 4);
            entries[index] = new DexProfileEntry(apkName, new String(AppUtils.readFully(in, nameLength), StandardCharsets.UTF_8), checksum, classSetSize,
                    (int) hotMethodRegionSize, (int) methodCount, new int[classSetSize], new TreeMap<>());
        }
        for (int index = 0; index < dexCount; index++) {
            DexProfileEntry entry = entries[index];
            int available = in.available();
            int hotMethodRegionSize = entry.hotMethodRegionSize;
            int methodCount = entry.methodCount;
            TreeMap methodFlags = entry.methodFlags;
            // The hot-method region is bounded by byte count, not by method count, so reading
            // stops once the stream drops to the remaining size expected after the region.
            int regionEnd = available - hotMethodRegionSize;
            int methodId = 0;
            while (in.available() > regionEnd) {
                methodId += (int) AppUtils.readLittleEndianLong(in, 2);
                // Every method listed in the region gets flag 1; bitmap flags read later are OR-ed
                // onto it.
                methodFlags.put(methodId, 1);
                // Inline caches are skipped
                for (int inlineCacheCount = (int) AppUtils.readLittleEndianLong(in, 2); inlineCacheCount > 0; inlineCacheCount--) {
                    AppUtils.readLittleEndianLong(in, 2);
                    int dexCountInCache = (int) AppUtils.readLittleEndianLong(in, 1);
                    // A per-cache count of 6 or 7 is followed by no class data here. Any other
                    // count is followed by that many groups, each a 1-byte index, a 1-byte class
                    // count and 2 bytes per class.
                    if (dexCountInCache != 6 && dexCountInCache != 7) {
                        for (; dexCountInCache > 0; dexCountInCache--) {
                            AppUtils.readLittleEndianLong(in, 1);
                            for (int classCount = (int) AppUtils.readLittleEndianLong(in, 1); classCount > 0; classCount--) {
                                AppUtils.readLittleEndianLong(in, 2);
                            }
                        }
                    }
                }
            }
            // Reading past the region end means the region size and its contents disagree, and the
            // next dex would be parsed from the wrong offset.
            if (in.available() != regionEnd) {
                throw new IllegalStateException("Read too much data during profile line parse");
            }
            entry.classIds = readDeltaArray(in, entry.classSetSize);
            // Bit i sets flag 2 and bit methodCount + i sets flag 4, matching writeFlagBitmap.
            BitSet bits = BitSet.valueOf(AppUtils.readFully(in, (methodCount * 2 + 7 & ~7) / 8));
            for (int bit = 0; bit < methodCount; bit++) {
                int flags;
                if (bits.get(bit)) {
                    flags = 2;
                } else {
                    flags = 0;
                }
                if (bits.get(bit + methodCount)) {
                    flags |= 4;
                }
                if (flags != 0) {
                    Integer existing = (Integer) methodFlags.get(bit);
                    if (existing == null) {
                        existing = 0;
                    }
                    methodFlags.put(bit, flags | existing.intValue());
                }
            }
        }
        return entries;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
