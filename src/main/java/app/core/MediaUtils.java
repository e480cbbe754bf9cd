/*
 * Static helpers for a TV media app. They validate request parameters as JSON elements, encrypt
 * channel records into an SQLite cache and read them back, style a media3 SubtitleView from shared
 * preferences, resolve storage references to recording, timeshift and logo destinations, parse a
 * saved channel selection, and compute color contrast. Storage lookups all pass through
 * resolveSource: it first rewrites a reference that names an enabled volume to "internal", then
 * picks shared downloads, a volume root or a configured place. resolveStorageRef, buildLogo and
 * resolveLocation each read that result in their own way. Cache writes and reads each bound the
 * row size and check that a channel's sourceId matches.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.InputEvent;
import android.view.View;
import android.view.Window;

import androidx.media3.ui.CaptionStyleCompat;
import androidx.media3.ui.SubtitleView;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyIterator;
import com.google.common.base.Preconditions;
import java.nio.charset.StandardCharsets;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlin.collections.builders.ListBuilder;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.text.Regex;

/**
 * Holds static helpers plus abstract hooks; none of the static methods here call the abstract
 * ones, so subclasses only matter to callers that use an instance.
 */
public abstract class MediaUtils {
    /** Rejects a name that is blank, "." or "..", or holds a path separator or NUL. */
    public static void validateFilename(String name) {
        HttpSession.validateFilename(name);
    }

    public static final PlaceholderTask closedMarker = new PlaceholderTask("CLOSED", 2);
    public static final PlaceholderTask nullMarker = new PlaceholderTask("NULL", 2);
    /**
     * Has 33 entries, the same count as SHORT_EVENT_NAMES, so entries line up by position; the
     * four app_store_* names are identical in both arrays.
     */
    public static final String[] EVENT_NAMES = {"ad_activeview", "ad_click", "ad_exposure", "ad_query", "ad_reward",
            "adunit_exposure", "app_clear_data", "app_exception", "app_remove", "app_store_refund",
            "app_store_subscription_cancel", "app_store_subscription_convert", "app_store_subscription_renew",
            "app_upgrade", "app_update", "ga_campaign", "error", "first_open", "first_visit", "in_app_purchase",
            "notification_dismiss", "notification_foreground", "notification_open", "notification_receive", "os_update",
            "session_start", "session_start_with_rollout", "user_engagement", "ad_impression", "screen_view",
            "ga_extra_parameter", "app_background", "firebase_campaign"};
    public static final String[] AD_IMPRESSION_ONLY = {"ad_impression"};
    public static final String[] AD_IMPRESSION_AND_PURCHASE = {"ad_impression", "in_app_purchase"};
    /**
     * Same contents as AD_IMPRESSION_ONLY; AD_IMPRESSION_AND_PURCHASE_ALT likewise matches
     * AD_IMPRESSION_AND_PURCHASE.
     */
    public static final String[] AD_IMPRESSION_ONLY_ALT = {"ad_impression"};
    public static final String[] AD_IMPRESSION_AND_PURCHASE_ALT = {"ad_impression", "in_app_purchase"};
    /**
     * "_cmp" occurs twice, at positions 16 and 33, matching both "ga_campaign" and
     * "firebase_campaign" in EVENT_NAMES.
     */
    public static final String[] SHORT_EVENT_NAMES = {"_aa", "_ac", "_xa", "_aq", "_ar", "_xu", "_cd", "_ae", "_ui",
            "app_store_refund", "app_store_subscription_cancel", "app_store_subscription_convert",
            "app_store_subscription_renew", "_ug", "_au", "_cmp", "_err", "_f", "_v", "_iap", "_nd", "_nf", "_no",
            "_nr", "_ou", "_s", "_ssr", "_e", "_ai", "_vs", "_ep", "_ab", "_cmp"};
    public static final String[] ECOMMERCE_EVENT_NAMES = {"purchase", "refund", "add_payment_info",
            "add_shipping_info", "add_to_cart", "add_to_wishlist", "begin_checkout", "remove_from_cart", "select_item",
            "select_promotion", "view_cart", "view_item", "view_item_list", "view_promotion", "ecommerce_purchase",
            "purchase_refund", "set_checkout_option", "checkout_progress", "select_content", "view_search_results"};

