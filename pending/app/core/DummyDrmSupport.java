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
 * Stub behind many interfaces. DRM session calls throw IllegalStateException, opening a session
 * throws MediaDrmException, and lifecycle callbacks do nothing. Behaviour of some methods depends
 * on variant. The static helpers below do not use variant.
 */
public final class DummyDrmSupport implements Timer2, DrmSessionApi, ProgressListener, StreamSink, SampleReader, SeekableSource, StreamResolver, PlaylistListener {
    public final int variant;
    public static DummyDrmSupport fallbackDummy;
    public static DummyDrmSupport sharedDummy;

    @Override
    public boolean isSupported(Format format) {
        return false;
    }

    @Override
    public KeyRequestBytes getKeyRequest(byte[] scope, List schemeDatas, int keyType, HashMap optionalParameters) {
        throw new IllegalStateException();
    }

    @Override
    public byte[] provideKeyResponse(byte[] scope, byte[] response) {
        throw new IllegalStateException();
    }

    @Override
    public void release() {
    }

    @Override
    public void restoreKeys(byte[] sessionId, byte[] keySetId) {
        throw new IllegalStateException();
    }

    @Override
    public void seek(long position) {
    }

    public DummyDrmSupport(int variant) {
        this.variant = variant;
    }

    @Override
    public long readFrom(PeekingInput peekingInput) {
        return -1L;
    }

    @Override
    public Map queryKeyStatus(byte[] sessionId) {
        throw new IllegalStateException();
    }

    @Override
    public DrmError getCryptoSession(byte[] sessionId) {
        throw new IllegalStateException();
    }

    @Override
    public boolean verifyResponse(String mimeType, byte[] sessionId) {
        throw new IllegalStateException();
    }

    @Override
    public void setEventListener(Downloader downloader) {
    }

    @Override
    public boolean isSmbSignature(byte[] data) {
        // Both branches need at least four bytes, so shorter input returns false rather than
        // throwing. The variants differ only in the first byte compared.
        switch (this.variant) {
            case 16:
                return data.length >= 4 && data[0] == -1 && data[1] == 83 && data[2] == 77 && data[3] == 66;
            default:
                return data.length >= 4 && data[0] == -4 && data[1] == 83 && data[2] == 77 && data[3] == 66;
        }
    }

