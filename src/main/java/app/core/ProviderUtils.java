/*
 * Helpers for a media app's premium flows, SSDP discovery, XML parsing, archive playback windows,
 * provider setup and D-pad focus chaining. The premium check and restore flows share three things:
 * a BooleanHolder "active" flag, a Handler on the main looper and a Wrapper holding the 15-second
 * timeout Runnable. tryFinishCheck or tryFinishVerification runs the teardown (clear the flag,
 * remove the timeout, hide the sheet) on the first call only, so later calls return false and do
 * nothing. The static dialog field keeps the form dialog most recently shown by the account and
 * email steps.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Objects;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;

import javax.net.ssl.SSLSocket;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import com.google.common.base.Preconditions;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import kotlin.ranges.IntRange;

public class ProviderUtils {

    /**
     * Assigned the account form in showAccountDialog and the email form in startPremiumFlow, each
     * time replacing the previous reference.
     */
    public static Dialog dialog;
    public final int tag;

    public ProviderUtils(int value) {
        this.tag = value;
    }

    /**
     * Chooses the yearly template only for the exact id "orbit_premium_year"; any other product id
     * gets the monthly one. When trialDays is above zero, the trial text is appended after one
     * space. For example, a monthly offer with trialDays 7 gives the monthly text, a space, then
     * the trial text for 7. When trialDays is 0 or negative, only the price text is returned.
     */
    public static String describeOffer(MainActivity activity, PremiumOffer offer) {
        String productId = offer.productId;
        String price = offer.price;
        String string;
        if (productId.equals("orbit_premium_year")) {
            string = activity.getString(R.string.premium_yearly, price);
        } else {
            string = activity.getString(R.string.premium_monthly, price);
        }
        Intrinsics.checkNotNull(string);
        int trialDays = offer.trialDays;
        if (trialDays > 0) {
            return StringBuilders.k(string, " ", activity.getString(R.string.premium_trial_days, Integer.valueOf(trialDays)));
        }
        return string;
    }

    /**
     * Tries the Play Store subscriptions page first, but never on devices with the leanback
     * feature. The link dialog is the fallback when the device has that feature, when no activity
     * resolves the intent, or when startActivity throws.
     */
    public static void openSubscriptionManagement(MainActivity activity, PurchaseRestorer billingManager) {
        boolean isTv = activity.getPackageManager().hasSystemFeature("android.software.leanback");
        Intent intent = new Intent("android.intent.action.VIEW",
                Uri.parse("https://play.google.com/store/account/subscriptions")).setPackage("com.android.vending")
                .addFlags(268435456);
        Intrinsics.checkNotNullExpressionValue(intent, "addFlags(...)");
        // A null resolveActivity means nothing installed can handle this view intent inside the
        // target package.
        if (!isTv && intent.resolveActivity(activity.getPackageManager()) != null) {
            Object result;
            try {
                activity.startActivity(intent);
                result = Unit.INSTANCE;
            } catch (Throwable e) {
                result = ResultKt.createFailure(e);
            }
            // A Failure result means startActivity threw, so control falls through to the dialog
            // instead of returning.
            if (!(result instanceof kotlin.Result.Failure)) {
                return;
            }
        }
        String string = activity.getString(R.string.premium_manage);
        ResultUtils.showLinkDialog(activity, string,
                CoreUtils.n(string, "getString(...)", activity, R.string.premium_manage_elsewhere, "getString(...)"),
                "https://play.google.com/store/account/subscriptions");
    }

    /**
     * Returns null unless four things hold: the status line starts with "HTTP/1.1 200"
     * (case-insensitive), location is http or https, usn is present, and the part of usn before
     * "::" starts with "uuid:". For example, a usn of "uuid:abc::urn:x" yields uuid "uuid:abc". A
     * missing st or server header becomes an empty string.
     */
    public static SsdpResponse parseSsdpResponse(byte[] bytes) {
        String text = new String(bytes, kotlin.text.Charsets.UTF_8);
        // The CRLF delimiter is listed first, so responses with either CRLF or bare LF line
        // endings split into the same lines.
        List lines = StringsKt.split(text, new String[]{"\r\n", "\n"}, false, 0);
        String statusLine = (String) CollectionsKt.firstOrNull(lines);
        if (StringsKt.startsWith(statusLine == null ? "" : statusLine, "HTTP/1.1 200", true)) {
            Iterable rest = CollectionsKt.drop(lines, 1);
            ArrayList headerLines = new ArrayList<>();
            // Header collection stops at the first empty line, so anything after the header block
            // is ignored.
            for (Object line : rest) {
                if (((String) line).length() <= 0) {
                    break;
                }
                headerLines.add(line);
            }
            ArrayList headers = new ArrayList<>();
            int size = headerLines.size();
            int i = 0;
            while (i < size) {
                String line = (String) headerLines.get(i);
                i++;
                int colon = StringsKt.indexOf(line, ':', 0, false);
                Pair header;
                // A line with no colon, or with the colon as its first character, yields no header
                // and is dropped.
                if (colon <= 0) {
                    header = null;
                } else {
                    String key = line.substring(0, colon);
                    Intrinsics.checkNotNullExpressionValue(key, "substring(...)");
                    // Names are lowercased with Locale.ROOT, so "LOCATION" and "Location" both
                    // match the lookups below.
                    String headerName = StringsKt.trim(key).toString().toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(headerName, "toLowerCase(...)");
                    colon++;
                    String value = line.substring(colon);
                    Intrinsics.checkNotNullExpressionValue(value, "substring(...)");
                    String headerValue = StringsKt.trim(value).toString();
                    header = new Pair(headerName, headerValue);
                }
                if (header != null) {
                    headers.add(header);
                }
            }
            // If a header name repeats, toMap keeps the value of its last occurrence.
            Map map = MapsKt.toMap(headers);
            String location = (String) map.get("location");
            if (location == null || !StringsKt.startsWith(location, "http://", true) && !StringsKt.startsWith(location, "https://", true)) {
                return null;
            }
            String usn = (String) map.get("usn");
            if (usn == null) {
                return null;
            }
            // When "::" is absent, substringBefore returns the whole usn as the uuid.
            String uuid = StringsKt.substringBefore(usn, "::", usn);
            if (!StringsKt.startsWith(uuid, "uuid:", true)) {
                return null;
            }
            String st;
            String server;
            return new SsdpResponse(location, usn, uuid, (st = (String) map.get("st")) == null ? "" : st,
                    (server = (String) map.get("server")) == null ? "" : server);
        }
        return null;
    }

    /** The same as parseXml: size-limited parsing with external entities off. */
    public static void parseXmlSafely(byte[] bytes, DefaultHandler handler, int maxSize) {
        parseXml(bytes, handler, maxSize);
    }

    /**
     * Rejects input longer than maxSize before creating any parser; input of exactly maxSize bytes
     * is accepted. Every SAX or IO failure during parsing becomes a ProviderException of type
     * INVALID_RESPONSE with key "provider.http.invalid_response". The caller's handler is wrapped
     * in SafeSaxHandler, which is also registered as the entity resolver, DTD handler and error
     * handler.
     */
    public static void parseXml(byte[] bytes, DefaultHandler handler, int maxSize) {
        try {
            Intrinsics.checkNotNullParameter(bytes, "bytes");
            if (bytes.length > maxSize) {
                throw new ProviderException(ErrorType.INVALID_RESPONSE, "provider.http.invalid_response");
            }
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(false);
            factory.setValidating(false);
            // Unlike the two guarded features below, a parser that rejects either of these two
            // features throws here, and the outer catch rethrows that exception, so no parse is
            // attempted.
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // Not every parser knows these features, so failures are ignored.
            try {
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (Throwable e) {
                ResultKt.createFailure(e);
            }
            try {
                factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            } catch (Throwable e) {
                ResultKt.createFailure(e);
            }
            XMLReader xmlReader = factory.newSAXParser().getXMLReader();
            // One wrapper object fills all four reader roles, so every callback the reader makes
            // goes through SafeSaxHandler.
            SafeSaxHandler safeHandler = new SafeSaxHandler(handler);
            xmlReader.setContentHandler(safeHandler);
            xmlReader.setEntityResolver(safeHandler);
            xmlReader.setDTDHandler(safeHandler);
            xmlReader.setErrorHandler(safeHandler);
            try {
                // The SAX lexical-handler property receives comment, CDATA and entity-boundary
                // events. Pointing it at a no-op handler drops them, and readers that lack the
                // property are tolerated.
                xmlReader.setProperty("http://xml.org/sax/properties/lexical-handler", NoOpLexicalHandler.INSTANCE);
            } catch (Throwable e) {
                ResultKt.createFailure(e);
            }
            try {
                xmlReader.parse(new InputSource(new ByteArrayInputStream(bytes)));
                return;
            } catch (SAXException e) {
                throw new ProviderException(ErrorType.INVALID_RESPONSE, "provider.http.invalid_response");
            } catch (IOException e) {
                throw new ProviderException(ErrorType.INVALID_RESPONSE, "provider.http.invalid_response");
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Order matters here. First the loading sheet is shown. Then the timeout is stored in
     * timeoutHolder, the cancel action is set as the panel's focus target and the 15-second
     * timeout is posted. Only after that does the check start. Without an auth token the check
     * asks billing directly; with a token it refreshes entitlements from the server. Both
     * callbacks capture the same active flag, handler, holder and panel.
     */
    public static void startPremiumCheck(MainActivity activity, AuthManager auth, EntitlementManager entitlements, PurchaseRestorer billingManager, PremiumFeature feature) {
        String token = auth.getAuthToken();
        Handler handler = new Handler(Looper.getMainLooper());
        BooleanHolder active = new BooleanHolder();
        active.value = true;
        String string = activity.getString(R.string.form_cancel);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        ValueSupplier2 dismiss = new ValueSupplier2(1);
        PanelState panel = DeviceUtils.showSheetForResource(activity, R.string.premium_title, CollectionsKt.listOf(new Pair(string, dismiss)),
                activity.getString(R.string.premium_checking_access), null, "premium:loading", null, 472);
        Wrapper timeoutHolder = new Wrapper();
        ActionRunner2 timeout = new ActionRunner2(activity, active, handler, timeoutHolder, panel, auth, token, entitlements, billingManager, feature);
        // This must be set before any callback can reach tryFinishCheck, which throws when the
        // holder is empty.
        timeoutHolder.value = timeout;
        CancelCheckAction cancel = new CancelCheckAction(active, handler, timeoutHolder, 0);
        panel.focusTarget.value = cancel;
        handler.postDelayed((Runnable) timeout, 15000L);
        // The token captured at the start is also what isCheckCurrent later compares against to
        // detect a sign-in change.
        if (token == null) {
            PlaylistParser callback = new PlaylistParser(activity, auth, entitlements, billingManager, feature, active, token, handler, timeoutHolder, panel);
            ((BillingManager) billingManager).checkPremium(callback);
            return;
        }
        EntitlementManager.refresh(entitlements, null, new PlaylistParser(active, activity, auth, token, billingManager, entitlements, feature, handler, timeoutHolder, panel), 3);
    }

    /**
     * The current-ness result is computed before the flag is cleared, because isCheckCurrent
     * requires active to be true and would always return false afterwards. Only the first call
     * while active does the teardown: it clears the flag, removes the timeout and hides the panel,
     * then returns whether the activity is alive and the token is unchanged. Any later call
     * returns false.
     */
    public static final boolean tryFinishCheck(BooleanHolder active, Handler handler, Wrapper timeoutHolder, PanelState panel, MainActivity activity, AuthManager auth, String token) {
        boolean result = isCheckCurrent(active, activity, auth, token);
        if (!active.value) {
            return false;
        }
        active.value = false;
        Object timeout = timeoutHolder.value;
        if (timeout == null) {
            // Reached only if the holder was never filled; it throws instead of removing a null
            // callback.
            Intrinsics.throwUninitializedPropertyAccessException("timeout");
            throw null;
        }
        handler.removeCallbacks((Runnable) timeout);
        panel.hide();
        return result;
    }

    /**
     * Ends the check, and only when it was still current shows a sheet with Retry (which starts a
     * new check through PremiumCheckRetry) and Close.
     */
    public static final void showRetryCheck(MainActivity activity, AuthManager auth, EntitlementManager entitlements, PurchaseRestorer billingManager, PremiumFeature feature, BooleanHolder active, String token, Handler handler, Wrapper timeoutHolder, PanelState panel) {
        if (tryFinishCheck(active, handler, timeoutHolder, panel, activity, auth, token)) {
            String string = activity.getString(R.string.premium_check_retry);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            PremiumCheckRetry dialogCallback = new PremiumCheckRetry(activity, auth, entitlements, billingManager, feature);
            Pair retry = new Pair(string, dialogCallback);
            String string2 = activity.getString(R.string.main_close_75efa5);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
            ValueSupplier2 dismiss = new ValueSupplier2(1);
            DeviceUtils.showSheetForResource(activity, R.string.premium_title, CollectionsKt.listOf(new Pair[]{retry, new Pair(string2, dismiss)}),
                    activity.getString(R.string.premium_check_unavailable), null, "premium:retry", null, 472);
        }
    }

    /**
     * Intrinsics.areEqual treats two nulls as equal, so a check that started signed out stays
     * current while the user stays signed out.
     */
    public static final boolean isCheckCurrent(BooleanHolder active, MainActivity activity, AuthManager auth, String token) {
        return active.value && !activity.isFinishing() && !activity.isDestroyed() && Intrinsics.areEqual(auth.getAuthToken(), token);
    }

    /**
     * The allowed window is [now - archiveDays × 86400000, now); a when outside it, or a channel
     * with no archive days, throws UNSUPPORTED. The first programme in the list with start ≤ when
     * < end is the match. Stalker requires a match with a non-blank streamId. Other kinds build a
     * new Programme whose start is the later of the match's start (or when minus two minutes when
     * nothing matches) and the archive start. That start is floored to the minute for Xtream and
     * to the second otherwise, and the end is capped at now.
     */
    public static Programme buildArchiveProgramme(Channel channel, long when, ServerType kind, List list, long now) {
        try {
            Intrinsics.checkNotNullParameter(channel, "channel");
            Intrinsics.checkNotNullParameter(kind, "kind");
            int archiveDays = channel.getArchiveDays();
            String streamId = null;
            Long archiveStart;
            if (archiveDays > 0) {
                // The multiplier is a long literal, so the product is computed in long. For
                // example, 3 days gives 259200000 ms before now.
                archiveStart = now - channel.getArchiveDays() * 86400000L;
            } else {
                archiveStart = null;
            }
            if (archiveStart == null || when < archiveStart || when >= now) {
                ErrorType errorType = ErrorType.UNSUPPORTED;
                throw new ProviderException(errorType, "provider.archive.outside");
            }
            Iterator iterator = list.iterator();
            Object next;
            Programme candidate;
            long start;
            // Skips programmes that ended at or before when, or that start after it, so list order
            // decides which overlapping entry wins.
            do {
                if (!iterator.hasNext()) {
                    next = null;
                    break;
                }
                next = iterator.next();
                candidate = (Programme) next;
                start = candidate.getStart();
            } while (when >= candidate.getEnd() || start > when);
            Programme programme = (Programme) next;
            if (kind == ServerType.STALKER) {
                if (programme == null || StringsKt.isBlank(programme.getStreamId())) {
                    ErrorType errorType = ErrorType.UNSUPPORTED;
                    throw new ProviderException(errorType, "provider.archive.no_programme");
                }
                // Returns a copy of the matched programme, passing min(end, now) so the result
                // never reaches past now.
                return Programme.copy(programme, null, 0L, Math.min(programme.getEnd(), now), null, 47);
            }
            // When nothing matches, the fallback start is 120000 ms (two minutes) before when, but
            // never earlier than the archive start.
            long max = Math.max(programme != null ? programme.getStart() : when - 120000, archiveStart.longValue());
            long step = kind == ServerType.XTREAM ? 60000 : 1000;
            // Floors by integer division. For example, 10:00:37.500 becomes 10:00:00.000 with the
            // 60000 step (Xtream) and 10:00:37.000 with the 1000 step (other kinds).
            long aligned = max / step * step;
            String epgId = channel.getEpgId();
            String title;
            if (programme == null || (title = programme.getTitle()) == null) {
                title = channel.getName();
            }
            String description;
            if (programme != null) {
                description = programme.getDescription();
            } else {
                description = null;
            }
            String descriptionText = description == null ? "" : description;
            long end = Math.min(programme != null ? programme.getEnd() : now, now);
            if (programme != null) {
                streamId = programme.getStreamId();
            }
            String streamIdText = streamId == null ? "" : streamId;
            return new Programme(aligned, end, epgId, title, descriptionText, streamIdText);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * id and the device id are two separate random UUIDs. Only Jellyfin keeps the username and
     * password; other kinds store empty strings. The options map holds startFolder "0" for DLNA
     * and the fresh deviceId for every other kind.
     */
    public static Config buildSourceConfig(ServerType kind, AcceptedUser user, String password) {
        String id = UUID.randomUUID().toString();
        String uuid = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(password, "password");
        boolean z = kind == ServerType.JELLYFIN;
        Map map = kind == ServerType.DLNA ? MapsKt.mapOf(new Pair("startFolder", "0")) : MapsKt.mapOf(new Pair("deviceId", uuid));
        return new Config(id, user.name, kind, user.address, null, z ? user.username : "", z ? password : "", map, 65424);
    }

    /**
     * Built like startPremiumCheck, but staleness is measured by auth.version rather than the
     * token. Whether the user was signed in at the start is captured and passed to the result
     * callback. The timeout is stored in the wrapper before it is posted, for the same reason as
     * in the check flow.
     */
    public static void startRestore(MainActivity activity, AuthManager auth, EntitlementManager entitlements, PurchaseRestorer billingManager) {
        long version = auth.version;
        boolean z = auth.state instanceof SignedIn;
        Handler handler = new Handler(Looper.getMainLooper());
        BooleanHolder active = new BooleanHolder();
        active.value = true;
        String string = activity.getString(R.string.form_cancel);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        ValueSupplier2 dismiss = new ValueSupplier2(1);
        PanelState panelState = DeviceUtils.showSheetForResource(activity, R.string.premium_title, CollectionsKt.listOf(new Pair(string, dismiss)),
                activity.getString(R.string.premium_restoring), null, "premium:restoring", null, 472);
        Wrapper wrapper = new Wrapper();
        UiRetryTask timeout = new UiRetryTask(billingManager, activity, active, handler, wrapper, panelState, auth, version, 1);
        wrapper.value = timeout;
        CancelCheckAction cancel = new CancelCheckAction(active, handler, wrapper, 1);
        panelState.focusTarget.value = cancel;
        handler.postDelayed((Runnable) timeout, 15000L);
        UiResultCallback callback = new UiResultCallback(activity, billingManager, active, handler, wrapper, panelState, auth, version, z, entitlements);
        ((BillingManager) billingManager).checkPremium(callback);
    }

    /**
     * Shows the message in a sheet with a single Close action, and only when tryFinishVerification
     * reports the restore was still current.
     */
    public static final void showVerificationResult(Activity activity, BooleanHolder active, Handler handler, Wrapper timeoutHolder, PanelState panel, AuthManager auth, long version, String message) {
        if (tryFinishVerification(active, handler, timeoutHolder, panel, activity, auth, version)) {
            String string = activity.getString(R.string.premium_title);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            String string2 = activity.getString(R.string.main_close_75efa5);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
            ValueSupplier2 dismiss = new ValueSupplier2(1);
            DeviceUtils.showSheet(activity, string, CollectionsKt.listOf(new Pair(string2, dismiss)), message, 0, null, null, null, null, null, null, null, null, 8184);
        }
    }

    /**
     * Follows the same first-caller-only teardown as tryFinishCheck: the result is computed while
     * active is still true, and later calls return false.
     */
    public static final boolean tryFinishVerification(BooleanHolder active, Handler handler, Wrapper timeoutHolder, PanelState panel, Activity activity, AuthManager auth, long version) {
        boolean result = isRestoreCurrent(active, activity, auth, version);
        if (!active.value) {
            return false;
        }
        active.value = false;
        Object timeout = timeoutHolder.value;
        if (timeout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timeout");
            throw null;
        }
        handler.removeCallbacks((Runnable) timeout);
        panel.hide();
        return result;
    }

    /**
     * The BillingTask is posted to the billing manager's main handler whether or not the restore
     * is still current; only the message sheet depends on that.
     */
    public static final void retryVerification(PurchaseRestorer billingManager, Activity activity, BooleanHolder active, Handler handler, Wrapper timeoutHolder, PanelState panel, AuthManager auth, long version) {
        BillingManager manager = (BillingManager) billingManager;
        manager.mainHandler.post(new BillingTask(manager, 1));
        String string = activity.getString(R.string.premium_verification_retry);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        showVerificationResult(activity, active, handler, timeoutHolder, panel, auth, version, string);
    }

    /**
     * Any change to auth.version since the restore began makes the result stale, even if the user
     * ends up in the same state.
     */
    public static final boolean isRestoreCurrent(BooleanHolder active, Activity activity, AuthManager auth, long version) {
        return active.value && !activity.isFinishing() && !activity.isDestroyed() && auth.version == version;
    }

    /**
     * Builds an SSDP M-SEARCH for UPnP media servers, sent to the standard multicast address and
     * port. MX 2 asks responders to spread their replies over up to two seconds. The request ends
     * with a blank line and is encoded as US-ASCII.
     */
    public static byte[] buildSsdpSearchRequest() {
        StringBuilder sb = new StringBuilder("M-SEARCH * HTTP/1.1\r\nHOST: ");
        sb.append("239.255.255.250:1900");
        sb.append("\r\nMAN: \"ssdp:discover\"\r\nMX: ");
        sb.append(2);
        sb.append("\r\nST: ");
        sb.append("urn:schemas-upnp-org:device:MediaServer:1");
        sb.append("\r\n\r\n");
        byte[] bytes = sb.toString().getBytes(kotlin.text.Charsets.US_ASCII);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        return bytes;
    }

    /**
     * The sheet offers four actions in a fixed order: manage, restore, terms and privacy. Its
     * message joins accessState and the status description with a blank line between them. A null
     * accessState is filtered out, leaving only the status. The -1 limit means the joined text is
     * never truncated.
     */
    public static void showAccountOptions(MainActivity activity, AuthManager authManager, EntitlementManager subscriptionStateStore, PurchaseRestorer billingManager, CachedStatus snapshot, String accessState) {
        String string = activity.getString(R.string.premium_title);
        String manageLabel = CoreUtils.n(string, "getString(...)", activity, R.string.premium_manage, "getString(...)");
        ActivityTask ub = new ActivityTask(activity, billingManager, 0);
        Pair manage = new Pair(manageLabel, ub);
        String restoreLabel = activity.getString(R.string.premium_restore);
        Intrinsics.checkNotNullExpressionValue(restoreLabel, "getString(...)");
        RestorePurchasesAction vb2 = new RestorePurchasesAction(0, activity, authManager, billingManager, subscriptionStateStore);
        Pair restore = new Pair(restoreLabel, vb2);
        String termsLabel = activity.getString(R.string.account_terms);
        Intrinsics.checkNotNullExpressionValue(termsLabel, "getString(...)");
        MainActivityProvider qt = new MainActivityProvider(24, activity);
        Pair terms = new Pair(termsLabel, qt);
        String privacyLabel = activity.getString(R.string.account_privacy);
        Intrinsics.checkNotNullExpressionValue(privacyLabel, "getString(...)");
        MainActivityProvider qt2 = new MainActivityProvider(25, activity);
        DeviceUtils.showSheet(activity, string, CollectionsKt.listOf(new Pair[]{manage, restore, terms, new Pair(privacyLabel, qt2)}),
                CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{accessState, FormatSupport2.describeStatus(activity, snapshot, subscriptionStateStore.refreshState())}), "\n\n", "", "", -1, "...", null), 0, null, null,
                null, null, null, null, null, null, 8184);
    }

    /**
     * The server's own message is shown only for an ApiError that ActiveStatuses classifies as a
     * client error; every other result gets the generic retry text.
     */
    public static String errorMessage(Activity activity, Result w) {
        if (w instanceof ApiError && ActiveStatuses.isClientError(w)) {
            return HttpUtils.getServerErrorMessage(activity, ((ApiError) w).error);
        }
        String string = activity.getString(R.string.premium_verification_retry);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    /**
     * Each view's up target is the previous view and its down target is the next one; indices are
     * clamped, so the first view points up to itself and the last points down to itself. For
     * example, with three views, v0 links up to v0 and down to v1, and v2 links down to v2.
     * EditTexts that are single-line, or that lack the tested input-type bit, also get a
     * FocusWrapKeyListener holding their index and the extra view.
     */
    public static void linkViewsVertically(List views, View view) {
        Intrinsics.checkNotNullParameter(views, "views");
        Iterator iterator = views.iterator();
        int i2 = 0;
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            int i = i2 + 1;
            // Guards the running index against overflow, as Kotlin's indexed iteration does.
            if (i2 < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            View v = (View) obj;
            // ensureViewId gives an id to any view that lacks one; focus links are set by id, so
            // they need real ids.
            v.setNextFocusUpId(ensureViewId((View) views.get(Math.max(0, i2 - 1))));
            v.setNextFocusDownId(ensureViewId((View) views.get(Math.min(CollectionsKt.getLastIndex(views), i))));
            if (v instanceof EditText) {
                EditText editText = (EditText) v;
                if (editText.getMaxLines() == 1 || (editText.getInputType() & 131072) == 0) {
                    v.setOnKeyListener(new FocusWrapKeyListener(views, i2, view, v));
                }
            }
            i2 = i;
        }
    }

    /**
     * Returns false unless the config is enabled and the kind is MOVIE or SERIES. For Jellyfin and
     * DLNA, the answer comes from the parsed enabled modules (FILMS for movies, SERIES for
     * series), and both are allowed when nothing is parsed. For other server types the answer is
     * true unless the type is M3U. For example, a DLNA config with modules {FILMS} allows MOVIE
     * but not SERIES.
     */
    public static boolean isKindEnabled(Config us, ItemType tw) {
        Set parseEnabledModules = CommonUtils2.parseEnabledModules(us);
        Intrinsics.checkNotNullParameter(us, "config");
        Intrinsics.checkNotNullParameter(tw, "kind");
        if (us.isEnabled()) {
            ItemType movie = ItemType.MOVIE;
            if (ArraysKt.toSet(new ItemType[]{movie, ItemType.SERIES}).contains(tw)) {
                ServerType serverType = us.getKind();
                Intrinsics.checkNotNullParameter(serverType, "kind");
                ServerType jellyfin = ServerType.JELLYFIN;
                if (serverType == jellyfin || serverType == ServerType.DLNA) {
                    ServerType provider = us.getKind();
                    Intrinsics.checkNotNullParameter(provider, "kind");
                    Offer offer;
                    if (parseEnabledModules != null) {
                        offer = new Offer(parseEnabledModules.contains(ChannelKind.FILMS), parseEnabledModules.contains(ChannelKind.SERIES));
                    } else if (provider != jellyfin && provider != ServerType.DLNA) {
                        if (provider == ServerType.M3U) {
                            offer = new Offer(false, false);
                        } else {
                            offer = new Offer(true, false);
                        }
                    } else {
                        offer = new Offer(true, true);
                    }
                    if (tw == movie) {
                        return offer.films;
                    }
                    return offer.series;
                }
                if (us.getKind() != ServerType.M3U) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the fields in a fixed order: an email field (only when no email is known), then
     * password, then repeat password. The title names the email when one is given; it falls back
     * to the generic account title only when the email is null or getString returns null. The
     * dialog is stored in the static dialog field.
     */
    public static void showAccountDialog(MainActivity activity, EntitlementManager subscriptionStateStore, AuthManager authManager, PurchaseRestorer billingManager, String loginLabel, String email) {
        String string;
        if (email == null || (string = activity.getString(R.string.premium_account_for_email, email)) == null) {
            string = activity.getString(R.string.premium_account_title);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        }
        List list;
        if (email == null) {
            String emailLabel = activity.getString(R.string.premium_account_email);
            Intrinsics.checkNotNullExpressionValue(emailLabel, "getString(...)");
            list = CollectionsKt.listOf(new FormField(126, emailLabel, null, null, false));
        } else {
            list = EmptyList.INSTANCE;
        }
        String string4 = activity.getString(R.string.premium_account_password);
        Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
        FormField xc2 = new FormField(122, string4, null, null, false);
        String string5 = activity.getString(R.string.premium_account_repeat);
        Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
        // CollectionsKt.plus builds a new list with the email field first, followed by the two
        // password fields.
        ArrayList inputs = (ArrayList) CollectionsKt.plus(list, CollectionsKt.listOf(new FormField[]{xc2, new FormField(122, string5, null, null, false)}));
        String string6 = activity.getString(R.string.premium_account_save);
        Intrinsics.checkNotNullExpressionValue(string6, "getString(...)");
        Dialog accountDialog = ResultUtils.showFormDialog$default(activity, string, inputs, string6, false, new PremiumAccountCallback(email, activity, authManager, loginLabel, subscriptionStateStore, billingManager), 16);
        accountDialog.setOnDismissListener(new DialogDismissListener(accountDialog, 0));
        dialog = accountDialog;
    }

    /**
     * Returns true only when all of these hold: the channel has archive days, the programme
     * started before now, its end is after its start, its start falls inside the archive window,
     * and for Stalker its streamId is non-blank. A programme still running at now also passes. For
     * example, with one archive day, a programme that started 3 hours ago qualifies, while one
     * that started 30 hours ago does not.
     */
    public static boolean isProgrammeAiring(Channel channel, Programme programme, ServerType kind, long now) {
        Intrinsics.checkNotNullParameter(channel, "channel");
        Intrinsics.checkNotNullParameter(programme, "programme");
        Intrinsics.checkNotNullParameter(kind, "kind");
        Long valueOf = channel.getArchiveDays() > 0 ? Long.valueOf(now - channel.getArchiveDays() * 86400000L) : null;
        if (valueOf != null && programme.getStart() < now && programme.getEnd() > programme.getStart() && programme.getStart() >= valueOf.longValue() && (kind != ServerType.STALKER || !StringsKt.isBlank(programme.getStreamId()))) {
            return true;
        }
        return false;
    }

    /**
     * Evaluates the same rule against the wall clock in milliseconds.
     */
    public static boolean isProgrammeAiringNow(Channel channel, Programme programme, ServerType kind) {
        return isProgrammeAiring(channel, programme, kind, System.currentTimeMillis());
    }

    /**
     * Whether the programme can be watched from the channel's archive at now: {@link
     * #isProgrammeAiring}, under the programme menu's name for it.
     */
    public static boolean isCatchUpAvailable(Channel channel, Programme programme, ServerType kind, long now) {
        return isProgrammeAiring(channel, programme, kind, now);
    }

    /** The same check at the current time. */
    public static boolean hasCatchUp(Channel channel, Programme programme, ServerType kind) {
        return isProgrammeAiringNow(channel, programme, kind);
    }

    public static void startPremiumFlow(MainActivity activity, AuthManager authManager, EntitlementManager entitlementManager, PurchaseRestorer billingManager, PremiumFeature premiumFeature, PremiumOffer premiumOffer, String obfuscatedId, String email) {
        AuthState state = authManager.state;
        boolean signedIn = state instanceof SignedIn;
        PurchaseCallback pending = null;
        SignedIn j;
        if (signedIn) {
            j = (SignedIn) state;
        } else {
            j = null;
        }
        if (j != null && (!Intrinsics.areEqual(j.obfuscatedId, obfuscatedId) || obfuscatedId == null || StringsKt.isBlank(obfuscatedId))) {
            String string = activity.getString(R.string.premium_title);
            String string2 = CoreUtils.n(string, "getString(...)", activity, R.string.main_close_75efa5, "getString(...)");
            ValueSupplier2 dismiss = new ValueSupplier2(1);
            DeviceUtils.showSheet(activity, string, CollectionsKt.listOf(new Pair(string2, dismiss)), activity.getString(R.string.premium_sign_in_again), 0, null,
                    null, null, null, null, null, null, null, 8184);
            return;
        }
        if (j == null && email == null) {
            String string4 = activity.getString(R.string.premium_email_before_payment);
            Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
            String string5 = activity.getString(R.string.premium_account_email);
            Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
            List fields = CollectionsKt.listOf(new FormField(126, string5, null, null, false));
            String string6 = activity.getString(R.string.account_continue);
            Intrinsics.checkNotNullExpressionValue(string6, "getString(...)");
            Dialog emailDialog = ResultUtils.showFormDialog$default(activity, string4, fields, string6, false, new ExportJob(activity, authManager, entitlementManager, billingManager, premiumFeature, premiumOffer, 3), 16);
            emailDialog.setOnDismissListener(new DialogDismissListener(emailDialog, 1));
            dialog = emailDialog;
            return;
        }
        String accountId;
        if (j == null || (accountId = j.obfuscatedId) == null) {
            if (email == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            accountId = email;
        }
        long version = authManager.version;
        String productId = premiumOffer.productId;
        PurchaseResultHandler resultHandler = new PurchaseResultHandler(j, activity, entitlementManager, version, authManager, billingManager);
        BillingManager manager = (BillingManager) billingManager;
        // All three conditions must hold; failing any of them ends in the same failure result at
        // the bottom of the method.
        if (!manager.disposed && !StringsKt.isBlank(accountId) && BillingManager.premiumSkus.contains(productId)) {
            MutexLock slot = manager.mutex;
            synchronized (slot) {
                // Only one purchase can be pending at a time. A second call while one is pending,
                // or after the slot is closed, leaves pending null and fails.
                if (!slot.closed && (PurchaseCallback) slot.pending == null) {
                    pending = new PurchaseCallback(15, productId, resultHandler);
                    slot.pending = pending;
                }
            }
            if (pending == null) {
                resultHandler.onResult(new FailedResult(5, false));
                return;
            }
            // Product details are queried for just this id; CommandRunner receives the pending
            // callback and the account id to continue the purchase.
            manager.queryProductDetails(CollectionsKt.listOf(productId), new CommandRunner(manager, pending, productId, activity, accountId, 1));
            return;
        }
        resultHandler.onResult(new FailedResult(5, false));
    }

    /**
     * For DLNA, the trimmed address is split into parts and each part must validate; an empty
     * address or any invalid part is refused. Other kinds are normalized by ViewHelper, and an
     * IllegalArgumentException is refused with the Jellyfin address message whatever the kind.
     * Jellyfin also requires a non-blank username. The name is trimmed, falls back to defaultName
     * when empty, and is cut to 80 characters; for example, "  Home  " becomes "Home".
     */
    public static ValidationResult validateProviderInput(ServerType kind, String name, String address, String username, String defaultName) {
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(defaultName, "defaultName");
        String s;
        switch (kind) {
            case DLNA:
                {
                    String trimmed = StringsKt.trim(address).toString();
                    int length = trimmed.length();
                    s = null;
                    if (length != 0) {
                        Object result;
                        try {
                            Iterable parts = AddressParser.split(trimmed);
                            ArrayList addresses = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
                            result = addresses;
                            for (String input : (Iterable<String>) parts) {
                                Intrinsics.checkNotNullParameter(input, "input");
                                String candidate = StringsKt.trim(input).toString();
                                try {
                                    HttpUtils.validateAddress(candidate);
                                } catch (Exception e) {
                                    // Any validation failure is rethrown as
                                    // IllegalArgumentException and caught by the outer catch,
                                    // which leaves s null and leads to the refusal.
                                    throw new IllegalArgumentException("provider.dlna.address");
                                }
                                addresses.add(candidate);
                            }
                        } catch (Throwable e) {
                            result = ResultKt.createFailure(e);
                        }
                        List valid = (List) (result instanceof kotlin.Result.Failure ? null : result);
                        if (valid != null) {
                            String first = (String) CollectionsKt.firstOrNull(valid);
                            // If splitting yields no parts, the whole trimmed address is used as
                            // is.
                            s = first != null ? first : trimmed;
                        }
                    }
                    if (s == null) {
                        return new RefusedResult(R.string.provider_dlna_address);
                    }
                    break;
                }
            default:
                try {
                    s = ViewHelper.normalizeServerUrl(address);
                    break;
                } catch (IllegalArgumentException e) {
                    return new RefusedResult(R.string.provider_jellyfin_address);
                }
        }
        ServerType jellyfin = ServerType.JELLYFIN;
        String user;
        if (kind == jellyfin) {
            user = StringsKt.trim(username).toString();
        } else {
            user = "";
        }
        if (kind == jellyfin && user.length() == 0) {
            return new RefusedResult(R.string.provider_jellyfin_user);
        }
        String trimmedName = StringsKt.trim(name).toString();
        String label = StringsKt.take(trimmedName.length() != 0 ? trimmedName : defaultName, 80);
        return new AcceptedUser(label, s, user);
    }

    /**
     * Uses the same clamped neighbour linking as linkViewsVertically, but for left and right, and
     * installs no key listeners.
     */
    public static void linkViewsHorizontally(List views) {
        Intrinsics.checkNotNullParameter(views, "views");
        int i2 = 0;
        for (Object obj : views) {
            int i3 = i2 + 1;
            if (i2 >= 0) {
                View v = (View) obj;
                v.setNextFocusLeftId(ensureViewId((View) views.get(Math.max(0, i2 - 1))));
                v.setNextFocusRightId(ensureViewId((View) views.get(Math.min(CollectionsKt.getLastIndex(views), i2 + 1))));
                i2 = i3;
            } else {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
    }

    /**
     * View.NO_ID is -1. generateViewId returns an id that does not clash with resource ids, and it
     * is assigned only once because later calls see a real id.
     */
    public static int ensureViewId(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (view.getId() == -1) {
            view.setId(View.generateViewId());
        }
        return view.getId();
    }

    /**
     * The cast to T is erased at runtime, so any Throwable, checked ones included, is thrown
     * unchanged. The RuntimeException return type lets callers write "throw rethrow$(e)" so the
     * compiler sees the method end.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
