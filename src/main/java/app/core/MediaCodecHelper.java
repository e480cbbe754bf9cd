/*
 * Gathers small unrelated helpers behind several interfaces, with the int id choosing the
 * behaviour of isExpired. Static builders turn a Page into views: buildCardLayout makes the padded
 * title and detail card, and buildActionsView adds one chip per action and wraps the card in a
 * ScrollView. Instance methods pass through codec count and info from MediaCodecList, give
 * elapsed-realtime time and sum lists of longs. Static time helpers floor a timestamp to a local
 * half-hour boundary and wrap it in a TimeWindow.
 */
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
import android.view.Gravity;
import android.view.Surface;
import android.view.ViewGroup;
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
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MediaCodecHelper implements Timer2, MediaCodecCapabilityProvider, ProgressListener, LongMapper, TimeSource {
    public static volatile MediaCodecHelper instance;
    public final int id;

    /** A JSON response; see Responses.json for the mask. */
    public static HttpResponse buildJsonBody(int status, Object body, int mask) {
        return Responses.json(status, body, mask);
    }

    /**
     * Gives the same result as buildJsonBody; the mask is passed through unchanged.
     */
    public static HttpResponse buildJsonBody$default(int status, Object body, int mask) {
        return Responses.json(status, body, mask);
    }

    public MediaCodecHelper(int id) {
        this.id = id;
    }

    public static ScrollView buildActionsView(Context context, Page page) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(page, "page");
        ScreenMetrics currentUiLayout = ViewHelper.currentUiLayout(context);
        // Text sizes below are base sizes times this ratio of the layout's text scale to the app
        // scale factor; for example, 1.3 / 1.0 turns the 18 sp chip text into 23.4.
        float scale = currentUiLayout.textScale / AppUtils2.scaleFactor;
        Pair buildCardLayout = buildCardLayout(context, page, scale);
        LinearLayout linearLayout = (LinearLayout) buildCardLayout.getFirst();
        Iterable actions = page.actions;
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(actions, 10));
        for (Action action : (Iterable<Action>) actions) {
            ActionButton createChip = DeviceUtils.createChip(context, action.title, ThemeDrawables.currentPalette.accent, action);
            createChip.setTag("action:" + action.actionId);
            createChip.setGravity(Gravity.CENTER_VERTICAL);
            createChip.setTextSize(18.0f * scale);
            createChip.setMaxLines(3);
            // The minimum height is 52 dp, raised to the layout's minimum touch height when that
            // is larger.
            createChip.setMinHeight(DeviceUtils.dpToPx(context, Math.max(52, currentUiLayout.minTouchHeight)));
            createChip.setContentDescription(action.title);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = DeviceUtils.dpToPx(context, 8);
            linearLayout.addView(createChip, layoutParams);
            arrayList.add(createChip);
        }
        ProviderUtils.linkViewsVertically(CollectionsKt.plus(EmptyList.INSTANCE, arrayList), null);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(linearLayout);
        return scrollView;
    }

    /**
     * Builds the vertical card holding the title row and, only when it is non-blank, the detail
     * text; the Pair's second value is always null.
     */
    public static Pair buildCardLayout(Context context, Page page, float scale) {
        LinearLayout createVerticalLayout = DeviceUtils.createVerticalLayout(context);
        createVerticalLayout.setPadding(DeviceUtils.dpToPx(context, 20), DeviceUtils.dpToPx(context, 16), DeviceUtils.dpToPx(context, 20), DeviceUtils.dpToPx(context, 20));
        LinearLayout createHorizontalLayout = DeviceUtils.createHorizontalLayout(context);
        createHorizontalLayout.setGravity(Gravity.CENTER_VERTICAL);
        String str = page.title;
        TextView createTextViewDefaultSize = DeviceUtils.createTextViewDefaultSize(context, str, scale * 24.0f, 4);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        createHorizontalLayout.addView(createTextViewDefaultSize, layoutParams);
        createVerticalLayout.addView(createHorizontalLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        String str2 = page.detail;
        if (!StringsKt.isBlank(str2)) {
            TextView createStyledTextView = DeviceUtils.createStyledTextView(context, str2, scale * 16.0f, ThemeDrawables.currentPalette.secondaryText);
            createStyledTextView.setPadding(0, DeviceUtils.dpToPx(context, 12), 0, DeviceUtils.dpToPx(context, 12));
            createVerticalLayout.addView(createStyledTextView);
        }
        return new Pair(createVerticalLayout, null);
    }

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

    @Override
    public boolean isExpired(long status) {
        // Id 1 accepts one specific nonzero status and rejects zero. Ids 21 and 22 each accept
        // zero or one further code. Every other id accepts only zero.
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

    @Override
    public long get() {
        // Time comes from SystemClock.elapsedRealtime, which keeps counting through deep sleep and
        // is unaffected by wall-clock changes.
        return now();
    }

    public long now() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public int getCodecCount() {
        return MediaCodecList.getCodecCount();
    }

    @Override
    public boolean isFormatSupported(String str, String str2, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        // True only for the feature name secure-playback paired with the type video/avc; the
        // capabilities are never consulted.
        return "secure-playback".equals(str) && "video/avc".equals(str2);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onEvent(int what, Object obj) {
    }

    @Override
    public boolean isHardwareAccelerated() {
        return false;
    }

    /**
     * Floors millis to the last half-hour boundary of local time in zoneId, and the result stays
     * in UTC epoch millis. With an offset of +1 h and millis 1,000,000, local time is 4,600,000,
     * the remainder is 1,000,000 and 0 is returned.
     */
    public static long alignToHalfHour(long millis, ZoneId zoneId) {
        long localMillis = zoneId.getRules().getOffset(Instant.ofEpochMilli(millis)).getTotalSeconds() * 1000L + millis;
        // floor modulo by 30 minutes in milliseconds
        long remainder = localMillis % 1800000L;
        // Java's % keeps the sign of the dividend. For negative local time, the XOR with the
        // positive divisor makes the expression negative, so 30 minutes are added and the result
        // is a floor rather than a truncation toward zero.
        if (remainder != 0L && ((localMillis ^ 1800000L) >> 63 | 1L) <= 0L) {
            remainder += 1800000L;
        }
        // The zone offset is used only to find the remainder; subtracting the remainder from the
        // original millis keeps the result in UTC.
        return millis - remainder;
    }

    /**
     * Pairs the instant with the start of its half hour in the device's default zone, passing
     * false as the third TimeWindow argument.
     */
    public static TimeWindow createZonedTime(long millis) {
        ZoneId systemDefault = ZoneId.systemDefault();
        Intrinsics.checkNotNullExpressionValue(systemDefault, "systemDefault(...)");
        return new TimeWindow(millis, alignToHalfHour(millis, systemDefault), false);
    }

}
