package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import bg.orbit.tv.R;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

import app.core.r60;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public abstract class ViewHelper {
    public static boolean sharedFlag;
    public static long sharedTimestamp;
    /** Cached result of the touchscreen feature lookup. */
    public static Boolean hasTouchscreen;
    /**
     * Indexed by the 4-bit AAC sampling frequency index; only 0 to 12 are defined.
     */
    public static final int[] SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050,
            16000, 12000, 11025, 8000, 7350};
    /**
     * Indexed by the 4-bit AAC channel configuration; -1 marks reserved values.
     */
    public static final int[] CHANNEL_CONFIGS = {0, 1, 2, 3, 4, 5, 6, 8, -1, -1, -1, 7, 8, -1, 8, -1};
    public static final MetadataKey DATE_CREATED_KEY = new MetadataKey("DateCreated", true);
    public static final Object lock = new Object();
    public static final Object timeLock = new Object();

    public abstract void onPairUpdated(Node first, Node second);
    public abstract void onThreadBound(Node node, Thread thread);
    public abstract boolean onLinkUpdated(Chain chain, ExecutorNode head, ExecutorNode tail);
    public abstract boolean onStateChanged(Chain chain, Object oldState, Object newState);
    public abstract boolean onMoveAllowed(Chain chain, Node from, Node to);

    /**
     * Accepts "HTTP/1.0", "HTTP/1.1" and "ICY" lines. "HTTP/1.1 200 OK" reads code 200 from index
     * 9 to 12 and reason "OK" from 13; "ICY 200 OK" reads the code from index 4 and counts as
     * HTTP/1.0.
     */
    public static StatusLine parseStatusLine(String statusLine) throws ProtocolException {
        Intrinsics.checkNotNullParameter(statusLine, "statusLine");
        HttpVersion httpVersion;
        int codeStart;
        if (StringsKt.startsWith(statusLine, "HTTP/1.", false)) {
            if (statusLine.length() < 9 || statusLine.charAt(8) != ' ') {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }
            int httpMinorVersion = statusLine.charAt(7) - '0';
            if (httpMinorVersion == 0) {
                httpVersion = HttpVersion.HTTP_1_0;
            } else {
                if (httpMinorVersion != 1) {
                    throw new ProtocolException("Unexpected status line: ".concat(statusLine));
                }
                httpVersion = HttpVersion.HTTP_1_1;
            }
            codeStart = 9;
        } else if (StringsKt.startsWith(statusLine, "ICY ", false)) {
            httpVersion = HttpVersion.HTTP_1_0;
            codeStart = 4;
        } else {
            throw new ProtocolException("Unexpected status line: ".concat(statusLine));
        }
        int codeEnd = codeStart + 3;
        if (statusLine.length() < codeEnd) {
            throw new ProtocolException("Unexpected status line: ".concat(statusLine));
        }
        int code;
        try {
            String substring = statusLine.substring(codeStart, codeEnd);
            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            code = Integer.parseInt(substring);
        } catch (NumberFormatException e) {
            throw new ProtocolException("Unexpected status line: ".concat(statusLine));
        }
        String reason = "";
        // A line ending right after the code is valid with an empty reason; anything further must
        // start with a space.
        if (statusLine.length() > codeEnd) {
            if (statusLine.charAt(codeEnd) != ' ') {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }
            String substring2 = statusLine.substring(codeStart + 4);
            Intrinsics.checkNotNullExpressionValue(substring2, "this as java.lang.String).substring(startIndex)");
            reason = substring2;
        }
        return new StatusLine(httpVersion, code, reason, 13);
    }

    /** Parses an AAC AudioSpecificConfig into sample rate, channel count and codec string. */
    public static ValueSnapshot parseAudioSpecificConfig(BitReader reader, boolean parseFullConfig) {
        try {
            // The 5-bit object type uses 31 as an escape: six more bits follow and the type
            // becomes 32 plus their value.
            int audioObjectType = reader.readBits(5);
            if (audioObjectType == 31) {
                audioObjectType = reader.readBits(6) + 32;
            }
            int sampleRateHz = readSamplingFrequency(reader);
            int channelConfiguration = reader.readBits(4);
            // The codec string uses the type read first, before the SBR/PS step below replaces
            // audioObjectType.
            String codecs = Joiner.concatIntString(audioObjectType, "mp4a.40.");
            // Types 5 and 29 carry an explicit extension sampling rate that replaces the core one,
            // then the underlying object type; only type 22 also re-reads the channel
            // configuration.
            if (audioObjectType == 5 || audioObjectType == 29) {
                sampleRateHz = readSamplingFrequency(reader);
                int extensionObjectType = reader.readBits(5);
                audioObjectType = extensionObjectType == 31 ? reader.readBits(6) + 32 : extensionObjectType;
                if (audioObjectType == 22) {
                    channelConfiguration = reader.readBits(4);
                }
            }
            if (parseFullConfig) {
                if (audioObjectType != 1 && audioObjectType != 2 && audioObjectType != 3 && audioObjectType != 4
                        && audioObjectType != 6 && audioObjectType != 7 && audioObjectType != 17) {
                    switch (audioObjectType) {
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                            break;
                        default:
                            throw r60.c("Unsupported audio object type: " + audioObjectType);
                    }
                }
                // A set frameLengthFlag means 960-sample frames; it is logged and parsing
                // continues.
                if (reader.readBit()) {
                    CommonUtils3.logWarning("AacUtil", "Unexpected frameLengthFlag = 1");
                }
                // A set dependsOnCoreCoder bit is followed by a 14-bit core coder delay, which is
                // skipped.
                if (reader.readBit()) {
                    reader.skipBits(14);
                }
                boolean extensionFlag = reader.readBit();
                // Configuration 0 leaves the channel layout to a program config element, which is
                // not parsed.
                if (channelConfiguration == 0) {
                    throw new UnsupportedOperationException();
                }
                if (audioObjectType == 6 || audioObjectType == 20) {
                    reader.skipBits(3);
                }
                // Skips extension fields in order: 16 bits for type 22, three resilience flags for
                // types 17, 19, 20 and 23, then the final extension bit.
                if (extensionFlag) {
                    if (audioObjectType == 22) {
                        reader.skipBits(16);
                    }
                    if (audioObjectType == 17 || audioObjectType == 19 || audioObjectType == 20 || audioObjectType == 23) {
                        reader.skipBits(3);
                    }
                    reader.skipBits(1);
                }
                switch (audioObjectType) {
                    case 17:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23: {
                        int epConfig = reader.readBits(2);
                        if (epConfig == 2 || epConfig == 3) {
                            throw r60.c("Unsupported epConfig: " + epConfig);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
            // Four bits always index inside the 16 entries. Without parseFullConfig, configuration
            // 0 yields a channel count of 0 rather than an error.
            int channelCount = CHANNEL_CONFIGS[channelConfiguration];
            if (channelCount == -1) {
                throw r60.a(null, null);
            }
            ValueSnapshot config = new ValueSnapshot();
            config.name = sampleRateHz;
            config.priority = channelCount;
            config.codecs = codecs;
            return config;
        } catch (Throwable throwable) {
            // Checked exceptions from the bit reader are rethrown unchanged without a throws
            // clause.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Reads four bytes at offset as a big-endian unsigned value, lifting each negative byte into
     * 128..255. Bytes FF 00 00 01 give 4278190081. offset+3 must lie inside data.
     */
    public static long readUnsignedIntBe(int offset, byte[] data) {
        int b0 = data[offset];
        int b1 = data[offset + 1];
        int b2 = data[offset + 2];
        int b3 = data[offset + 3];
        return ((long) ((b0 & 0x80) == 0x80 ? (b0 & 0x7F) + 128 : b0) << 24) +
                ((long) ((b1 & 0x80) == 0x80 ? (b1 & 0x7F) + 128 : b1) << 16) +
                ((long) ((b2 & 0x80) == 0x80 ? (b2 & 0x7F) + 128 : b2) << 8) +
                ((b3 & 0x80) == 0x80 ? (b3 & 0x7F) + 128 : b3);
    }

    public ViewHelper() {
    }

    public ViewHelper(int unused) {
    }

    public static String normalizeServerUrl(String input) {
        Intrinsics.checkNotNullParameter(input, "input");
        String trimmed = StringsKt.trim(StringsKt.trim(input).toString(), '/');
        if (!StringsKt.startsWith(trimmed, "http://", true) && !StringsKt.startsWith(trimmed, "https://", true)) {
            throw new IllegalArgumentException("provider.jellyfin.address");
        }
        Pattern compile = Pattern.compile("(?i)/web(/index\\.html)?$");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
        String replaceAll = compile.matcher(trimmed).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(replaceAll, "replaceAll(...)");
        return StringsKt.trim(replaceAll, '/');
    }

    /**
     * mode must not be null; anything other than "ai" shows the off label.
     */
    public static String buildCaptionLabel(
            Context context,
            String mode,
            boolean allowed,
            CaptionsState status,
            long now
    ) {
        Intrinsics.checkNotNullParameter(status, "status");
        boolean linked = status.active;
        if (!mode.equals("ai")) {
            String string = context.getString(R.string.agent_caption_mode_off);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            return string;
        }
        if (!allowed) {
            String string = context.getString(R.string.agent_caption_disabled);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            return string;
        }

        Long lastReceivedMillis = status.lastReceivedMillis;
        String statusLabel;
        if (linked) {
            // Data counts as live only if it arrived within the last 15 seconds.
            boolean recent = lastReceivedMillis != null && now - lastReceivedMillis < 15_000L;
            statusLabel = context.getString(recent ? R.string.agent_caption_receiving : R.string.agent_caption_waiting_text);
        } else {
            statusLabel = context.getString(lastReceivedMillis != null ? R.string.agent_caption_no_link : R.string.agent_caption_waiting_agent);
        }
        Intrinsics.checkNotNullExpressionValue(statusLabel, "getString(...)");

        if (lastReceivedMillis == null) {
            String none = context.getString(R.string.agent_caption_none);
            return ChannelKeys.concatThree(statusLabel, "\n", none);
        }

        // Floored to whole seconds and minutes: 150 s shows as 2 minutes. A timestamp ahead of now
        // gives a negative value and shows as just now.
        long agoSeconds = (now - lastReceivedMillis) / 1000;
        String ago;
        if (agoSeconds < 15) {
            ago = context.getString(R.string.agent_time_just_now);
        } else if (agoSeconds < 60) {
            ago = context.getString(R.string.agent_time_under_minute);
        } else {
            int minutes = (int) (agoSeconds / 60);
            ago = context.getResources().getQuantityString(R.plurals.agent_time_minutes_ago, minutes, minutes);
        }
        Intrinsics.checkNotNull(ago);
        String lastLine = context.getString(R.string.agent_caption_last, ago, status.label);
        return ChannelKeys.concatThree(statusLabel, "\n", lastLine);
    }

    /**
     * One entry per track type: a type in parameters.types maps to a null id, an explicit group
     * maps to its first track's label, and a type set in previous but now clear maps to "" so the
     * earlier choice is reset. Other types are left out.
     */
    public static Map buildStreamFilters(StreamFilters parameters, StreamFilters previous) {
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        DocumentList entries = TrackType2.getEntries();
        ArrayList arrayList = new ArrayList();
        EntryList entryList = (EntryList) entries;
        EntryListIterator iterator = new EntryListIterator(0, entryList);

        while (iterator.hasNext()) {
            TrackType2 type = (TrackType2) iterator.next();
            int trackType = type == TrackType2.AUDIO ? 1 : 3;
            boolean isPinned = parameters.types.contains(trackType);

            TrackGroupHolder selectedGroup = null;
            // Only the first group of this type is used, and it must hold at least one track.
            for (Object key : ((Map) parameters.groups).keySet()) {
                if (((TrackGroupHolder) key).type == trackType) {
                    selectedGroup = (TrackGroupHolder) key;
                    break;
                }
            }
            String selectedLabel;
            if (selectedGroup != null) {
                selectedLabel = selectedGroup.tracks[0].label;
                // An unlabeled first track still counts as a choice, mapping to "" rather than
                // being dropped.
                if (selectedLabel == null) {
                    selectedLabel = "";
                }
            } else {
                selectedLabel = null;
            }
            boolean hadPinned = false;
            if (previous != null) {
                if (previous.types.contains(trackType)) {
                    hadPinned = true;
                } else {
                    for (Object key : ((Map) previous.groups).keySet()) {
                        if (((TrackGroupHolder) key).type == trackType) {
                            hadPinned = true;
                            break;
                        }
                    }
                }
            }

            Ask track = isPinned
                    ? new Ask(null)
                    : selectedLabel != null
                    ? new Ask(selectedLabel)
                    : hadPinned
                    ? new Ask("")
                    : null;

            Pair pair = track != null ? new Pair(type, track.id) : null;
            if (pair != null) {
                arrayList.add(pair);
            }
        }

        return MapsKt.toMap(arrayList);
    }

    public static long readNtpTimestamp(int offset, byte[] data) {
        long seconds = readUnsignedIntBe(offset, data);
        long fraction = readUnsignedIntBe(offset + 4, data);
        // An all-zero timestamp stays 0 instead of becoming a pre-1970 time, which lets
        // validateSntpResponse reject it.
        if (seconds == 0 && fraction == 0) {
            return 0L;
        }
        // 2208988800 is the number of seconds from the NTP epoch (1900) to the Unix epoch (1970),
        // so a seconds field equal to it gives 0 ms.
        long millis = (seconds - 2208988800L) * 1000;
        // The fraction counts 1/2^32 seconds: 0x80000000 adds 500 ms. Integer division truncates
        // to whole milliseconds.
        return fraction * 1000 / 4294967296L + millis;
    }

    public static TaskStore createStorage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return new TaskStore(context, null);
    }

    /**
     * Clamps the focused row into 0..channelCount-1; with no channels focus falls back to the
     * rail.
     */
    public static Action2 trimBufferBack(BrowserShape shape) {
        int n = shape.channelCount - 1;
        if (n < 0) {
            return trimBufferFront(shape);
        }
        return new ChannelRow(RangesKt.coerceIn(shape.focusedRow, 0, n));
    }

    /**
     * Clamps railIndex into the rail range: index 5 with 3 rails gives 2.
     */
    public static RailIndex trimBufferFront(BrowserShape shape) {
        int n = shape.railCount - 1;
        if (n < 0) {
            n = 0;  // rail 0 must always be addressable even when empty
        }
        return new RailIndex(RangesKt.coerceIn(shape.railIndex, 0, n));
    }

    /**
     * A null action is treated as preview, which resolves to the rail; a rail yields no target and
     * an unknown action throws.
     */
    public static FocusMove selectReader(Action2 current, BrowserShape shape) {
        Intrinsics.checkNotNullParameter(shape, "shape");
        PreviewState preview = PreviewState.PREVIEW;
        if (current == null) {
            return selectReader(preview, shape);
        }
        if (current instanceof ChannelRow) {
            return new FocusTarget2(preview, true);
        }
        if (current.equals(preview) || current.equals(InfoMode.INFO)) {
            return new FocusTarget2(trimBufferFront(shape));
        }
        if (current instanceof IndexedActions) {
            return new FocusTarget2(trimBufferFront(shape));
        }
        if (current instanceof MatchGroup2) {
            return new FocusTarget2(trimBufferBack(shape), true);
        }
        if (current.equals(SearchAction.INSTANCE)) {
            return new FocusTarget2(trimBufferBack(shape));
        }
        if (!(current instanceof RailIndex)) {
            throw new FormattedException(false);
        }
        return FocusNone.INSTANCE;
    }

    public static void requirePlaylistSource(Config config) {
        Intrinsics.checkNotNullParameter(config, "config");
        ServerType kind = config.getKind();
        Intrinsics.checkNotNullParameter(kind, "kind");
        if (kind == ServerType.JELLYFIN || kind == ServerType.DLNA) {
            throw new IllegalArgumentException("provider.sources.playlist_only");
        }
    }

    /**
     * Index 4, delta 3, count 5 gives 4; count 0 always gives 0.
     */
    public static int clampSum(int index, int delta, int count) {
        int maxIndex = count - 1;
        if (maxIndex < 0) {
            maxIndex = 0;
        }
        return RangesKt.coerceIn(index + delta, 0, maxIndex);
    }

    public static final Pair pairOf(Object first, Object second) {
        return new Pair(first, second);
    }

    /**
     * Only file URIs with no query and no authority are accepted; uri must carry a scheme.
     */
    public static final File uriToFile(Uri uri) throws EncodingException {
        if (!uri.getScheme().equals("file")) {
            throw new EncodingException("Scheme must be 'file'");
        }
        if (!TextUtils.isEmpty(uri.getQuery())) {
            throw new EncodingException("Did not expect uri to have query");
        }
        if (!TextUtils.isEmpty(uri.getAuthority())) {
            throw new EncodingException("Did not expect uri to have authority");
        }
        return new File(uri.getPath());
    }

    /** Queries an SNTP server and returns the current network time in milliseconds on the elapsed-realtime base. */
    public static long fetchNtpOffset() {
        try {
            DatagramSocket datagramSocket = new DatagramSocket();
            try {
                synchronized (timeLock) {
                }
                // Each receive waits at most one second.
                datagramSocket.setSoTimeout(1000);
                awaitTimeLock();
                InetAddress[] allByName = InetAddress.getAllByName("time.android.com");
                SocketTimeoutException socketTimeoutException = null;
                int index = 0;
                int attempts = 0;
                while (index < allByName.length) {
                    byte[] buffer = new byte[48];
                    DatagramPacket datagramPacket = new DatagramPacket(buffer, 48, allByName[index], 123);
                    // 27 sets leap indicator 0, version 3 and mode 3 (client) in the first header
                    // byte.
                    buffer[0] = 27;
                    long requestTime = System.currentTimeMillis();
                    long requestTicks = SystemClock.elapsedRealtime();
                    if (requestTime == 0) {
                        Arrays.fill(buffer, 40, 48, (byte) 0);
                    } else {
                        long seconds = requestTime / 1000;
                        long ntpSeconds = seconds + 2208988800L;
                        buffer[40] = (byte) (ntpSeconds >> 24);
                        buffer[41] = (byte) (ntpSeconds >> 16);
                        buffer[42] = (byte) (ntpSeconds >> 8);
                        buffer[43] = (byte) ntpSeconds;
                        // Turns the sub-second milliseconds into a 32-bit NTP fraction: 500 ms
                        // becomes 2147483648. Only its top three bytes are sent; byte 47 gets a
                        // random value instead.
                        long fraction = ((requestTime - (1000 * seconds)) * 4294967296L) / 1000;
                        buffer[44] = (byte) (fraction >> 24);
                        buffer[45] = (byte) (fraction >> 16);
                        buffer[46] = (byte) (fraction >> 8);
                        buffer[47] = (byte) (Math.random() * 255.0d);
                    }
                    datagramSocket.send(datagramPacket);
                    // The request buffer is reused for the reply, so the fields read below come
                    // from the server's 48-byte packet.
                    DatagramPacket responsePacket = new DatagramPacket(buffer, 48);
                    try {
                        datagramSocket.receive(responsePacket);
                    } catch (SocketTimeoutException timeout) {
                        if (socketTimeoutException == null) {
                            socketTimeoutException = timeout;
                        } else {
                            socketTimeoutException.addSuppressed(timeout);
                        }
                        // Each timeout moves on to the next resolved address. The loop stops after
                        // ten timeouts or when the addresses run out, and the first timeout is
                        // rethrown with the later ones suppressed.
                        if (attempts < 10) {
                            attempts++;
                            index++;
                            continue;
                        }
                        break;
                    }
                    long responseTicks = SystemClock.elapsedRealtime();
                    // Local arrival time comes from the monotonic tick delta, so a wall-clock jump
                    // during the round trip does not skew it.
                    long responseTime = responseTicks - requestTicks + requestTime;
                    byte header = buffer[0];
                    int stratum = buffer[1] & 255;
                    long originateTime = readNtpTimestamp(24, buffer);
                    long receiveTime = readNtpTimestamp(32, buffer);
                    long transmitTime = readNtpTimestamp(40, buffer);
                    validateSntpResponse((byte) ((header >> 6) & 3), (byte) (header & 7), stratum, transmitTime);
                    // SNTP offset: the mean of how far the server's receive and transmit times
                    // differ from the local send and arrival times. With originate 1000, receive
                    // 1600, transmit 1610 and local arrival 1030, the offset is
                    // ((1610-1030)+(1600-1000))/2 = 590.
                    long clockOffset = ((transmitTime - responseTime) + (receiveTime - originateTime)) / 2;
                    datagramSocket.close();
                    // The result is the network time at the moment of the reply minus
                    // elapsedRealtime at that moment, so adding a later
                    // SystemClock.elapsedRealtime() reading gives network time that does not move
                    // with wall-clock changes.
                    return responseTime + clockOffset - responseTicks;
                }
                throw socketTimeoutException;
            } catch (Throwable th) {
                try {
                    datagramSocket.close();
                } catch (Throwable closeError) {
                    th.addSuppressed(closeError);
                }
                throw th;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Blocks until no other thread holds timeLock; the empty body only serves to wait.
     */
    public static void awaitTimeLock() {
        synchronized (timeLock) {
        }
    }

    /**
     * Negative and positive values scale by 32768 and 32767, so -1.0 maps to -32768 and 1.0 to
     * 32767; short -16384 becomes -0.5. Short to short returns the raw value.
     */
    public static float readSample(ByteBuffer buffer, boolean inputIsShort, boolean outputIsShort) {
        int scale;
        if (outputIsShort) {
            if (inputIsShort) {
                return buffer.getShort();
            }
            float value = buffer.getFloat();
            if (value < 0.0f) {
                scale = 32768;
            } else {
                scale = 32767;
            }
            return MediaUtil.clamp(value * scale, -32768.0f, 32767.0f);
        } else if (inputIsShort) {
            short sample = buffer.getShort();
            float value = sample;
            if (sample < 0) {
                scale = 32768;
            } else {
                scale = 32767;
            }
            return value / scale;
        } else {
            return buffer.getFloat();
        }
    }

    /**
     * Returns the last value of the progression from start toward end by step that does not pass
     * end. Start 1, end 10, step 4 gives 9 (1, 5, 9); start 10, end 1, step -4 gives 2 (10, 6, 2).
     * An empty range returns end; step 0 throws.
     */
    public static final int alignToStep(int start, int end, int step) {
        if (step > 0) {
            if (start < end) {
                int endMod = end % step;
                if (endMod < 0) {
                    endMod += step;
                }
                int startMod = start % step;
                if (startMod < 0) {
                    startMod += step;
                }
                // Works on residues instead of end - start so the subtraction cannot overflow int.
                int diff = (endMod - startMod) % step;
                return end - (diff < 0 ? diff + step : diff);
            }
        } else if (step < 0) {
            if (start > end) {
                int absStep = -step;
                int startMod = start % absStep;
                if (startMod < 0) {
                    startMod += absStep;
                }
                int endMod = end % absStep;
                if (endMod < 0) {
                    endMod += absStep;
                }
                int diff = (startMod - endMod) % absStep;
                if (diff < 0) {
                    diff += absStep;
                }
                return end + diff;
            }
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
        return end;
    }

    /**
     * Rate and channel count must be set (not -1), and only encodings 2 and 4 pass, the short and
     * float paths remixBuffers handles.
     */
    public static boolean isValidFormat(AudioFormat2 format) {
        if (format.sampleRate == -1 || format.channelCount == -1) {
            return false;
        }
        int encoding = format.encoding;
        return encoding == 2 || encoding == 4;
    }

    public static int readSamplingFrequency(BitReader reader) throws r60 {
        int index = reader.readBits(4);
        // Index 15 is followed by an explicit 24-bit rate; indexes 13 and 14 are reserved and
        // rejected.
        if (index == 15) {
            if (reader.bitsLeft() < 24) {
                throw r60.a("AAC header insufficient data", null);
            }
            return reader.readBits(24);
        } else if (index < 13) {
            return SAMPLE_RATES[index];
        } else {
            throw r60.a("AAC header wrong Sampling Frequency Index", null);
        }
    }

    public static String buildLogTag(String name) {
        // Before API 26, Log rejects tags over 23 characters, so the tag is cut; the 9-character
        // prefix leaves 14 for name.
        if (Build.VERSION.SDK_INT < 26) {
            String tag = "TRuntime.".concat(name);
            if (tag.length() > 23) {
                return tag.substring(0, 23);
            }
            return tag;
        }
        return "TRuntime.".concat(name);
    }

    public static boolean isEndTag(XmlPullParser xmlPullParser, String name) throws XmlPullParserException {
        return xmlPullParser.getEventType() == 3 && xmlPullParser.getName().equals(name);
    }

    public static boolean isStartTag(XmlPullParser xmlPullParser, String name) throws XmlPullParserException {
        return xmlPullParser.getEventType() == 2 && xmlPullParser.getName().equals(name);
    }

    public static final ScreenMetrics buildUiLayout(Context context, Configuration config) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(config, "config");

        // Read user prefs and hardware signals
        SharedPreferences prefs = context.getSharedPreferences("viewer", 0);
        // Cached for the process; concurrent first calls may both query the package manager,
        // getting the same answer.
        Boolean cachedTouch = hasTouchscreen;
        boolean touchScreen;
        if (cachedTouch != null) {
            touchScreen = cachedTouch;
        } else {
            touchScreen = context.getPackageManager().hasSystemFeature("android.hardware.touchscreen");
            hasTouchscreen = touchScreen;
        }

        int widthDp = config.screenWidthDp;
        int heightDp = config.screenHeightDp;
        // UI mode type 4 is a television
        boolean docked = (config.uiMode & 0xf) == 4;

        int userScale = prefs.getInt("ui_font_percent", 100);
        int rowDp = prefs.getInt("ui_row_height", 42);

        int smallestWidthDp = config.smallestScreenWidthDp;
        // Television mode always uses D-pad input even when a touchscreen is reported.
        InputSource2 input = !docked && touchScreen ? InputSource2.TOUCH : InputSource2.DPAD;

        WindowSizeClass width;
        if (widthDp >= 840) {
            width = WindowSizeClass.EXPANDED;
        } else if (widthDp >= 600) {
            width = WindowSizeClass.MEDIUM;
        } else {
            width = WindowSizeClass.COMPACT;
        }

        // The stored percentage is clamped to 80..120, giving 0.8 to 1.2.
        float fontScale = RangesKt.coerceIn(userScale, 80, 120) / 100.0f;

        boolean largeText = input == InputSource2.DPAD;
        boolean isLargeScreen = largeText || smallestWidthDp >= 600;
        boolean dualPanelPlayback = width == WindowSizeClass.EXPANDED && isLargeScreen;
        boolean portraitRealScreen = heightDp > widthDp;

        // Build base dimensions per input + width
        int resolvedRowHeight = largeText ? RangesKt.coerceIn(rowDp, 42, 76) : 64;
        int railWidthDp = largeText ? 52 : 0;
        int dividerThickness = width == WindowSizeClass.COMPACT ? 8 : 18;
        // Half the width at 16:9: 1280 dp gives 360. Zero unless dual panel.
        int playerHeightPx = dualPanelPlayback ? widthDp * 9 / 32 : 0;
        // 7200000 ms is two hours.
        long recentThresholdMs = dualPanelPlayback ? 7200000L : 0L;
        float headerText = (largeText ? 24.0f : width == WindowSizeClass.COMPACT ? 18.0f : 20.0f) * fontScale;
        float bodyText = (largeText ? 14.0f : 15.0f) * fontScale;
        float footnoteText = (largeText ? 11.0f : 12.0f) * fontScale;
        int minTouch = largeText ? 40 : 48;

        // Fall back to 1 when the global scale is not a finite positive value
        float scale = AppUtils2.scaleFactor;
        float divisor = Math.abs(scale) <= Float.MAX_VALUE && scale > 0.0f ? scale : 1.0f;

        return new ScreenMetrics(
                input,
                width,
                portraitRealScreen,
                isLargeScreen,
                resolvedRowHeight,
                railWidthDp,
                dividerThickness,
                playerHeightPx,
                recentThresholdMs,
                headerText / divisor,
                bodyText / divisor,
                footnoteText / divisor,
                minTouch,
                3,
                fontScale
        );
    }

    public static ScreenMetrics currentUiLayout(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        Intrinsics.checkNotNullExpressionValue(configuration, "getConfiguration(...)");
        return buildUiLayout(context, configuration);
    }

    /**
     * Orders the bindings by repeated elimination and throws on a duplicate single provider or a
     * dependency cycle; returns normally when every binding is processed.
     */
    public static void resolveDependencyGraph(ArrayList arrayList) {
        HashMap hashMap = new HashMap(arrayList.size());
        for (Object element : arrayList) {
            Binding binding = (Binding) element;
            // One state per binding is shared by every key it provides, so the set built below
            // collapses them and processed counts bindings.
            ResolverState resolverState = new ResolverState(binding);
            for (ClassPairKey classPairKey : (Set<ClassPairKey>) binding.provides) {
                boolean isValue = binding.scope == 0;
                // Set-type providers (scope other than 0) are keyed apart from single providers of
                // the same type; only single providers must be unique.
                ChannelKey2 scopedBindingKey = new ChannelKey2(classPairKey, !isValue);
                Set set = (Set) hashMap.get(scopedBindingKey);
                if (set == null) {
                    set = new HashSet();
                    hashMap.put(scopedBindingKey, set);
                }
                if (!set.isEmpty() && isValue) {
                    throw new IllegalArgumentException("Multiple components provide " + classPairKey + ".");
                }
                set.add(resolverState);
            }
        }
        for (Set states : (Collection<Set>) hashMap.values()) {
            Iterator<ResolverState> it = states.iterator();
            while (it.hasNext()) {
                ResolverState next = it.next();
                for (Dependency dependency : (Set<Dependency>) next.owner.dependencies) {
                    // Only kind 0 dependencies add edges, and a key with no provider adds none.
                    if (dependency.kind == 0) {
                        Set providers = (Set) hashMap.get(new ChannelKey2(dependency.key, dependency.mode == 2));
                        if (providers != null) {
                            Iterator providerIterator = providers.iterator();
                            while (providerIterator.hasNext()) {
                                ResolverState provider = (ResolverState) providerIterator.next();
                                next.pendingKeys.add(provider);
                                provider.resolvedKeys.add(next);
                            }
                        }
                    }
                }
            }
        }
        HashSet<ResolverState> allStates = new HashSet<>();
        for (Set states : (Collection<Set>) hashMap.values()) {
            allStates.addAll(states);
        }
        // A state becomes ready once its resolvedKeys is empty; processing a state removes it from
        // its neighbours' sets, which may make them ready.
        HashSet<ResolverState> readyStates = new HashSet<>();
        int processed = 0;
        for (ResolverState state : allStates) {
            if (state.resolvedKeys.isEmpty()) {
                readyStates.add(state);
            }
        }
        while (!readyStates.isEmpty()) {
            ResolverState current = readyStates.iterator().next();
            readyStates.remove(current);
            processed++;
            Iterator<ResolverState> dependents = current.pendingKeys.iterator();
            while (dependents.hasNext()) {
                ResolverState dependent = dependents.next();
                dependent.resolvedKeys.remove(current);
                if (dependent.resolvedKeys.isEmpty()) {
                    readyStates.add(dependent);
                }
            }
        }
        // Any unprocessed state means a cycle; the report lists states that still have edges on
        // both sides.
        if (processed == arrayList.size()) {
            return;
        }
        ArrayList cycle = new ArrayList();
        for (ResolverState state : allStates) {
            if (!state.resolvedKeys.isEmpty() && !state.pendingKeys.isEmpty()) {
                cycle.add(state.owner);
            }
        }
        throw new DependencyCycleException("Dependency cycle detected: " + Arrays.toString(cycle.toArray()), 2);
    }

    /**
     * The snapshot must round-trip through JSON to a value equal to source; a parse failure also
     * counts as a mismatch.
     */
    public static Config mergeEpgSource(Config source, Config snapshot, List discoveredEpg) {
        Intrinsics.checkNotNullParameter(snapshot, "snapshot");
        Intrinsics.checkNotNullParameter(discoveredEpg, "discoveredEpg");
        if (source == null) {
            throw new IllegalStateException("provider.sources.removed");
        }
        Object result;
        try {
            String json = SourceResolver.gsonInstance.toJson(snapshot);
            Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
            result = SourceResolver.parseSource(json);
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        if (!source.equals(result instanceof kotlin.Result.Failure ? null : result)) {
            throw new SourceChangedException();
        }
        // An Xtream source with a username, an empty password and a MAC-shaped value is rewritten
        // as Stalker; other non-M3U sources are returned as they are.
        if (source.getKind() != ServerType.M3U) {
            if (source.getKind() == ServerType.XTREAM
                    && !StringsKt.isBlank(source.getUsername())
                    && source.getPassword().length() == 0
                    && AppUtils2.isMacAddress(source.getMac())) {
                return Config.copyDefault(source, null, ServerType.STALKER, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, false, 262139);
            }
            return source;
        }
        // Only M3U sources get the discovered EPG list, stored as a JSON string under
        // "discoveredEpg".
        return Config.copyDefault(source, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null,
                MapsKt.plus(source.getOptions(), new Pair("discoveredEpg", SourceResolver.gsonInstance.toJson(discoveredEpg))),
                false, 196607);
    }

    /**
     * Mixes frameCount interleaved frames from input into output through channelMix.matrix,
     * converting to the output sample format and advancing both buffers.
     */
    public static void remixBuffers(ByteBuffer input, AudioFormat2 inputFormat, ByteBuffer output, AudioFormat2 outputFormat, BufferReader channelMix, int frameCount, boolean accumulate) {
        int inputEncoding = inputFormat.encoding;
        boolean outputIsShort = true;
        boolean inputIsShort = inputEncoding == 2;
        if (outputFormat.encoding != 2) {
            outputIsShort = false;
        }
        int outputChannels = channelMix.outputChannels;
        int inputChannels = channelMix.inputChannels;
        float[] inputSamples = new float[inputChannels];
        float[] outputSamples = new float[outputChannels];
        for (int frame = 0; frame < frameCount; frame++) {
            // When accumulating, the frame already in output is read and the position rewound, so
            // the mix is added on top of it.
            if (accumulate) {
                int position = output.position();
                for (int out = 0; out < outputChannels; out++) {
                    outputSamples[out] = readSample(output, outputIsShort, outputIsShort);
                }
                output.position(position);
            }
            for (int in = 0; in < inputChannels; in++) {
                inputSamples[in] = readSample(input, inputIsShort, outputIsShort);
            }
            for (int out = 0; out < outputChannels; out++) {
                for (int in = 0; in < inputChannels; in++) {
                    // The matrix holds one row per input channel: with 2 inputs and 1 output,
                    // matrix[0] and matrix[1] weight the two inputs.
                    outputSamples[out] = outputSamples[out] + (inputSamples[in] * channelMix.matrix[(in * outputChannels) + out]);
                }
                if (outputIsShort) {
                    output.putShort((short) MediaUtil.clamp(outputSamples[out], -32768.0f, 32767.0f));
                } else {
                    output.putFloat(MediaUtil.clamp(outputSamples[out], -1.0f, 1.0f));
                }
                // Reset so a non-accumulating next frame starts from silence.
                outputSamples[out] = 0.0f;
            }
        }
    }

    public static void logDebug(String tag, String format, Object arg) {
        String buildLogTag = buildLogTag(tag);
        // 3 is Log.DEBUG; the message is formatted only when that level is enabled.
        if (Log.isLoggable(buildLogTag, 3)) {
            Log.d(buildLogTag, String.format(format, arg));
        }
    }

    public static void logError(String tag, String message, Exception exception) {
        String buildLogTag = buildLogTag(tag);
        if (Log.isLoggable(buildLogTag, 6)) {
            Log.e(buildLogTag, message, exception);
        }
    }

    /**
     * Leap 3 means the server clock is unsynchronized. Only server (4) and broadcast (5) modes and
     * strata 1 to 15 are accepted.
     */
    public static void validateSntpResponse(byte leap, byte mode, int stratum, long transmitTime) throws IOException {
        if (leap == 3) {
            throw new IOException("SNTP: Unsynchronized server");
        }
        if (mode != 4 && mode != 5) {
            throw new IOException(Joiner.concatIntString(mode, "SNTP: Untrusted mode: "));
        }
        if (stratum == 0 || stratum > 15) {
            throw new IOException(Joiner.concatIntString(stratum, "SNTP: Untrusted stratum: "));
        }
        if (transmitTime == 0) {
            throw new IOException("SNTP: Zero transmitTime");
        }
    }

    public static LinkedHashMap colorOptions(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return new LinkedHashMap(MapsKt.mapOf(
            new Pair("-1", context.getString(R.string.setting_option_color_white)),
            new Pair("-256", context.getString(R.string.setting_option_color_yellow)),
            new Pair("-5711617", context.getString(R.string.setting_option_color_light_blue)),
            new Pair("-6360915", context.getString(R.string.setting_option_color_light_green)),
            new Pair("-16777216", context.getString(R.string.setting_option_color_black))
        ));
    }

    public static String findAttribute(XmlPullParser xmlPullParser, String name) {
        int attributeCount = xmlPullParser.getAttributeCount();
        for (int i = 0; i < attributeCount; i++) {
            if (xmlPullParser.getAttributeName(i).equals(name)) {
                return xmlPullParser.getAttributeValue(i);
            }
        }
        return null;
    }

    /**
     * With no cause a failing close propagates; with a cause the close failure is attached to it
     * as suppressed so the cause is not masked. A null closeable does nothing.
     */
    /** The same as closeQuietly. */
    public static final void closeFinally(Closeable closeable, Throwable cause) {
        closeQuietly(closeable, cause);
    }

    public static final void closeQuietly(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close();
                    return;
                }
                try {
                    closeable.close();
                } catch (Throwable suppressed) {
                    MiscUtils.addSuppressedException(cause, suppressed);
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public static StyleBundle newStyleBundle(StyleValue streamUrl, StyleValue audio, CallbackAction channelTitle, CallbackAction programTitle) {
        return new StyleBundle(streamUrl, audio, channelTitle, programTitle);
    }

    public static LinkedHashMap mediaOrderOptions(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return new LinkedHashMap(MapsKt.mapOf(
            new Pair("provider", context.getString(R.string.setting_option_mediaorder_provider)),
            new Pair("name_asc", context.getString(R.string.setting_option_mediaorder_name_asc)),
            new Pair("name_desc", context.getString(R.string.setting_option_mediaorder_name_desc)),
            new Pair("year_desc", context.getString(R.string.setting_option_mediaorder_year_desc)),
            new Pair("year_asc", context.getString(R.string.setting_option_mediaorder_year_asc)),
            new Pair("rating", context.getString(R.string.setting_option_mediaorder_rating)),
            new Pair("added_desc", context.getString(R.string.setting_option_mediaorder_added_desc))
        ));
    }

    public static LinkedHashMap channelOrderOptions(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return new LinkedHashMap(MapsKt.mapOf(
            new Pair("provider", context.getString(R.string.setting_option_channelorder_provider)),
            new Pair("name_asc", context.getString(R.string.setting_option_channelorder_name_asc)),
            new Pair("name_desc", context.getString(R.string.setting_option_channelorder_name_desc)),
            new Pair("recent", context.getString(R.string.setting_option_channelorder_recent)),
            new Pair("archive", context.getString(R.string.setting_option_channelorder_archive)),
            new Pair("group", context.getString(R.string.setting_option_channelorder_group))
        ));
    }

    public static LinkedHashMap encodingOptions(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return new LinkedHashMap(MapsKt.mapOf(
            new Pair("auto", context.getString(R.string.setting_option_encodings_auto)),
            new Pair("UTF-8", context.getString(R.string.setting_option_encodings_utf_8)),
            new Pair("windows-1251", context.getString(R.string.setting_option_encodings_windows_1251)),
            new Pair("ISO-8859-5", context.getString(R.string.setting_option_encodings_iso_8859_5)),
            new Pair("KOI8-R", context.getString(R.string.setting_option_encodings_koi8_r)),
            new Pair("IBM866", context.getString(R.string.setting_option_encodings_ibm866)),
            new Pair("windows-1250", context.getString(R.string.setting_option_encodings_windows_1250)),
            new Pair("ISO-8859-2", context.getString(R.string.setting_option_encodings_iso_8859_2)),
            new Pair("windows-1252", context.getString(R.string.setting_option_encodings_windows_1252)),
            new Pair("ISO-8859-1", context.getString(R.string.setting_option_encodings_iso_8859_1)),
            new Pair("UTF-16LE", context.getString(R.string.setting_option_encodings_utf_16le)),
            new Pair("UTF-16BE", context.getString(R.string.setting_option_encodings_utf_16be))
        ));
    }

    public static List getVideoFormats() { return ViewerHistoryPrefs.HISTORY_LIMIT_OPTIONS; }
    public static List getAudioFormats() { return ViewerHistoryPrefs.HISTORY_DAYS_OPTIONS; }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Returning RuntimeException lets callers write throw sneakyThrow(t) so the compiler sees
        // the path end; it never returns.
        throw (T) thrown;
    }
}