    /**
     * A missing "page" gives 0 without validation; otherwise the value is validated by
     * ParamTypes.page and read as an int.
     */
    public static int parsePage(Map<String, String> params) {
        String str = params.get("page");
        if (str == null) return 0;
        // A numeric string becomes a Long primitive and anything else stays a string primitive, so
        // the validator can reject a non-number; for example "3" passes 3L through and "abc" is
        // handed over as text.
        Long parsed = StringsKt.toLongOrNull(str);
        return requireField("page", parsed != null ? new JsonPrimitive(parsed) : new JsonPrimitive(str), ParamTypes.page).getAsInt();
    }

    /**
     * A missing key yields "" rather than null; a present value must pass the given validator
     * first, which may throw.
     */
    public static String getStringField(Map<String, String> params, String key, ValidatorBase type) {
        Intrinsics.checkNotNullParameter(type, "kind");
        String str = params.get(key);
        String value;
        if (str != null) {
            value = requireField(key, new JsonPrimitive(str), type).getAsString();
        } else {
            value = null;
        }
        return value != null ? value : "";
    }

    /**
     * Wraps the single element in a one-entry member map so the missing-field check and validation
     * run exactly as for a full JSON object; a validation failure propagates from type.validate.
     */
    public static JsonElement requireField(String key, JsonPrimitive element, ValidatorBase type) {
        JsonMemberMap params = new JsonMemberMap(false);
        params.put(key, element);
        Intrinsics.checkNotNullParameter(type, "kind");
        JsonElement field = (JsonElement) params.get(key);
        if (field == null) throw new InvalidArgumentException(key, StringBuilders.concat("Missing field '", key, "'."));
        type.validate(key, field);
        return field;
    }

    /**
     * Serializes the channel with the shared Gson codec and encrypts the JSON; the channel must
     * belong to sourceId, or IllegalArgumentException is thrown.
     */
    public static byte[] encodeChannel(TokenCipher cipher, String sourceId, Channel channel) {
        Intrinsics.checkNotNullParameter(cipher, "cipher");
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        Intrinsics.checkNotNullParameter(channel, "channel");
        if (!Intrinsics.areEqual(channel.getSourceId(), sourceId)) throw new IllegalArgumentException("Failed requirement.");
        String json = SourceResolver.gsonInstance.toJson(channel);
        Intrinsics.checkNotNull(json);
        // The UTF-8 bytes are used only for the size check; the cipher receives the JSON string
        // itself.
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        if (bytes.length > 262112) throw new IllegalArgumentException("channel_cache_row_too_large");
        return cipher.encrypt(json);
    }

