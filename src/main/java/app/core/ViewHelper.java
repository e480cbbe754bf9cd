/*
 * Static helpers for an Android TV client. They clean up server addresses, build the two-line
 * caption status text, and work out screen layout metrics from the configuration, user preferences
 * and a cached touchscreen check. They also check and merge playlist source configs, build
 * length-limited log tags for the logging wrappers, close resources while keeping the primary
 * failure, and supply ordered option maps of localized labels for settings screens. The
 * touchscreen result is kept in a static field shared across calls, and text sizes depend on the
 * global AppUtils2.scaleFactor.
 */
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


import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public abstract class ViewHelper {
    /** Cached result of the touchscreen feature lookup. */
    public static Boolean hasTouchscreen;
    public static final SortSpec DATE_CREATED_KEY = new SortSpec("DateCreated", true);
    public static final Object lock = new Object();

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
        // Matches case-insensitively and only at the end, so "/web" or "/web/index.html" in the
        // middle of the address is kept. Slashes left behind are trimmed by the return line.
        Pattern compile = Pattern.compile("(?i)/web(/index\\.html)?$");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
        String replaceAll = compile.matcher(trimmed).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(replaceAll, "replaceAll(...)");
        return StringsKt.trim(replaceAll, '/');
    }

    /**
     * Any mode other than "ai" gives the off label, and a disallowed feature gives the disabled
     * label. Otherwise the result has two lines: a link-status line, then either a "none" line or
     * a "last caption" line with its age and label. A linked status counts as receiving only if
     * text arrived less than 15000 ms before now.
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
            boolean recent = lastReceivedMillis != null && now - lastReceivedMillis < 15_000L;
            statusLabel = context.getString(recent ? R.string.agent_caption_receiving : R.string.agent_caption_waiting_text);
        } else {
            // When unlinked, the choice depends on whether any caption was ever received: the
            // no-link text if so, the waiting-for-agent text if not.
            statusLabel = context.getString(lastReceivedMillis != null ? R.string.agent_caption_no_link : R.string.agent_caption_waiting_agent);
        }
        Intrinsics.checkNotNullExpressionValue(statusLabel, "getString(...)");

        if (lastReceivedMillis == null) {
            String none = context.getString(R.string.agent_caption_none);
            return ChannelKeys.concat(statusLabel, "\n", none);
        }

        // The age is in whole seconds and drives one of three wordings. For example, 14 s gives
        // "just now", 59 s gives "under a minute", and 95 s gives minutes = 1 with the plural
        // resource. A timestamp later than now gives a negative age, which falls into "just now".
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
        // The formatted string takes the age text and the status label as its two arguments.
        String lastLine = context.getString(R.string.agent_caption_last, ago, status.label);
        return ChannelKeys.concat(statusLabel, "\n", lastLine);
    }

    public static TaskStore createStorage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return new TaskStore(context, null);
    }

    /**
     * Rejects Jellyfin and DLNA configs with a message key, so only playlist-style kinds get
     * through. requireValid below runs the same kind check.
     */
    public static void requirePlaylistSource(Config config) {
        Intrinsics.checkNotNullParameter(config, "config");
        ServerType kind = config.getKind();
        Intrinsics.checkNotNullParameter(kind, "kind");
        if (kind == ServerType.JELLYFIN || kind == ServerType.DLNA) {
            throw new IllegalArgumentException("provider.sources.playlist_only");
        }
    }

    /**
     * Returns the last value reached when stepping from start toward end by step, or end itself
     * when the range is empty for that direction. For example, start 0, end 10, step 3 gives
     * endMod 1 and diff 1, so the result is 9. Start 10, end 0, step -3 gives diff 1, so the
     * result is 1.
     */
    public static final int alignToStep(int start, int end, int step) {
        if (step > 0) {
            if (start < end) {
                int endMod = end % step;
                // Java's % keeps the sign of the dividend, so negative remainders are shifted into
                // 0 to step-1. For example, -4 % 3 is -1 and becomes 2.
                if (endMod < 0) {
                    endMod += step;
                }
                int startMod = start % step;
                if (startMod < 0) {
                    startMod += step;
                }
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
     * Prefixes the name with "TRuntime.". Below API 26 the tag is cut to 23 characters, Android's
     * old tag length limit. For example, "PlaylistDownloader" gives "TRuntime.PlaylistDownlo".
     */
    public static String buildLogTag(String name) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            String tag = "TRuntime.".concat(name);
            if (tag.length() > 23) {
                return tag.substring(0, 23);
            }
            return tag;
        }
        return "TRuntime.".concat(name);
    }

    /**
     * Turns the configuration plus the "viewer" preferences into a ScreenMetrics value. Input
     * mode, width class and the clamped font scale select every size. D-pad layouts get larger
     * headers and a side rail, and their row height comes from a preference clamped to 42 to 76.
     * Touch layouts use a fixed 64 row height and 48 minimum target.
     */
    public static final ScreenMetrics buildUiLayout(Context context, Configuration config) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(config, "config");

        // Read user prefs and hardware signals
        SharedPreferences prefs = context.getSharedPreferences("viewer", Context.MODE_PRIVATE);
        // Only the first call queries the PackageManager. Later calls reuse the stored answer, so
        // a hardware change during the process lifetime is not seen.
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
        // Television UI mode forces D-pad input even on hardware that reports a touchscreen.
        boolean docked = (config.uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;

        int userScale = prefs.getInt("ui_font_percent", 100);
        int rowDp = prefs.getInt("ui_row_height", 42);

        int smallestWidthDp = config.smallestScreenWidthDp;
        InputMode input = !docked && touchScreen ? InputMode.TOUCH : InputMode.DPAD;

        WindowSizeClass width;
        // Width class thresholds are 600 and 840 dp. For example, 720 dp is MEDIUM and 960 dp is
        // EXPANDED.
        if (widthDp >= 840) {
            width = WindowSizeClass.EXPANDED;
        } else if (widthDp >= 600) {
            width = WindowSizeClass.MEDIUM;
        } else {
            width = WindowSizeClass.COMPACT;
        }

        // The stored percentage is clamped before use. For example, 150 becomes 1.2 and 50 becomes
        // 0.8.
        float fontScale = RangesKt.coerceIn(userScale, 80, 120) / 100.0f;

        boolean largeText = input == InputMode.DPAD;
        // Any D-pad layout counts as large whatever its smallest width; touch layouts need at
        // least 600 dp.
        boolean isLargeScreen = largeText || smallestWidthDp >= 600;
        boolean dualPanelPlayback = width == WindowSizeClass.EXPANDED && isLargeScreen;
        boolean portraitRealScreen = heightDp > widthDp;

        // Build base dimensions per input + width
        int resolvedRowHeight = largeText ? RangesKt.coerceIn(rowDp, 42, 76) : 64;
        int railWidthDp = largeText ? 52 : 0;
        int dividerThickness = width == WindowSizeClass.COMPACT ? 8 : 18;
        // Integer arithmetic on the dp width, used only for the dual-panel case. For example, 960
        // gives 270, and any other case gives 0.
        int playerHeightPx = dualPanelPlayback ? widthDp * 9 / 32 : 0;
        long recentThresholdMs = dualPanelPlayback ? 7200000L : 0L;
        // For example, a compact touch layout at font scale 1.2 gets a header size of 18 × 1.2 =
        // 21.6 before division by the global scale.
        float headerText = (largeText ? 24.0f : width == WindowSizeClass.COMPACT ? 18.0f : 20.0f) * fontScale;
        float bodyText = (largeText ? 14.0f : 15.0f) * fontScale;
        float footnoteText = (largeText ? 11.0f : 12.0f) * fontScale;
        int minTouch = largeText ? 40 : 48;

        // Fall back to 1 when the global scale is not a finite positive value
        float scale = AppUtils2.scaleFactor;
        // NaN fails both tests and infinity fails the first, so both fall back to 1. A scale of
        // 2.0 halves each text size.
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

    /**
     * Uses the context's current resources configuration, so it follows rotation and resizing at
     * the time of the call.
     */
    public static ScreenMetrics currentUiLayout(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        Intrinsics.checkNotNullExpressionValue(configuration, "getConfiguration(...)");
        return buildUiLayout(context, configuration);
    }

    /**
     * Re-parses the snapshot through Gson JSON and parseSource, and requires the result to equal
     * the stored source. A parse failure compares as null, which never equals source, so it also
     * throws SourceChangedException. A null source throws a "removed" message key instead.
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
        // For non-M3U kinds, an Xtream config with a username, an empty password and a MAC-shaped
        // mac field is returned as a copy with kind STALKER. Other non-M3U configs are returned
        // unchanged.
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
        // For M3U, the discovered EPG list is stored as JSON under the "discoveredEpg" option key.
        // MapsKt.plus replaces any earlier value for that key.
        return Config.copyDefault(source, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null,
                MapsKt.plus(source.getOptions(), new Pair("discoveredEpg", SourceResolver.gsonInstance.toJson(discoveredEpg))),
                false, 196607);
    }

    /**
     * Level 3 is Log.DEBUG, and the message is only formatted when that level is loggable for the
     * built tag.
     */
    public static void logDebug(String tag, String format, Object arg) {
        String buildLogTag = buildLogTag(tag);
        if (Log.isLoggable(buildLogTag, 3)) {
            Log.d(buildLogTag, String.format(format, arg));
        }
    }

    /**
     * Level 6 is Log.ERROR, and the exception's stack trace is logged with the message.
     */
    public static void logError(String tag, String message, Exception exception) {
        String buildLogTag = buildLogTag(tag);
        if (Log.isLoggable(buildLogTag, 6)) {
            Log.e(buildLogTag, message, exception);
        }
    }

    /**
     * Keys are signed ARGB color ints written as decimal strings, for example -1 for 0xFFFFFFFF
     * white and -16777216 for 0xFF000000 black. The map keeps pair order, which is the order the
     * choices are listed in.
     */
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

    /** The same as closeQuietly. */
    public static final void closeFinally(Closeable closeable, Throwable cause) {
        closeQuietly(closeable, cause);
    }

    /**
     * A null closeable is ignored. Without a cause, a failure from close propagates, even a
     * checked IOException. With a cause, a close failure is added to the cause as suppressed and
     * swallowed, so the caller can rethrow its original error.
     */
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
            // Rethrows the undeclared checked exception unchanged, without wrapping it.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Keys are the stored preference values and values are localized labels, in the order shown.
     */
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

    /**
     * Keys are the stored channel-order preference values, paired with localized labels in display
     * order.
     */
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

    /**
     * Apart from "auto", each key is a standard charset name; the localized label is what the
     * setting shows.
     */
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

    /**
     * Both getters return lists held in ViewerHistoryPrefs: this one the history limit options,
     * and the next one the history day options.
     */
    public static List getVideoFormats() { return ViewerHistoryPrefs.HISTORY_LIMIT_OPTIONS; }
    public static List getAudioFormats() { return ViewerHistoryPrefs.HISTORY_DAYS_OPTIONS; }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so a checked exception leaves as-is. The
        // RuntimeException return type lets callers write "throw sneakyThrow(x)", although the
        // method never returns normally.
        throw (T) thrown;
    }

    // web: source checks of the web panel's source routes.

    /** Refuses a media server (Jellyfin, DLNA): the web panel edits playlist sources only. */
    public static void requireValid(Config source) {
        // Unlike requirePlaylistSource, there is no explicit null check, so a null source fails
        // with a NullPointerException at getKind.
        ServerType kind = source.getKind();
        if (kind == ServerType.JELLYFIN || kind == ServerType.DLNA) {
            throw new IllegalArgumentException("provider.sources.playlist_only");
        }
    }
}