    @Override
    public boolean isExpired(long licenseDuration) {
        // Each variant matches its own fixed set of values. Variants 4 and default count 0 as a
        // match; variant 0 does not.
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
     * A ProcessingException is returned as is, so it is never wrapped twice.
     */
    public Throwable wrapError(Throwable th) {
        if (th instanceof ProcessingException) {
            return (ProcessingException) th;
        }
        return new ProcessingException(th);
    }

    @Override
    public NamedBytes2 getMetrics() {
        throw new IllegalStateException();
    }

    @Override
    public void removeKeys(byte[] sessionId) {
        throw new IllegalStateException();
    }

    @Override
    public void close(FixedSizeBuffer pageBuffer) {
    }

    @Override
    public int getPriority(Format format) {
        return 1;
    }

    @Override
    public ChunkSource2 getSource() {
        // -9223372036854775807 is Long.MIN_VALUE + 1.
        return new SentinelChunkSource(-9223372036854775807L);
    }

    @Override
    public void onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void initBaseTime() {
        // The outer LOCK lets only one caller at a time past the check, so readTime runs at most
        // once after initialized is set. The flag is read and written only under STATE_LOCK.
        synchronized (BootClock.LOCK) {
            Object stateLock = BootClock.STATE_LOCK;
            synchronized (stateLock) {
                if (BootClock.initialized) {
                    return;
                }
            }
            // the time is read outside the state lock; only the first caller stores it
            long baseTime = BootClock.readTime();
            synchronized (stateLock) {
                SystemClock.elapsedRealtime();
                BootClock.baseTime = baseTime;
                BootClock.initialized = true;
            }
        }
    }

    @Override
    public void onFlush() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onReset() {
    }

    @Override
    public CueParser create(Format format) {
        throw new IllegalStateException("This SubtitleParser.Factory doesn't support any formats.");
    }

    @Override
    public void attachCallback(byte[] sessionId, Allocator allocator) {
    }

    @Override
    public void closeSession(byte[] sessionId) {
    }

    @Override
    public byte[] createSessionId() throws MediaDrmException {
        throw new MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.");
    }

    /**
     * Codes 6, 7 and 8 go to the error log with obj cast to Throwable, so obj must then be a
     * Throwable or null. Other codes log at debug level, and unlisted codes, 9 among them, log an
     * empty string.
     */
    @Override
    public void onEvent(int i, Object obj) {
        String string;
        switch (i) {
            case 1:
                string = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                string = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                string = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                string = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                string = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                string = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                string = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                string = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                string = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                string = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                string = "";
                break;
        }
        if (i != 6 && i != 7 && i != 8) {
            Log.d("ProfileInstaller", string);
            return;
        }
        Log.e("ProfileInstaller", string, (Throwable) obj);
    }

    @Override
    public Message2 read(byte[] data) throws ContentException, SmbV1NotSupportedException {
        // Variant 16 always throws and never reads data.
        switch (this.variant) {
            case 16:
                throw new SmbV1NotSupportedException();
            default:
                return new RawMessage(data);
        }
    }

    /**
     * isInterrupted leaves the interrupt flag set, so callers further up still see it.
     */
    public static final void throwIfInterrupted() {
        if (Thread.currentThread().isInterrupted()) {
            throw new CancellationException();
        }
    }

    /**
     * A missing SortCaps value gives an empty list. Parts are split on commas and trimmed, and
     * empty ones are dropped. For example " dc:title, ,upnp:class" gives [dc:title, upnp:class].
     */
    public static final ArrayList parseSortCaps(byte[] data) {
        DidlResultHandler didlResultHandler = new DidlResultHandler();
        ProviderUtils.parseXmlSafely(data, didlResultHandler, 524288);
        String str = (String) didlResultHandler.results.get("SortCaps");
        if (str == null) {
            str = "";
        }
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
        // Locale.ROOT keeps the lowercasing the same whatever the device locale.
        String lowerCase = str.toLowerCase(Locale.ROOT);
        return StringsKt.trim(TitleKeys.NON_ALNUM_PATTERN.replace(lowerCase, " ")).toString();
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

    public static SeriesBrowserState buildGroupedEntries(String selectedId, List entries) {
        Intrinsics.checkNotNullParameter(entries, "entries");
        // Duplicates by id are dropped and the first occurrence is kept.
        HashSet hashSet = new HashSet<>();
        ArrayList arrayList = new ArrayList<>();
        for (Object obj : entries) {
            if (hashSet.add(((MediaEntry2) obj).getId())) {
                arrayList.add(obj);
            }
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap<>();
        for (Object obj : arrayList) {
            Integer season = ((MediaEntry2) obj).getSeason();
            Object group = linkedHashMap.get(season);
            if (group == null) {
                group = new ArrayList<>();
                linkedHashMap.put(season, group);
            }
            ((List) group).add(obj);
        }
        // The TreeMap orders seasons ascending. A null season makes this copy throw
        // NullPointerException, so every entry needs a season.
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
                    if (Intrinsics.areEqual(((MediaEntry2) episode).getId(), selectedId)) {
                        found = true;
                        break search;
                    }
                }
            }
            if (found) {
                return new SeriesBrowserState(selectedId, arrayList3);
            }
        }
        // If the selection is null or gone, the first episode of the lowest season is chosen, or
        // null when there are no entries.
        String recentEpisodeId = null;
        SeasonEntry seasonEntry = (SeasonEntry) CollectionsKt.firstOrNull(arrayList3);
        if (seasonEntry != null) {
            MediaEntry2 mediaEntry2 = (MediaEntry2) CollectionsKt.firstOrNull(seasonEntry.episodes);
            if (mediaEntry2 != null) {
                recentEpisodeId = mediaEntry2.getId();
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
        if (resultXml == null) {
            resultXml = "";
        }
        String trimmedXml = StringsKt.trimStart(resultXml).toString();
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
        // A missing or unparsable NumberReturned falls back to the parsed item count. TotalMatches
        // falls back to 0 and UpdateID to "".
        String numberReturned = (String) results.get("NumberReturned");
        Integer parsedCount;
        int returnedCount;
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
        return new BrowseResult(items, returnedCount, totalMatches, trimmedUpdateId == null ? "" : trimmedUpdateId, "");
    }

    public static ProgrammeBrowseWindow buildQueryResult(GuideQuery query, Map savedAnchors) {
        Intrinsics.checkNotNullParameter(query, "query");
        Intrinsics.checkNotNullParameter(savedAnchors, "savedAnchors");
        List days = CollectionsKt.listOf(new ProgrammeBrowseDay(query, BrowsePhase.LOADING, null, 0L, null, 60));
        // Only the first 14 anchors, in savedAnchors' iteration order, are kept. The map capacity
        // is never below 16.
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

    @Override
    public int getMaxSecurityLevel() {
        return 1;
    }
}