    /**
     * Builds a read-only list of converted channels from encrypted rows; sql and where are spliced
     * into the query text while args bind its placeholders.
     */
    public static ListBuilder loadChannelCache(SQLiteDatabase db, TokenCipher cipher, String sql, String where, String[] args, String sourceId, Set<String> ids, Converter listener) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Intrinsics.checkNotNullParameter(cipher, "cipher");
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        Intrinsics.checkNotNullParameter(ids, "ids");
        Cursor cursor = db.rawQuery("SELECT channel_id,length(data),data FROM " + sql + " WHERE " + where, args);
        ListBuilder result;
        try {
            ListBuilder builder = (ListBuilder) CollectionsKt.createListBuilder();
            while (cursor.moveToNext()) {
                String cursorId = cursor.getString(0);
                // Rows whose id is not in ids are skipped without reading or decrypting their
                // blob.
                if (ids.contains(cursorId)) {
                    ThreadLocal threadLocal = CancellableScope.current;
                    CancellableScope cancellable = (CancellableScope) threadLocal.get();
                    // Cancellation is checked once per matching row, so a long scan can stop early
                    // when the current thread has a CancellableScope.
                    if (cancellable != null) cancellable.checkCancelled();
                    long blobLength = cursor.getLong(1);
                    // Rejects an empty blob and any blob of 262145 bytes or more before it is
                    // fetched and decrypted.
                    if (1L > blobLength || blobLength >= 262145L) throw new IllegalStateException("channel_cache_row_too_large");
                    Codec codec = SourceResolver.gsonInstance;
                    byte[] blob = cursor.getBlob(2);
                    Intrinsics.checkNotNullExpressionValue(blob, "getBlob(...)");
                    String json = cipher.decrypt(blob);
                    Channel channel = (Channel) codec.fromJson(json, new TypeToken<>(Channel.class));
                    // A decrypted record must carry the same id as its row and the expected
                    // sourceId, so a row stored under the wrong key fails the whole load instead
                    // of being returned.
                    if (!Intrinsics.areEqual(channel.getId(), cursorId) || !Intrinsics.areEqual(channel.getSourceId(), sourceId)) throw new IllegalStateException("channel_cache_identity");
                    builder.add(listener.convert(channel));
                }
            }
            result = (ListBuilder) CollectionsKt.build(builder);
        } catch (Throwable t) {
            try {
                throw t;
            } finally {
                CloseableKt.closeFinally(cursor, t);
            }
        }
        cursor.close();
        return result;
    }

    /**
     * Unwraps ContextWrapper layers until a DisposableHost appears and returns that activity's
     * disposables; returns null when the chain ends in a plain Context.
     */
    public static final HostUi findHostUi(Context context) {
        Context next = context;
        while (!(next instanceof DisposableHost)) {
            if (next instanceof ContextWrapper) {
                next = ((ContextWrapper) next).getBaseContext();
                Intrinsics.checkNotNullExpressionValue(next, "getBaseContext(...)");
            } else {
                return null;
            }
        }
        DisposableHost disposableHost = (DisposableHost) next;
        return ((MainActivity) disposableHost).disposables;
    }

    /**
     * PGS subtitles always ignore embedded styles and font sizes, because the preference is ANDed
     * with !isPgs.
     */
    public static void applySubtitlePrefs(SubtitleView view, SharedPreferences prefs, boolean isPgs) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(prefs, "prefs");
        boolean useEmbedded = prefs.getBoolean("subtitle_embedded", true) && !isPgs;
        view.setApplyEmbeddedStyles(useEmbedded);
        view.setApplyEmbeddedFontSizes(useEmbedded);
        int textAlpha = RangesKt.coerceIn(prefs.getInt("subtitle_text_opacity", 100), 0, 100);
        // Opacity percent becomes an alpha byte; for example 50 gives 50*255/100 = 127, and 100
        // gives 255.
        int alphaTextInt = textAlpha * 255 / 100;
        // The stored color's alpha bits are dropped with the 0xFFFFFF mask and replaced by the
        // opacity alpha; the default -1 becomes white at that alpha.
        int colorInt = prefs.getInt("subtitle_color", -1) & 16777215 | (alphaTextInt << 24);
        int bgOpacity = RangesKt.coerceIn(prefs.getInt("subtitle_background_opacity", 0), 0, 100);
        int alphaBgInt = bgOpacity * 255 / 100;
        // With the defaults (black, opacity 0) the background ends up fully transparent.
        int bgColorInt = prefs.getInt("subtitle_background", -16777216) & 16777215 | (alphaBgInt << 24);
        String font = prefs.getString("subtitle_font", "sans");
        Typeface typeface = Typeface.DEFAULT;
        if (font != null) {
            // The hash switch matches only after an exact equals, so "bold", "mono" and "serif"
            // pick their typefaces and any other value, "sans" included, keeps Typeface.DEFAULT.
            int hashCode = font.hashCode();
            if (hashCode != 3029637) {
                if (hashCode != 3357411) {
                    if (hashCode == 109326717 && font.equals("serif")) {
                        typeface = Typeface.SERIF;
                    }
                } else if (font.equals("mono")) {
                    typeface = Typeface.MONOSPACE;
                }
            } else if (font.equals("bold")) {
                typeface = Typeface.create("sans-serif", Typeface.BOLD);
            }
        }
        // Window color 0 is fully transparent; the edge color is black carrying the text alpha, so
        // outlines fade together with the text.
        CaptionStyleCompat style = new CaptionStyleCompat(colorInt, bgColorInt, 0, prefs.getInt("subtitle_edge", 1), alphaTextInt << 24, typeface);
        view.setStyle(style);
        if (isPgs) {
            // Size pref 2–9 times 4 gives 8–36, applied in sp; the default 5 gives 20 sp.
            // The fields are set directly, so updateOutput is needed to redraw.
            float size = RangesKt.coerceIn(prefs.getInt("subtitle_size", 5), 2, 9) * 4.0F;
            Context context = view.getContext();
            Resources res = context == null ? Resources.getSystem() : context.getResources();
            float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, res.getDisplayMetrics());
            view.setFixedTextSize(2, size);
        } else {
            // The same 2–9 preference is divided by 100 as a fraction of the view height; the
            // default 5 gives 0.05.
            float fractionalSize = RangesKt.coerceIn(prefs.getInt("subtitle_size", 5), 2, 9) / 100.0f;
            view.setFractionalTextSize(fractionalSize);
        }
    }

    /**
     * Returns "internal" when ref equals the volume reference of any enabled source, otherwise ref
     * unchanged; disabled volumes never match.
     */
    public static String normalizeInternal(String ref, List<Volume> sources) {
        String newRef = ref;
        if (!sources.isEmpty()) {
            for (Volume src : sources) {
                if (src.enabled) {
                    Regex material = RefUtils.ID_PATTERN;
                    if (Intrinsics.areEqual(RefUtils.volumeRef(src.path), ref)) {
                        return "internal";
                    }
                }
            }
        }
        return newRef;
    }

    /**
     * Does nothing when no host can be found or the dialog has no window or decor view; otherwise
     * it tags the decor with windowName and registers an attach-state listener built on the host's
     * disposables.
     */
    public static final void tagDialogWindow(Dialog dialog, String windowName) {
        Intrinsics.checkNotNullParameter(dialog, "<this>");
        Context ctx = dialog.getContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "getContext(...)");
        HostUi dbag = findHostUi(ctx);
        if (dbag == null) return;
        Window window = dialog.getWindow();
        if (window == null) return;
        View decor = window.getDecorView();
        if (decor == null) return;
        decor.setTag(R.id.window_name, windowName);
        decor.addOnAttachStateChangeListener(new DisposeOnDetachListener(dbag));
    }

    public static void tagDialog(Dialog dialog) {
        tagDialogWindow(dialog, dialog.getClass().getSimpleName());
    }

    public static void requireNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Returns a LogoFolder only when the LOGOS use is configured, its reference resolves to a
     * visible destination, and folder.validate() does not throw; any other case gives null.
     */
    public static LogoFolder buildLogo(StorageState state, List<Volume> sources) {
        PlaceRef item = (PlaceRef) state.getUses().get(MediaCategory.LOGOS);
        LogoFolder missing = null;
        if (item != null) {
            ResolvedPlace resolved = resolveStorageRef(item.getRef(), StorageTarget.LOGOS, sources, state.getPlaces());
            if (resolved != null) {
                StorageFolder folder = new StorageFolder(resolved.destination, item.getPath());
                LogoFolder destination = new LogoFolder(resolved.name, folder);
                Object outcome;
                try {
                    folder.validate();
                    outcome = Unit.INSTANCE;
                } catch (Throwable t) {
                    outcome = ResultKt.createFailure(t);
                }
                return !(outcome instanceof kotlin.Result.Failure) ? destination : missing;
            }
        }
        return null;
    }

    /**
     * Null when resolveSource finds no destination or marks it hidden; a missing name becomes "".
     */
    public static ResolvedPlace resolveStorageRef(String ref, StorageTarget use, List<Volume> sources, List<StoragePlace> places) {
        Intrinsics.checkNotNullParameter(ref, "ref");
        Intrinsics.checkNotNullParameter(use, "use");
        Intrinsics.checkNotNullParameter(places, "places");
        TimeshiftSettings resolved = resolveSource(ref, use, sources, places);
        if (resolved.destination != null) {
            if (resolved.hidden) {
                return null;
            }
            String itemName = resolved.name != null ? resolved.name : "";
            return new ResolvedPlace(itemName, resolved.destination);
        }
        return null;
    }

    public static TimeshiftSettings resolveSource(String ref, StorageTarget use, List<Volume> sources, List<StoragePlace> places) {
        Intrinsics.checkNotNullParameter(use, "use");
        Intrinsics.checkNotNullParameter(places, "places");
        // The first enabled volume acts as internal storage; it is null when every volume is
        // disabled.
        Volume internal = null;
        for (Volume entry : sources) {
            if (entry.enabled) {
                internal = entry;
                break;
            }
        }
        boolean isTimeshift = use == StorageTarget.TIMESHIFT;
        // A null ref means "internal", and a ref naming an enabled volume is rewritten to
        // "internal" as well.
        String cleanRef = normalizeInternal(ref != null ? ref : "internal", sources);
        // Uses that do not want app folders are sent to shared downloads even when no volume is
        // enabled, and are never hidden.
        if (Intrinsics.areEqual(cleanRef, "internal") && !use.getAppFolders()) {
            RecordingDestination localPath = localPath("shared:downloads");
            String sourceLabel = null;
            if (internal != null) {
                sourceLabel = internal.label;
            }
            return new TimeshiftSettings(localPath, false, sourceLabel, null, 8);
        } else if (Intrinsics.areEqual(cleanRef, "internal")) {
            RecordingDestination localPath2;
            Volume resolved;
            if (internal != null) {
                // Timeshift gets no destination on internal storage but is not hidden; other uses
                // get the internal volume's path, and are hidden only when no volume is enabled.
                if (isTimeshift) {
                    resolved = null;
                } else {
                    resolved = internal;
                }
                if (resolved != null) {
                    localPath2 = localPath(resolved.path);
                } else {
                    localPath2 = null;
                }
            } else {
                localPath2 = null;
            }
            boolean hidden = internal == null && !isTimeshift;
            String sourceLabel2 = null;
            if (internal != null) {
                sourceLabel2 = internal.label;
            }
            return new TimeshiftSettings(localPath2, hidden, sourceLabel2, null, 8);
        } else {
            String vol = RefUtils.volumeRootFromRef(cleanRef);
            if (vol != null) {
                Volume resolved2 = null;
                for (Volume entry : sources) {
                    // The volume root is matched against all sources, enabled or not.
                    if (entry.path.equals(vol)) {
                        resolved2 = entry;
                        break;
                    }
                }
                // An unknown volume is returned hidden, with its root kept in the record;
                // non-timeshift uses still get a local path to it.
                if (resolved2 == null) {
                    RecordingDestination localPath3 = localPath(vol);
                    if (isTimeshift) {
                        localPath3 = null;
                    }
                    return new TimeshiftSettings(localPath3, true, null, vol, 4);
                }
                return new TimeshiftSettings(localPath(vol), false, resolved2.label, null, 8);
            }
            String pref = RefUtils.placeIdFromRef(cleanRef);
            if (pref != null) {
                StoragePlace place = null;
                for (StoragePlace candidate : places) {
                    if (Intrinsics.areEqual(candidate.getId(), pref)) {
                        place = candidate;
                        break;
                    }
                }
                // An unknown place id falls through to the final hidden, destination-less result.
                if (place != null) {
                    MediaSourceType kind = place.getDestination().getKind();
                    Intrinsics.checkNotNullParameter(kind, "kind");
                    MediaCategory role = use.getRole();
                    // Timeshift cannot be written into a document place
                    if (role != null && role == MediaCategory.TIMESHIFT && kind == MediaSourceType.DOCUMENT) {
                        return new TimeshiftSettings(null, true, place.getName(), null, 8);
                    }
                    return new TimeshiftSettings(place.getDestination(), false, place.getName(), null, 8);
                }
            }
            // Reached for refs that are neither internal, a volume root nor a known place.
            return new TimeshiftSettings(null, true, null, null, 12);
        }
    }

    public static final RecordingDestination localPath(String volume) {
        return new RecordingDestination(MediaSourceType.LOCAL, volume, null, null, 12);
    }

    /**
     * Falls back step by step: ref (or defaultRef when null), then defaultRef, then a local path
     * on defaultRef's volume root or the first enabled volume; it throws NoSuchElementException
     * when that last step finds no enabled volume.
     */
    public static RecordingDestination resolveLocation(String ref, String defaultRef, List<Volume> sources, List<StoragePlace> places) {
        Intrinsics.checkNotNullParameter(defaultRef, "default");
        Intrinsics.checkNotNullParameter(places, "places");
        String actualRef = ref != null ? ref : defaultRef;
        // Hidden results are still accepted here, since only the destination is read; for example
        // an unknown volume root still yields its local path.
        RecordingDestination resolved = resolveSource(actualRef, StorageTarget.RECORDINGS, sources, places).destination;
        if (resolved != null) return resolved;

        RecordingDestination resolvedDefault = resolveSource(defaultRef, StorageTarget.RECORDINGS, sources, places).destination;
        if (resolvedDefault != null) return resolvedDefault;

        MediaSourceType type = MediaSourceType.LOCAL;
        String vol = RefUtils.volumeRootFromRef(defaultRef);
        if (vol == null) {
            Volume first = null;
            for (Volume entry : sources) {
                if (entry.enabled) {
                    first = entry;
                    break;
                }
            }
            if (first == null) {
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }
            vol = first.path;
        }
        return new RecordingDestination(type, vol, null, null, 12);
    }

    /**
     * Keys are ARGB color ints and values their localized labels; the linked map keeps this order
     * for display.
     */
    public static LinkedHashMap buildColorOptions(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        kotlin.Pair p1 = new kotlin.Pair(-1, context.getString(R.string.subtitles_color_white));
        kotlin.Pair p2 = new kotlin.Pair(-256, context.getString(R.string.subtitles_color_yellow));
        kotlin.Pair p3 = new kotlin.Pair(-5711617, context.getString(R.string.subtitles_color_light_blue));
        kotlin.Pair p4 = new kotlin.Pair(-6360915, context.getString(R.string.subtitles_color_light_green));
        kotlin.Pair p5 = new kotlin.Pair(-16777216, context.getString(R.string.subtitles_color_black));
        return MapsKt.linkedMapOf(p1, p2, p3, p4, p5);
    }

    /**
     * Returns null for null input, malformed JSON, a missing "mode" or a mode outside the four
     * allowed values, because every exception is caught; absent optional keys become "".
     */
    public static ChannelSelection parseSelection(String value) {
        Object candidate = null;
        Object result;
        try {
            if (value == null) {
                return null;
            }
            JSONObject json = new JSONObject(value);
            String mode = json.getString("mode");
            if (!ArraysKt.toSet(new String[]{"recent", "favorites", "channels", "custom"}).contains(mode)) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            Intrinsics.checkNotNull(mode);
            String source = json.optString("source");
            Intrinsics.checkNotNullExpressionValue(source, "optString(...)");
            String group = json.optString("group");
            Intrinsics.checkNotNullExpressionValue(group, "optString(...)");
            String custom = json.optString("custom");
            Intrinsics.checkNotNullExpressionValue(custom, "optString(...)");
            result = new ChannelSelection(mode, source, group, custom);
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        Object fail = result;
        if (fail instanceof kotlin.Result.Failure) {
            fail = candidate;
        }
        return (ChannelSelection) fail;
    }

    public static final String getStringFormat(Context context, int resId, Object... args) {
        // The varargs array is copied before formatting.
        String string = context.getString(resId, Arrays.copyOf(args, args.length));
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    /**
     * Adding 0.05 to both luminances keeps the ratio finite for black; white against black gives
     * (1 + 0.05) / (0 + 0.05) = 21, and equal colors give 1.
     */
    public static double contrastRatio(int first, int second) {
        double firstLuminance = relativeLuminance(first);
        double secondLuminance = relativeLuminance(second);
        return (Math.max(firstLuminance, secondLuminance) + 0.05) / (Math.min(firstLuminance, secondLuminance) + 0.05);
    }

    /**
     * Alpha is ignored: only the three low color bytes are read, each linearized and weighted, so
     * the green channel dominates.
     */
    public static double relativeLuminance(int color) {
        double r = linearizeChannel((color >> 16) & 255) * 0.2126d;
        double g = linearizeChannel((color >> 8) & 255) * 0.7152d;
        double b = linearizeChannel(color & 255) * 0.0722d;
        return r + g + b;
    }

    /**
     * Converts an sRGB byte to linear light: small values scale linearly, larger ones follow the
     * 2.4 power curve; 0 gives 0 and 255 gives 1.
     */
    public static final double linearizeChannel(int c) {
        double v = c / 255.0d;
        if (v <= 0.04045d) {
            return v / 12.92d;
        }
        return Math.pow((v + 0.055d) / 1.055d, 2.4d);
    }

    /**
     * These abstract hooks, including coroutine-style methods that take a Continuation, are left
     * to subclasses to implement.
     */
    public abstract Object handleUriEvent(Uri uri, InputEvent inputEvent, Continuation pipeline);

    public abstract Object openUri(Uri uri, Continuation pipeline);

    public abstract boolean areItemsSame(Object oldItem, Object newItem);

    public abstract boolean areContentsSame(Object oldItem, Object newItem);

    /**
     * Implementations may throw IOException while decoding length bytes from position.
     */
    public abstract String decodeBytes(byte[] bytes, int position, int length) throws IOException;

    public abstract int writeField(String key, byte[] bytes, int position, int nbytes);

    public abstract Object loadItem(Continuation pipeline);
}
