/*
 * Parses XML replies into sort capabilities and browse results, groups catalog episodes by season,
 * checks M3U addresses, normalizes keys, escapes XML and opens a programme guide window, and also
 * offers a per-variant status check on instances. The XML helpers first run the reply through
 * DidlResultHandler, which fills a map read here by element name, and then pick fields out of that
 * map. parseBrowseResponse parses the Result field a second time with DidlParser to get the items.
 * The static methods keep no state between calls.
 */
package app.core;

import android.media.MediaDrmException;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CancellationException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

/**
 * The app's static helpers (browse and search responses, series seasons, guide windows, title keys)
 * and an SMB status check whose accepted codes depend on variant. The library variants it was
 * merged with are in DummyDrmSupportCopy. The static helpers do not use variant.
 */
public final class DummyDrmSupport implements Timer2 {
    public final int variant;
    public static DummyDrmSupport fallbackDummy;
    public static DummyDrmSupport sharedDummy;

    public DummyDrmSupport(int variant) {
        this.variant = variant;
    }

    @Override
    public boolean isExpired(long licenseDuration) {
        // Each variant accepts only its own fixed set of codes, and everything else returns false:
        // variant 0 accepts four codes, variant 4 accepts 0 and one other, and every other variant
        // accepts 0 and two others.
        switch (this.variant) {
            case 0:
                return licenseDuration == 3221225524L || licenseDuration == 3221225530L
                        || licenseDuration == 3221225658L || licenseDuration == 3221225558L;
            case 4:
                return licenseDuration == 0L || licenseDuration == 3221225485L;
            default:
                return licenseDuration == 0L || licenseDuration == 2147483654L || licenseDuration == 3221225487L;
        }
    }

    /**
     * An existing ProcessingException is returned as it is, so it is never wrapped twice. Any
     * other throwable becomes the cause of a new ProcessingException.
     */
    public Throwable wrapError(Throwable th) {
        if (th instanceof ProcessingException) {
            return (ProcessingException) th;
        }
        return new ProcessingException(th);
    }

    /**
     * isInterrupted reads the flag without clearing it, so the thread is still marked interrupted
     * after the CancellationException.
     */
    public static final void throwIfInterrupted() {
        if (Thread.currentThread().isInterrupted()) {
            throw new CancellationException();
        }
    }

    public static final ArrayList parseSortCaps(byte[] data) {
        DidlResultHandler didlResultHandler = new DidlResultHandler();
        // The handler fills results, which is then read by element name. The value 524288 is
        // passed here the same way as in parseBrowseResponse.
        ProviderUtils.parseXmlSafely(data, didlResultHandler, 524288);
        String str = (String) didlResultHandler.results.get("SortCaps");
        // A missing SortCaps becomes an empty string, which ends as an empty list.
        if (str == null) {
            str = "";
        }
        // The text is split on commas, each part is trimmed, and blank parts are dropped: " title,
        // ,date " yields [title, date].
        Iterable parts = StringsKt.split(str, new char[]{','}, false, 0);
        ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
        for (Object part : parts) {
            arrayList.add(StringsKt.trim((String) part).toString());
        }
        ArrayList arrayList2 = new ArrayList<>();
        for (Object obj : arrayList) {
            if (((String) obj).length() > 0) {
                arrayList2.add(obj);
            }
        }
        return arrayList2;
    }

    public static final String normalizeKey(String str) {
        // Locale.ROOT keeps the lowercasing the same whatever the device language is; each match
        // of NON_ALNUM_PATTERN then becomes a space and the ends are trimmed.
        String lowerCase = str.toLowerCase(Locale.ROOT);
        return StringsKt.trim(SubtitleParser.NON_ALNUM_PATTERN.replace(lowerCase, " ")).toString();
    }

    public static boolean isNewM3uAddress(Config oldSource, Config next) {
        Intrinsics.checkNotNullParameter(next, "next");
        String addressId;
        String m3uAddressId = next.getAddress();
        Intrinsics.checkNotNullParameter(m3uAddressId, "address");
        if (!StringsKt.startsWith(m3uAddressId, "orbit-m3u://", false)) {
            m3uAddressId = null;
        }
        if (m3uAddressId != null) {
            addressId = StringsKt.removePrefix(m3uAddressId, "orbit-m3u://");
            if (!CoreUtils.matchesRegex("[A-Za-z0-9_-]{1,80}", "compile(...)", addressId)) {
                addressId = null;
            }
        } else {
            addressId = null;
        }
        return addressId != null && !Intrinsics.areEqual(next.getAddress(), oldSource != null ? oldSource.getAddress() : null);
    }

