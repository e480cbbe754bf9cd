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

/**
 * Library members that stood in ViewHelper, moved out unchanged: OkHttp's status line parsing, Media3's AAC config reading, SNTP time, channel mixing and track filter helpers, Guava's future helper callbacks, XML pull helpers, and static helpers that nothing in the app calls. A copy of the libraries' code that stays out of the build with the other library copies.
 */
public abstract class ViewHelperCopy {
    public static boolean sharedFlag;
    public static long sharedTimestamp;

    /**
     * Indexed by the 4-bit AAC sampling frequency index; only 0 to 12 are defined.
     */
    public static final int[] SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050,
            16000, 12000, 11025, 8000, 7350};
    /**
     * Indexed by the 4-bit AAC channel configuration; -1 marks reserved values.
     */
    public static final int[] CHANNEL_CONFIGS = {0, 1, 2, 3, 4, 5, 6, 8, -1, -1, -1, 7, 8, -1, 8, -1};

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

    /**
     * One entry per track type: a type in parameters.types maps to a null id, an explicit group
     * maps to its first track's label, and a type set in previous but now clear maps to "" so the
     * earlier choice is reset. Other types are left out.
     */
    public static Map buildStreamFilters(StreamFilters parameters, StreamFilters previous) {
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        DocumentList entries = SelectableTrackType.getEntries();
        ArrayList arrayList = new ArrayList();
        EntryList entryList = (EntryList) entries;
        EntryListIterator iterator = new EntryListIterator(0, entryList);

        while (iterator.hasNext()) {
            SelectableTrackType type = (SelectableTrackType) iterator.next();
            int trackType = type == SelectableTrackType.AUDIO ? 1 : 3;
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

    /**
     * Clamps the focused row into 0..channelCount-1; with no channels focus falls back to the
     * rail.
     */
    public static FocusPlace trimBufferBack(BrowserShape shape) {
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
    public static FocusMove selectReader(FocusPlace current, BrowserShape shape) {
        Intrinsics.checkNotNullParameter(shape, "shape");
        PreviewState preview = PreviewState.PREVIEW;
        if (current == null) {
            return selectReader(preview, shape);
        }
        if (current instanceof ChannelRow) {
            return new FocusMoveTo(preview, true);
        }
        if (current.equals(preview) || current.equals(InfoMode.INFO)) {
            return new FocusMoveTo(trimBufferFront(shape));
        }
        if (current instanceof IndexedActions) {
            return new FocusMoveTo(trimBufferFront(shape));
        }
        if (current instanceof MatchGroup2) {
            return new FocusMoveTo(trimBufferBack(shape), true);
        }
        if (current.equals(SearchAction.INSTANCE)) {
            return new FocusMoveTo(trimBufferBack(shape));
        }
        if (!(current instanceof RailIndex)) {
            throw new FormattedException(false);
        }
        return FocusNone.INSTANCE;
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

    public static boolean isEndTag(XmlPullParser xmlPullParser, String name) throws XmlPullParserException {
        return xmlPullParser.getEventType() == 3 && xmlPullParser.getName().equals(name);
    }

    public static boolean isStartTag(XmlPullParser xmlPullParser, String name) throws XmlPullParserException {
        return xmlPullParser.getEventType() == 2 && xmlPullParser.getName().equals(name);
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

    public static String findAttribute(XmlPullParser xmlPullParser, String name) {
        int attributeCount = xmlPullParser.getAttributeCount();
        for (int i = 0; i < attributeCount; i++) {
            if (xmlPullParser.getAttributeName(i).equals(name)) {
                return xmlPullParser.getAttributeValue(i);
            }
        }
        return null;
    }

    public static StyleBundle newStyleBundle(StyleValue streamUrl, StyleValue audio, CallbackAction channelTitle, CallbackAction programTitle) {
        return new StyleBundle(streamUrl, audio, channelTitle, programTitle);
    }
}
