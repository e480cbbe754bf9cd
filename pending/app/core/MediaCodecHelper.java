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
 * Most interface methods here return fixed answers or do nothing; the static helpers never read
 * id.
 */
public final class MediaCodecHelper implements Timer2, DrmSessionSource, ExtractorSink, PlaylistListener, MediaCodecCapabilityProvider, StatusCheck, KeyCipher, ProgressListener, LongMapper, ResponseParser, TimeSource {
    public static volatile MediaCodecHelper instance;
    public final int id;

    /** A JSON response; see Responses.json for the mask. */
    public static HttpResponse buildJsonBody(int status, Object body, int mask) {
        return Responses.json(status, body, mask);
    }

    public static HttpResponse buildJsonBody$default(int status, Object body, int mask) {
        return Responses.json(status, body, mask);
    }

    public MediaCodecHelper(int id) {
        this.id = id;
    }

    /**
     * Builds the card and adds one full-width chip per action, in the order page.actions gives
     * them.
     */
    public static ScrollView buildActionsView(Context context, Page page) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(page, "page");
        ScreenMetrics currentUiLayout = ViewHelper.currentUiLayout(context);
        // Scales text sizes by the layout's text scale relative to AppUtils2.scale; for example,
        // 1.3 over 1.0 makes the 18sp chip text 23.4sp.
        float scale = currentUiLayout.textScale / AppUtils2.scale;
        Pair buildCardLayout = buildCardLayout(context, page, scale);
        LinearLayout linearLayout = (LinearLayout) buildCardLayout.getFirst();
        Iterable actions = page.actions;
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(actions, 10));
        for (Action action : (Iterable<Action>) actions) {
            ActionButton createChip = Dimens.createChip(context, action.title, ThemeDrawables.currentPalette.accent, action.callback);
            // Tagged "action:" plus the action id so a chip can be found by its action.
            createChip.setTag("action:" + action.actionId);
            createChip.setGravity(16);
            createChip.setTextSize(18.0f * scale);
            createChip.setMaxLines(3);
            // Keeps the touch target at least 52dp tall, or taller if the layout asks for it.
            createChip.setMinHeight(Dimens.dpToPx(context, Math.max(52, currentUiLayout.minTouchHeight)));
            createChip.setContentDescription(action.title);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            layoutParams.topMargin = Dimens.dpToPx(context, 8);
            // Chips are width MATCH_PARENT and height WRAP_CONTENT, with 8dp above each one.
            linearLayout.addView(createChip, layoutParams);
            arrayList.add(createChip);
        }
        ProgrammeStatus.linkViewsVertically(CollectionsKt.plus(EmptyItems.INSTANCE, arrayList), null);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(linearLayout);
        return scrollView;
    }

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
     * Builds a padded vertical card with the title row first and then the optional description;
     * the second element of the pair is always null.
     */
    public static Pair buildCardLayout(Context context, Page page, float scale) {
        LinearLayout createVerticalLayout = Dimens.createVerticalLayout(context);
        createVerticalLayout.setPadding(Dimens.dpToPx(context, 20), Dimens.dpToPx(context, 16), Dimens.dpToPx(context, 20), Dimens.dpToPx(context, 20));
        LinearLayout createHorizontalLayout = Dimens.createHorizontalLayout(context);
        createHorizontalLayout.setGravity(16);
        String str = page.title;
        TextView createTextViewDefaultSize = Dimens.createTextViewDefaultSize(context, str, scale * 24.0f, 4);
        // Width 0 with weight 1 lets the title take up whatever width the row has left.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
        createHorizontalLayout.addView(createTextViewDefaultSize, layoutParams);
        createVerticalLayout.addView(createHorizontalLayout, new LinearLayout.LayoutParams(-1, -2));
        String str2 = page.description;
        // Blank descriptions are left out rather than shown as an empty padded line.
        if (!StringsKt.isBlank(str2)) {
            TextView createStyledTextView = Dimens.createStyledTextView(context, str2, scale * 16.0f, ThemeDrawables.currentPalette.secondaryText);
            createStyledTextView.setPadding(0, Dimens.dpToPx(context, 12), 0, Dimens.dpToPx(context, 12));
            createVerticalLayout.addView(createStyledTextView);
        }
        return new Pair(createVerticalLayout, null);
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

    /**
     * Sums a List<Long>. An empty list gives 0, the sum wraps silently on overflow, and a null
     * element throws on unboxing.
     */
    @Override
    public Long apply(Object obj) {
        long total = 0L;
        for (Long value : (List<Long>) obj) {
            total += value;
        }
        return total;
    }

    @Override
    public MediaCodecInfo getCodecInfoAt(int index) {
        return MediaCodecList.getCodecInfoAt(index);
    }

    @Override
    public boolean isCodecSupported(String str, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return false;
    }

    /**
     * Which statuses count depends on id. Id 1 accepts only its one code and not 0; every id other
     * than 1, 21 and 22 accepts only 0.
     */
    @Override
    public boolean isExpired(long status) {
        switch (this.id) {
            case 1:
                return status == 3221225558L;
            case 21:
                return status == 0L || status == 2147483693L;
            case 22:
                return status == 0L || status == 3221225768L;
            default:
                return status == 0L;
        }
    }

    /**
     * Uses time since boot, which counts deep sleep and ignores wall-clock changes.
     */
    @Override
    public long now() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public int getCodecCount() {
        return MediaCodecList.getCodecCount();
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

    /**
     * Reports only "secure-playback" on "video/avc" as supported.
     */
    @Override
    public boolean isFormatSupported(String str, String str2, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return "secure-playback".equals(str) && "video/avc".equals(str2);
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
    public void onStart() {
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
    public void onEvent(int what, Object obj) {
    }

    @Override
    public void onStart2() {
    }

    @Override
    public boolean isHardwareAccelerated() {
        return false;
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
     * Rounds millis down to a half hour of local time in zoneId. With offset +1h and a local time
     * of 12:40, the remainder is 600000, so the result is 12:30 local.
     */
    public static long alignToHalfHour(long millis, ZoneId zoneId) {
        long localMillis = zoneId.getRules().getOffset(Instant.ofEpochMilli(millis)).getTotalSeconds() * 1000L + millis;
        // floor modulo by 30 minutes in milliseconds
        long remainder = localMillis % 1800000L;
        // Turns Java's truncating % into a floor modulo, so times before the epoch still round
        // down.
        if (remainder != 0L && ((localMillis ^ 1800000L) >> 63 | 1L) <= 0L) {
            remainder += 1800000L;
        }
        // The remainder is measured in local time but subtracted from the UTC millis, so the
        // offset itself is kept.
        return millis - remainder;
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
     * Uses the device's default zone at the moment of the call.
     */
    public static TimeWindow createZonedTime(long millis) {
        ZoneId systemDefault = ZoneId.systemDefault();
        Intrinsics.checkNotNullExpressionValue(systemDefault, "systemDefault(...)");
        return new TimeWindow(millis, alignToHalfHour(millis, systemDefault), false);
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
