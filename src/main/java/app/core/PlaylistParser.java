/*
 * Parses an M3U playlist one line at a time and also handles two steps of a premium-access check,
 * choosing the behaviour by `kind`, which is set by the constructor used. For parsing (kind 2),
 * the caller feeds lines in order. Lines share state through the `Wrapper` fields: an `#EXTINF`
 * line stores pending attributes, title, group and headers, and the next URL line turns them into
 * a `Channel`, sends it to the sink `Converter`, then clears them. For the check (kind 0), a
 * successful outcome makes `BillingManager.checkPremium` run a kind-1 instance, which posts an
 * `ActionRunner2` to the UI thread.
 */
package app.core;

import android.os.Handler;

import bg.orbit.tv.MainActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/**
 * Each field holds a different type depending on `kind`, so every read casts to the type its
 * constructor stored; reading a field under the wrong `kind` throws `ClassCastException`.
 */
public final class PlaylistParser implements Converter {
    public final int kind;
    public final Object activityOrUrls;
    public final Object authOrTitle;
    public final Object entitlementsOrHeaders;
    public final Object restorerOrGroup;
    public final Serializable featureOrSeen;
    /**
     * In kind 2 this starts true and is set to false after the header check, so the `#EXTM3U`
     * requirement applies only to the first non-empty line; kinds 0 and 1 pass it on to
     * `ProviderUtils`.
     */
    public final BooleanHolder flag;
    public final String source;
    public final Object handlerOrSink;
    /**
     * In kind 2 this holds the attribute map of the latest `#EXTINF`, which the stream-URL branch
     * reads.
     */
    public final Wrapper holder;
    public final Object stateOrRegistry;

    /**
     * Kind 0 receives the outcome of a check and decides between showing a retry and asking for
     * premium status.
     */
    public PlaylistParser(BooleanHolder booleanHolder, MainActivity mainActivity, AuthManager authManager, String str, PurchaseRestorer purchaseRestorer, EntitlementManager entitlementManager, PremiumFeature premiumFeature, Handler handler, Wrapper wrapper, PanelState panelState) {
        this.kind = 0;
        this.flag = booleanHolder;
        this.activityOrUrls = mainActivity;
        this.authOrTitle = authManager;
        this.source = str;
        this.restorerOrGroup = purchaseRestorer;
        this.entitlementsOrHeaders = entitlementManager;
        this.featureOrSeen = premiumFeature;
        this.handlerOrSink = handler;
        this.holder = wrapper;
        this.stateOrRegistry = panelState;
    }

    /**
     * Kind 1 is built by kind 0 with the same ten dependencies and acts as the callback for
     * `checkPremium`.
     */
    public PlaylistParser(MainActivity mainActivity, AuthManager authManager, EntitlementManager entitlementManager, PurchaseRestorer purchaseRestorer, PremiumFeature premiumFeature, BooleanHolder booleanHolder, String str, Handler handler, Wrapper wrapper, PanelState panelState) {
        this.kind = 1;
        this.activityOrUrls = mainActivity;
        this.authOrTitle = authManager;
        this.entitlementsOrHeaders = entitlementManager;
        this.restorerOrGroup = purchaseRestorer;
        this.featureOrSeen = premiumFeature;
        this.flag = booleanHolder;
        this.source = str;
        this.handlerOrSink = handler;
        this.holder = wrapper;
        this.stateOrRegistry = panelState;
    }

    /**
     * Kind 2 parser state. EPG URLs go into `arrayList`, and `hashSet` holds SHA-256 hashes of
     * stream URLs already emitted. The four wrappers hold attributes, title, group and headers.
     * The stream-URL branch casts `wrapper`, `wrapper2` and `wrapper4` before any `#EXTINF` may
     * have filled them, so they need non-null starting values of those types.
     */
    public PlaylistParser(BooleanHolder booleanHolder, ArrayList arrayList, Wrapper wrapper, Wrapper wrapper2, Wrapper wrapper3, Wrapper wrapper4, String str, HashSet hashSet, Converter converter, UniqueNameRegistry uniqueNameRegistry) {
        this.kind = 2;
        this.flag = booleanHolder;
        this.activityOrUrls = arrayList;
        this.holder = wrapper;
        this.authOrTitle = wrapper2;
        this.restorerOrGroup = wrapper3;
        this.entitlementsOrHeaders = wrapper4;
        this.source = str;
        this.featureOrSeen = hashSet;
        this.handlerOrSink = converter;
        this.stateOrRegistry = uniqueNameRegistry;
    }

