package app.core;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Trace;
import android.text.Editable;
import android.text.Selection;
import android.view.Surface;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import java.time.Instant;
import java.time.ZoneId;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import javax.crypto.SecretKey;
import kotlin.Pair;
import java.nio.charset.StandardCharsets;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Library members that stood in MediaCodecHelper, moved out unchanged: Media3's codec creation and synchronous adapter factory, its DRM session manager without DRM, an extractor output and load-control stubs, emoji2's span deletion, OkHttp's URL percent-encoding and query parsing, a JSON response helper, and smbj's signing and status stubs. A copy of the libraries' code that stays out of the build with the other library copies.
 */
public final class MediaCodecHelperCopy implements PlaylistListener, KeyCipher, ResponseParser {
    /**
     * Wraps codec creation in a trace section named after the codec so it shows up in system
     * traces.
     */
    public static MediaCodec createCodec(Request request) throws IOException {
        String name = ((CodecInfo) request.codecInfo).name;
        Trace.beginSection("createCodec:" + name);
        MediaCodec createByCodecName = MediaCodec.createByCodecName(name);
        Trace.endSection();
        return createByCodecName;
    }

    /**
     * Deletes `before` units before and `after` units after a collapsed cursor, widened to cover
     * every MetadataFontSpan it touches. The units are code points when inCodePoints is set,
     * otherwise UTF-16 chars. Returns false and changes nothing if no such span is in range.
     */
    public static boolean deleteSpanAtCursor(BatchEditor editor, Editable editable, int before, int after, boolean inCodePoints) {
        if (editable == null || before < 0 || after < 0) {
            return false;
        }
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        // A missing selection or a non-empty selection is rejected.
        if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
            return false;
        }
        int start;
        if (inCodePoints) {
            // Walk back by code points; a broken surrogate pair makes the range invalid
            int remainingBefore = Math.max(before, 0);
            int length = editable.length();
            boolean expectHigh = false;
            if (selectionStart >= 0 && length >= selectionStart) {
                if (remainingBefore >= 0) {
                    while (remainingBefore != 0) {
                        selectionStart--;
                        // Reaching the start of the text clamps to 0, unless it happens halfway
                        // through a surrogate pair.
                        if (selectionStart < 0) {
                            if (!expectHigh) {
                                selectionStart = 0;
                                break;
                            }
                            selectionStart = -1;
                            break;
                        } else {
                            char charAt = editable.charAt(selectionStart);
                            if (expectHigh) {
                                if (!Character.isHighSurrogate(charAt)) {
                                    selectionStart = -1;
                                    break;
                                }
                                remainingBefore--;
                                expectHigh = false;
                            } else if (!Character.isSurrogate(charAt)) {
                                remainingBefore--;
                            } else if (Character.isHighSurrogate(charAt)) {
                                selectionStart = -1;
                                break;
                            } else {
                                expectHigh = true;
                            }
                        }
                    }
                } else {
                    selectionStart = -1;
                }
            } else {
                selectionStart = -1;
            }
            // Walk forward by code points in the same way
            int remainingAfter = Math.max(after, 0);
            int end = editable.length();
            boolean expectLow = false;
            if (selectionEnd >= 0 && end >= selectionEnd) {
                if (remainingAfter >= 0) {
                    while (remainingAfter != 0) {
                        // Reaching the end of the text clamps to the text length, unless a high
                        // surrogate is still waiting for its low half.
                        if (selectionEnd >= end) {
                            if (!expectLow) {
                                end = selectionEnd;
                                break;
                            }
                            end = -1;
                            break;
                        } else {
                            char nextChar = editable.charAt(selectionEnd);
                            if (expectLow) {
                                if (!Character.isLowSurrogate(nextChar)) {
                                    end = -1;
                                    break;
                                }
                                selectionEnd++;
                                remainingAfter--;
                                expectLow = false;
                            } else if (!Character.isSurrogate(nextChar)) {
                                selectionEnd++;
                                remainingAfter--;
                            } else if (Character.isLowSurrogate(nextChar)) {
                                end = -1;
                                break;
                            } else {
                                selectionEnd++;
                                expectLow = true;
                            }
                        }
                    }
                    if (remainingAfter == 0) {
                        end = selectionEnd;
                    }
                } else {
                    end = -1;
                }
            } else {
                end = -1;
            }
            if (selectionStart == -1 || end == -1) {
                return false;
            }
            selectionEnd = end;
            start = selectionStart;
        } else {
            // Counts UTF-16 chars and clamps to the text bounds, so it may split a surrogate pair.
            start = Math.max(selectionStart - before, 0);
            selectionEnd = Math.min(selectionEnd + after, editable.length());
        }
        MetadataFontSpan[] spans = editable.getSpans(start, selectionEnd, MetadataFontSpan.class);
        if (spans == null || spans.length <= 0) {
            return false;
        }
        for (MetadataFontSpan span : spans) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            // Widens the range so that each span found is deleted whole, not cut.
            start = Math.min(spanStart, start);
            selectionEnd = Math.max(spanEnd, selectionEnd);
        }
        int deleteStart = Math.max(start, 0);
        int deleteEnd = Math.min(selectionEnd, editable.length());
        // The delete happens inside a batch edit, so the editor sees one change.
        editor.beginBatchEdit();
        editable.delete(deleteStart, deleteEnd);
        editor.endBatchEdit();
        return true;
    }

    /**
     * True only when index, index+1 and index+2 all lie before limit and form '%' followed by two
     * hex digits.
     */
    public static boolean isPercentEncoded(int index, int limit, String str) {
        int last = index + 2;
        return last < limit && str.charAt(index) == '%' && HexUtils.decodeHexDigit(str.charAt(index + 1)) != -1 && HexUtils.decodeHexDigit(str.charAt(last)) != -1;
    }

    /**
     * Bit 2 of defaults forces status 200. Bit 4 uses a fresh JsonSerializer instead of the shared
     * JsonResponse.serializer. The body is sent as bytes in TextCharsets.DEFAULT.
     */
    public static JsonResponse jsonResponse(int status, Object body, int defaults) {
        int code = (defaults & 2) != 0 ? 200 : status;
        String json = ((defaults & 4) == 0 ? JsonResponse.serializer : new JsonSerializer()).toJson(body);
        Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        return new JsonResponse(code, bytes, null, null, null, null, 60);
    }

    @Override
    public Logger2 emptyResult(String str) {
        return NoOpLogger.INSTANCE;
    }

    @Override
    public EncryptedKey wrap(EncryptedKey encryptedKey, SecretKey secretKey) {
        return encryptedKey;
    }

    /**
     * Creates, configures and starts a codec, then wraps it in a synchronous adapter.
     */
    @Override
    public Response parse(Request request) throws IOException {
        MediaCodec mediaCodec = null;
        try {
            mediaCodec = createCodec(request);
            Trace.beginSection("configureCodec");
            Surface surface = (Surface) request.surface;
            // flag 8 configures the codec with a detached surface
            mediaCodec.configure((MediaFormat) request.mediaFormat, surface, (MediaCrypto) request.crypto, (surface != null || !((CodecInfo) request.codecInfo).detachedSurfaceSupported || Build.VERSION.SDK_INT < 35) ? 0 : 8);
            Trace.endSection();
            Trace.beginSection("startCodec");
            mediaCodec.start();
            Trace.endSection();
            return new SyncCodecAdapter(mediaCodec, (CodecController) request.controller);
        } catch (IOException | RuntimeException e) {
            if (mediaCodec != null) {
                mediaCodec.release();
            }
            throw e;
        }
    }

    @Override
    public void failNotSupported() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void prepare() {
    }

    @Override
    public void initialize(Looper looper, PlayerIdentity playerIdentity) {
    }

    @Override
    public SessionReference acquireSession(DrmEventListener drmEventListener, TrackFormat format) {
        return SessionReference.EMPTY;
    }

    /**
     * Returns 1 when the format carries DRM init data, otherwise 0.
     */
    @Override
    public int getCryptoType(TrackFormat format) {
        return format.drmInitData != null ? 1 : 0;
    }

    @Override
    public void setCallback(ChunkSource2 chunkSource2) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onEvent(BufferEvent bufferEvent) {
    }

    /**
     * Clear content, meaning no DRM init data, gets no session and returns null.
     */
    @Override
    public DrmSessionHandle preacquireSession(DrmEventListener drmEventListener, TrackFormat format) {
        if (format.drmInitData == null) {
            return null;
        }
        return new DrmSessionStub(new DrmCallback(6001, new WrappedException2()));
    }

    @Override
    public void release() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public SampleSink createTrack(int id, int type) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onStart2() {
    }

    @Override
    public boolean verifySignature(OplockBreakResponse oplockBreakResponse, SecretKey secretKey) {
        return true;
    }

    /**
     * An exception that is already a DataException is passed through, so it is never wrapped
     * twice.
     */
    public Throwable wrapException(Throwable th) {
        return th instanceof DataException ? (DataException) th : new DataException(th);
    }

    /**
     * Decodes %XX escapes and, by default, '+' as a space. Bit 1 of defaults starts at 0, and bit
     * 2 runs to the end of the string. For example, "a%20b+c" becomes "a b c".
     */
    public static String decodeUrlComponent(String str, int pos, int limit, int defaults) {
        if ((defaults & 1) != 0) {
            pos = 0;
        }
        if ((defaults & 2) != 0) {
            limit = str.length();
        }
        // Setting bit 4 leaves '+' as a literal plus sign.
        boolean plusIsSpace = (defaults & 4) == 0;
        Intrinsics.checkNotNullParameter(str, "<this>");
        for (int i = pos; i < limit; i++) {
            char charAt = str.charAt(i);
            if (charAt == '%' || (charAt == '+' && plusIsSpace)) {
                BytesBuffer buffer = new BytesBuffer();
                buffer.writeRange(pos, i, str);
                int index = i;
                while (index < limit) {
                    int codePointAt = str.codePointAt(index);
                    // A '%' without two hex digits after it inside limit, such as "%zz", is copied
                    // through unchanged.
                    if (codePointAt == 37 && index + 2 < limit) {
                        int high = HexUtils.decodeHexDigit(str.charAt(index + 1));
                        int low = HexUtils.decodeHexDigit(str.charAt(index + 2));
                        if (high != -1 && low != -1) {
                            buffer.writeByte((high << 4) + low);
                            index = index + 2 + Character.charCount(codePointAt);
                            continue;
                        }
                    } else if (codePointAt == 43 && plusIsSpace) {
                        buffer.writeByte(32);
                        index++;
                        continue;
                    }
                    buffer.writeCodePoint(codePointAt);
                    index += Character.charCount(codePointAt);
                }
                return buffer.readString();
            }
        }
        // When there is nothing to decode, the plain substring is returned and no buffer is built.
        String substring = str.substring(pos, limit);
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        return substring;
    }

    /**
     * Returns a flat list of name and value pairs; a part with no '=' gets a null value. For
     * example, "a=1&b" gives [a, 1, b, null].
     */
    public static ArrayList parseQuery(String str) {
        ArrayList arrayList = new ArrayList();
        int start = 0;
        // Using <= means an empty string gives ["", null] and a trailing '&' adds a final "" with
        // a null value.
        while (start <= str.length()) {
            int ampIndex = StringsKt.indexOf(str, '&', start, false);
            if (ampIndex == -1) {
                ampIndex = str.length();
            }
            int eqIndex = StringsKt.indexOf(str, '=', start, false);
            // An '=' that belongs to a later part does not count for this one.
            if (eqIndex == -1 || eqIndex > ampIndex) {
                String substring = str.substring(start, ampIndex);
                Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                arrayList.add(substring);
                arrayList.add(null);
            } else {
                String name = str.substring(start, eqIndex);
                Intrinsics.checkNotNullExpressionValue(name, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                arrayList.add(name);
                String value = str.substring(eqIndex + 1, ampIndex);
                Intrinsics.checkNotNullExpressionValue(value, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                arrayList.add(value);
            }
            start = ampIndex + 1;
        }
        return arrayList;
    }

    /**
     * Percent-encodes control chars, DEL, chars in encodeSet, and by default '+'. Returns the
     * plain substring when nothing needs encoding. Bit 1 of defaults starts at 0, and bit 2 runs
     * to the end of the string.
     */
    public static String encodeUrlComponent(String str, String encodeSet, int pos, int limit, int defaults) {
        if ((defaults & 1) != 0) {
            pos = 0;
        }
        if ((defaults & 2) != 0) {
            limit = str.length();
        }
        // Each flag is on unless its bit is set: 8 clears alreadyEncoded, 16 clears strict, 32
        // clears plusIsSpace, and 64 escapes non-ASCII.
        boolean alreadyEncoded = (defaults & 8) == 0;
        boolean strict = (defaults & 16) == 0;
        boolean plusIsSpace = (defaults & 32) == 0;
        boolean unicodeAllowed = (defaults & 64) == 0;
        Intrinsics.checkNotNullParameter(str, "<this>");
        int index = pos;
        while (index < limit) {
            int codePointAt = str.codePointAt(index);
            // With alreadyEncoded set, a '%' is kept only if it starts a valid escape, or if
            // strict is off.
            if (codePointAt < 32 || codePointAt == 127 || (codePointAt >= 128 && !unicodeAllowed)
                    || StringsKt.contains(encodeSet, (char) codePointAt, false)
                    || (codePointAt == 37 && (!alreadyEncoded || (strict && !isPercentEncoded(index, limit, str))))
                    || (codePointAt == 43 && plusIsSpace)) {
                BytesBuffer out = new BytesBuffer();
                out.writeRange(pos, index, str);
                BytesBuffer utf8Buffer = null;
                while (index < limit) {
                    int current = str.codePointAt(index);
                    // With alreadyEncoded set, tab, LF, FF and CR are dropped rather than escaped.
                    if (!alreadyEncoded || (current != 9 && current != 10 && current != 12 && current != 13)) {
                        if (current == 43 && plusIsSpace) {
                            // '+' stays as is when the input is already encoded; otherwise it is
                            // escaped as %2B.
                            out.writeString(alreadyEncoded ? "+" : "%2B");
                        } else if (current >= 32 && current != 127 && (current < 128 || unicodeAllowed)
                                && !StringsKt.contains(encodeSet, (char) current, false)
                                && (current != 37 || (alreadyEncoded && (!strict || isPercentEncoded(index, limit, str))))) {
                            out.writeCodePoint(current);
                        } else {
                            // Each byte the buffer holds for the code point is written as '%' and
                            // two hex digits, so one code point can become several escapes.
                            if (utf8Buffer == null) {
                                utf8Buffer = new BytesBuffer();
                            }
                            utf8Buffer.writeCodePoint(current);
                            while (!utf8Buffer.exhausted()) {
                                byte readByte = utf8Buffer.readByte();
                                out.writeByte(37);
                                char[] digits = HexChars.DIGITS;
                                out.writeByte(digits[((readByte & 255) >> 4) & 15]);
                                out.writeByte(digits[readByte & 15]);
                            }
                        }
                    }
                    index += Character.charCount(current);
                }
                return out.readString();
            }
            index += Character.charCount(codePointAt);
        }
        String substring = str.substring(pos, limit);
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        return substring;
    }
}