    /**
     * Duplicate ids keep their first occurrence. Groups are then ordered by ascending season
     * number, and each group's episodes are sorted with Comparator2(17). Every entry needs a
     * non-null season, because the naturally ordered TreeMap copy rejects a null key.
     */
    public static SeriesBrowserState buildGroupedEntries(String selectedId, List entries) {
        Intrinsics.checkNotNullParameter(entries, "entries");
        HashSet hashSet = new HashSet<>();
        ArrayList arrayList = new ArrayList<>();
        for (Object obj : entries) {
            if (hashSet.add(((CatalogItem) obj).getId())) {
                arrayList.add(obj);
            }
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap<>();
        for (Object obj : arrayList) {
            Integer season = ((CatalogItem) obj).getSeason();
            Object group = linkedHashMap.get(season);
            if (group == null) {
                group = new ArrayList<>();
                linkedHashMap.put(season, group);
            }
            ((List) group).add(obj);
        }
        TreeMap bySeason = new TreeMap<>(linkedHashMap);
        ArrayList arrayList3 = new ArrayList<>(bySeason.size());
        for (Object obj : bySeason.entrySet()) {
            Map.Entry entry = (Map.Entry) obj;
            Integer season2 = (Integer) entry.getKey();
            List list = (List) entry.getValue();
            Intrinsics.checkNotNull(season2);
            int seasonNumber = season2;
            Intrinsics.checkNotNull(list);
            arrayList3.add(new SeasonEntry(seasonNumber, CollectionsKt.sortedWith(list, new Comparator2(17))));
        }
        if (selectedId != null) {
            // keep the selected episode only if it is still among the entries
            boolean found = false;
            search:
            for (Object seasonEntry : arrayList3) {
                for (Object episode : ((SeasonEntry) seasonEntry).episodes) {
                    if (Intrinsics.areEqual(((CatalogItem) episode).getId(), selectedId)) {
                        found = true;
                        break search;
                    }
                }
            }
            if (found) {
                return new SeriesBrowserState(selectedId, arrayList3);
            }
        }
        // The fallback selection is the first episode of the lowest season, or null when there are
        // no entries, so a selected id that is no longer present is dropped.
        String recentEpisodeId = null;
        SeasonEntry seasonEntry = (SeasonEntry) CollectionsKt.firstOrNull(arrayList3);
        if (seasonEntry != null) {
            CatalogItem catalogItem = CollectionsKt.firstOrNull(seasonEntry.episodes);
            if (catalogItem != null) {
                recentEpisodeId = catalogItem.getId();
            }
        }
        return new SeriesBrowserState(recentEpisodeId, arrayList3);
    }

    public static BrowseResult parseBrowseResponse(byte[] envelope) {
        Intrinsics.checkNotNullParameter(envelope, "envelope");
        DidlResultHandler didlResultHandler = new DidlResultHandler();
        ProviderUtils.parseXmlSafely(envelope, didlResultHandler, 524288);
        LinkedHashMap results = didlResultHandler.results;
        String resultXml = (String) results.get("Result");
        // A missing Result is treated as empty and gives no items.
        if (resultXml == null) {
            resultXml = "";
        }
        String trimmedXml = StringsKt.trimStart(resultXml).toString();
        // Stays 0 when TotalMatches is missing or is not an integer.
        int totalMatches = 0;
        // Result may be escaped a second time. It is unescaped only when it begins with "&lt;"
        // after leading whitespace. "&amp;" is replaced last, so "&amp;lt;" becomes "&lt;" and is
        // not decoded twice.
        if (StringsKt.startsWith(trimmedXml, "&lt;", false)) {
            resultXml = StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(resultXml, "&lt;", "<", false), "&gt;", ">", false), "&quot;", "\"", false), "&apos;", "'", false), "&amp;", "&", false);
        }
        List items;
        if (StringsKt.isBlank(resultXml)) {
            items = EmptyList.INSTANCE;
        } else {
            DidlParser didlParser = new DidlParser();
            byte[] bytes = resultXml.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            ProviderUtils.parseXmlSafely(bytes, didlParser, 524288);
            items = didlParser.items;
        }
        String numberReturned = (String) results.get("NumberReturned");
        Integer parsedCount;
        int returnedCount;
        // NumberReturned is used when it parses as an integer after trimming. Otherwise the parsed
        // item count is used: a reply without it and with 3 items reports 3.
        if (numberReturned != null && (parsedCount = StringsKt.toIntOrNull(StringsKt.trim(numberReturned).toString())) != null) {
            returnedCount = parsedCount;
        } else {
            returnedCount = items.size();
        }
        String total = (String) results.get("TotalMatches");
        if (total != null) {
            Integer parsedTotal = StringsKt.toIntOrNull(StringsKt.trim(total).toString());
            if (parsedTotal != null) {
                totalMatches = parsedTotal;
            }
        }
        String updateId = (String) results.get("UpdateID");
        String trimmedUpdateId = updateId != null ? StringsKt.trim(updateId).toString() : null;
        // A missing UpdateID becomes an empty string, so the result never holds null there.
        return new BrowseResult(items, returnedCount, totalMatches, trimmedUpdateId == null ? "" : trimmedUpdateId, "");
    }

    public static ProgrammeBrowseWindow buildQueryResult(GuideQuery query, Map savedAnchors) {
        Intrinsics.checkNotNullParameter(query, "query");
        Intrinsics.checkNotNullParameter(savedAnchors, "savedAnchors");
        // The window starts with a single day for the query, in the LOADING phase.
        List days = CollectionsKt.listOf(new ProgrammeBrowseDay(query, BrowsePhase.LOADING, null, 0L, null, 60));
        // Only the first 14 anchors are kept, in the map's iteration order. The LinkedHashMap
        // keeps that order and gets a capacity of at least 16.
        Iterable recentAnchors = CollectionsKt.take(CollectionsKt.toList(savedAnchors.entrySet()), 14);
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(recentAnchors, 10));
        Map anchors = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (Object obj : recentAnchors) {
            Map.Entry entry = (Map.Entry) obj;
            anchors.put(entry.getKey(), entry.getValue());
        }
        return new ProgrammeBrowseWindow(days, anchors);
    }

    public static String escapeXml(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // '&' is escaped first so the entities added after it are not escaped again. For example
        // a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
        return StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(value, "&", "&amp;", false), "<", "&lt;", false), ">", "&gt;", false), "\"", "&quot;", false);
    }
}