    @Override
    public final Object convert(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                // A `Result.Failure` value counts as null, so a failed outcome fails the
                // `OkResult` test and leads to the retry path. If `isCheckCurrent` is false,
                // nothing happens at all.
                Outcome4 outcome4 = (Outcome4) obj;
                if (ProviderUtils.isCheckCurrent((BooleanHolder) this.flag, (MainActivity) this.activityOrUrls, (AuthManager) this.authOrTitle, this.source)) {
                    if (!((outcome4.value instanceof kotlin.Result.Failure ? null : outcome4.value) instanceof OkResult)) {
                        ProviderUtils.showRetryCheck((MainActivity) this.activityOrUrls, (AuthManager) this.authOrTitle, (EntitlementManager) this.entitlementsOrHeaders, (PurchaseRestorer) this.restorerOrGroup, (PremiumFeature) this.featureOrSeen, (BooleanHolder) this.flag, this.source, (Handler) this.handlerOrSink, (Wrapper) this.holder, (PanelState) this.stateOrRegistry);
                    } else {
                        // The restorer is cast to `BillingManager` here, so kind 0 works only when
                        // the object passed in is one.
                        PurchaseRestorer purchaseRestorer = (PurchaseRestorer) this.restorerOrGroup;
                        ((BillingManager) purchaseRestorer).checkPremium(new PlaylistParser((MainActivity) this.activityOrUrls, (AuthManager) this.authOrTitle, (EntitlementManager) this.entitlementsOrHeaders, purchaseRestorer, (PremiumFeature) this.featureOrSeen, (BooleanHolder) this.flag, this.source, (Handler) this.handlerOrSink, (Wrapper) this.holder, (PanelState) this.stateOrRegistry));
                    }
                }
                return unit;
            // The boolean is unboxed but its value is not used; a null argument would throw
            // `NullPointerException` at the unboxing.
            case 1:
                ((Boolean) obj).booleanValue();
                ((MainActivity) this.activityOrUrls).runOnUiThread(new ActionRunner2((MainActivity) this.activityOrUrls, (AuthManager) this.authOrTitle, (EntitlementManager) this.entitlementsOrHeaders, (PurchaseRestorer) this.restorerOrGroup, (PremiumFeature) this.featureOrSeen, (BooleanHolder) this.flag, this.source, (Handler) this.handlerOrSink, (Wrapper) this.holder, (PanelState) this.stateOrRegistry));
                return unit;
            default:
                // The line is trimmed and a leading byte-order mark is removed, so a file saved
                // with a BOM still matches `#EXTM3U` on its first line.
                String line = StringsKt.removePrefix(StringsKt.trim((String) obj).toString(), "\ufeff");
                // Empty lines are skipped before the header check, so blank lines may come before
                // the header.
                if (line.length() > 0) {
                    BooleanHolder headerExpected = (BooleanHolder) this.flag;
                    // The match is case-sensitive. A first non-empty line that does not start with
                    // `#EXTM3U` rejects the whole input with `IllegalArgumentException`.
                    if (headerExpected.value) {
                        if (!StringsKt.startsWith(line, "#EXTM3U", false)) {
                            throw new IllegalArgumentException("core.m3u.missing_header");
                        }
                        headerExpected.value = false;
                    }
                    // Any `#EXT-X-` tag aborts parsing with `IllegalStateException`, wherever it
                    // appears.
                    if (StringsKt.startsWith(line, "#EXT-X-", false)) {
                        throw new IllegalStateException("core.m3u.hls_not_playlist");
                    }
                    // Any `#EXTM3U` line, not only the first, contributes EPG URLs. `url-tvg` is
                    // used first, then `x-tvg-url`, and no attribute gives an empty string.
                    if (StringsKt.startsWith(line, "#EXTM3U", false)) {
                        LinkedHashMap headerAttributes = PlaylistHelpers.parseAttributes(line);
                        String epgUrls = (String) headerAttributes.get("url-tvg");
                        if (epgUrls == null) {
                            epgUrls = (String) headerAttributes.get("x-tvg-url");
                        }
                        if (epgUrls == null) {
                            epgUrls = "";
                        }
                        // For example, `url-tvg="a.xml, b.xml"` splits on commas into two parts,
                        // and each is trimmed and resolved against `source`. Parts for which
                        // `resolveUrl` returns null are dropped.
                        Iterable parts = StringsKt.split(epgUrls, new char[]{','}, false, 0);
                        ArrayList resolvedUrls = new ArrayList();
                        Iterator partIterator = parts.iterator();
                        while (partIterator.hasNext()) {
                            String resolved = PlaylistHelpers.resolveUrl(this.source, StringsKt.trim((String) partIterator.next()).toString());
                            if (resolved != null) {
                                resolvedUrls.add(resolved);
                            }
                        }
                        // URLs are appended without checking for duplicates, so repeated headers
                        // can add the same URL twice.
                        Iterator resolvedIterator = resolvedUrls.iterator();
                        while (resolvedIterator.hasNext()) {
                            ((ArrayList) this.activityOrUrls).add((String) resolvedIterator.next());
                        }
                    } else if (StringsKt.startsWith(line, "#EXTINF:", false)) {
                        // The scan picks the first unquoted comma whose remaining text does not
                        // match `trailingPattern`. If every candidate's remainder matches, the
                        // first unquoted comma is used. A quote closes only on the same character
                        // that opened it, so `'` inside `"..."` is literal. An unclosed quote
                        // hides all later commas and leaves `commaIndex` at -1.
                        int length = line.length();
                        Character quote = null;
                        int commaIndex = -1;
                        // Find the comma that separates the attributes from the title, skipping quoted values
                        for (int index = 0; index < length; index++) {
                            char charAt = line.charAt(index);
                            int position = index;
                            if (quote != null && charAt == quote.charValue()) {
                                quote = null;
                                continue;
                            } else if (quote == null && (charAt == '\"' || charAt == '\'')) {
                                quote = Character.valueOf(charAt);
                            } else if (quote == null && charAt == ',') {
                                if (commaIndex < 0) {
                                    commaIndex = position;
                                }
                                String rest = line.substring(position + 1);
                                if (!PlaylistHelpers.trailingPattern.containsMatchIn(rest)) {
                                    commaIndex = position;
                                    break;
                                }
                            }
                        }
                        // With no separating comma, the whole line is parsed for attributes and
                        // the title becomes empty.
                        String attributePart = line;
                        if (commaIndex >= 0) {
                            attributePart = line.substring(0, commaIndex);
                        }
                        this.holder.value = PlaylistHelpers.parseAttributes(attributePart);
                        String group = "";
                        ((Wrapper) this.authOrTitle).value = commaIndex >= 0 ? StringsKt.trim(line.substring(commaIndex + 1)).toString() : "";
                        // The group comes from `group-title`, or is empty when that attribute is
                        // absent.
                        String groupTitle = (String) ((Map) this.holder.value).get("group-title");
                        if (groupTitle != null) {
                            group = groupTitle;
                        }
                        ((Wrapper) this.restorerOrGroup).value = group;
                        ((Wrapper) this.entitlementsOrHeaders).value = new LinkedHashMap();
                    } else if (StringsKt.startsWith(line, "#EXTGRP:", false)) {
                        ((Wrapper) this.restorerOrGroup).value = StringsKt.trim(StringsKt.substringAfter(line, ':', line)).toString();
                    } else if (StringsKt.startsWith(line, "#EXTVLCOPT:", false)) {
                        String option = StringsKt.substringAfter(line, ':', line);
                        String optionName = StringsKt.substringBefore(option, '=', option).toLowerCase(Locale.ROOT);
                        String optionValue = StringsKt.trim(StringsKt.substringAfter(line, '=', "")).toString();
                        // Only the user-agent and the two referer spellings become headers; other
                        // options, and options with empty values, are ignored. A later option with
                        // the same header name overwrites the earlier one.
                        String headerName = optionName.equals("http-user-agent") ? "User-Agent" : (optionName.equals("http-referer") || optionName.equals("http-referrer")) ? "Referer" : null;
                        if (headerName != null && optionValue.length() > 0) {
                            ((Map) ((Wrapper) this.entitlementsOrHeaders).value).put(headerName, optionValue);
                        }
                    } else if (!StringsKt.startsWith(line, '#', false)) {
                        // When the URL cannot be resolved, no channel is emitted, but the pending
                        // entry is still cleared further down.
                        String streamUrl = PlaylistHelpers.resolveUrl(this.source, line);
                        if (streamUrl != null) {
                            CharSequence charSequence = (CharSequence) ((Wrapper) this.authOrTitle).value;
                            // A blank `#EXTINF` title falls back to `tvg-name`, or an empty
                            // string.
                            if (StringsKt.isBlank(charSequence)) {
                                String tvgName = (String) ((Map) this.holder.value).get("tvg-name");
                                if (tvgName == null) {
                                    tvgName = "";
                                }
                                charSequence = tvgName;
                            }
                            String name = (String) charSequence;
                            HashSet seen = (HashSet) this.featureOrSeen;
                            // Entries are deduplicated by the resolved URL: the first entry for a
                            // URL wins and later ones are dropped silently.
                            if (seen.add(CommonUtils3.sha256Hex(streamUrl))) {
                                String idForName = (String) ((Map) this.holder.value).get("tvg-id");
                                if (idForName == null) {
                                    idForName = "";
                                }
                                // The registry receives the name before the "Channel N" fallback
                                // below, so it may receive a blank name.
                                String uniqueName = ((UniqueNameRegistry) this.stateOrRegistry).uniqueName(idForName, name, streamUrl);
                                Wrapper groupRef = (Wrapper) this.restorerOrGroup;
                                String channelGroup = (String) groupRef.value;
                                if (StringsKt.isBlank(name)) {
                                    // `seen.size()` is read after the add, so the fallback counts
                                    // distinct URLs from 1; the third new URL with no name becomes
                                    // "Channel 3".
                                    name = "Channel " + seen.size();
                                }
                                String displayName = name;
                                String tvgId = (String) ((Map) this.holder.value).get("tvg-id");
                                if (tvgId == null) {
                                    tvgId = "";
                                }
                                String tvgLogo = (String) ((Map) this.holder.value).get("tvg-logo");
                                // A missing logo passes an empty string to `resolveUrl`, and a
                                // null result is stored as an empty string.
                                String logoUrl = PlaylistHelpers.resolveUrl(this.source, tvgLogo != null ? tvgLogo : "");
                                if (logoUrl == null) {
                                    logoUrl = "";
                                }
                                // The channel gets its own copy of the headers, independent of the
                                // shared map that is replaced at the next reset.
                                Map headers = MapsKt.toMutableMap((Map) ((Wrapper) this.entitlementsOrHeaders).value);
                                // `catchup-days` takes precedence over `tvg-rec`. A non-integer
                                // gives 0 and numbers are clamped to 0..365: "400" gives 365, "-2"
                                // gives 0, "7d" gives 0.
                                String catchupDays = (String) ((Map) this.holder.value).get("catchup-days");
                                if (catchupDays == null) {
                                    catchupDays = (String) ((Map) this.holder.value).get("tvg-rec");
                                }
                                Integer parsedDays = catchupDays != null ? StringsKt.toIntOrNull(catchupDays) : null;
                                int archiveDays = parsedDays != null ? RangesKt.coerceIn(parsedDays.intValue(), 0, 365) : 0;
                                String catchup = (String) ((Map) this.holder.value).get("catchup");
                                if (catchup == null) {
                                    catchup = "";
                                }
                                String catchupSource = (String) ((Map) this.holder.value).get("catchup-source");
                                if (catchupSource == null) {
                                    catchupSource = "";
                                }
                                // A channel is marked adult if any of the three keys has the value
                                // 1, true or yes, ignoring case. The key list is fixed and never
                                // empty, so the `isEmpty` guard always passes.
                                List adultKeys = CollectionsKt.listOf(new String[]{"censored", "is_adult", "adult"});
                                boolean adult = false;
                                if (!adultKeys.isEmpty()) {
                                    Iterator keyIterator = adultKeys.iterator();
                                    while (true) {
                                        if (!keyIterator.hasNext()) {
                                            break;
                                        }
                                        String key = (String) keyIterator.next();
                                        Set truthy = ArraysKt.toSet(new String[]{"1", "true", "yes"});
                                        String flagValue = (String) ((Map) this.holder.value).get(key);
                                        if (flagValue != null) {
                                            flagValue = flagValue.toLowerCase(Locale.ROOT);
                                        }
                                        if (CollectionsKt.contains(truthy, flagValue)) {
                                            adult = true;
                                            break;
                                        }
                                    }
                                }
                                // `radio` uses the same 1/true/yes rule, ignoring case, and its
                                // result goes straight into the emitted `Channel`.
                                Set radioTruthy = ArraysKt.toSet(new String[]{"1", "true", "yes"});
                                String radio = (String) ((Map) this.holder.value).get("radio");
                                if (radio != null) {
                                    radio = radio.toLowerCase(Locale.ROOT);
                                }
                                ((Converter) this.handlerOrSink).convert(new Channel(uniqueName, displayName, streamUrl, channelGroup, tvgId, logoUrl, headers, null, null, null, archiveDays, catchup, catchupSource, adult, CollectionsKt.contains(radioTruthy, radio), null, 33664));
                            }
                        }
                        // Every URL line clears the pending state, even one that was a duplicate
                        // or could not be resolved, so each `#EXTINF` applies to exactly one
                        // following URL.
                        this.holder.value = MapsKt.emptyMap();
                        ((Wrapper) this.authOrTitle).value = "";
                        ((Wrapper) this.restorerOrGroup).value = "";
                        ((Wrapper) this.entitlementsOrHeaders).value = new LinkedHashMap();
                    }
                }
                // Every parsed line, including skipped and ignored ones, returns `Unit`; channels
                // are delivered only through the sink.
                return unit;
        }
    }
}
