/*
 * Serves films and series from a remote media server client; channel, guide and live calls return
 * empty or fixed results, or an unsupported error. Each catalog call wraps a request handler and
 * runs it through executeWithSession. That method gets a session from the shared account session
 * cache and retries once with a renewed session when access is denied. Watch states come first
 * from a synchronized per-item cache, then from the last bulk snapshot stored by populateCache,
 * and only otherwise from a per-item request. buildProgressPayload turns an item id, a playback
 * key and a position into a progress JSON body.
 */
package app.core;

import java.util.Collection;
import java.util.Collections;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Iterator;
import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MediaServerProvider implements MediaProvider {
    /**
     * One config object, also exposed as config and identity; the key derived from it in sourceKey
     * names this source in the session cache.
     */
    public final Config sourceConfig;
    /** The source's config under its callers' other names. */
    public final Config config;
    public final Config identity;
    public final Transport transport;
    public final CodecProfile codecProfile;
    /**
     * authorization and sessionLazy point at this same lazy instance, so all three names read one
     * shared value.
     */
    public final SynchronizedLazy primaryLazy;
    /** The server's base address (primaryLazy) under its callers' other names. */
    public final SynchronizedLazy authorization;
    public final SynchronizedLazy sessionLazy;
    /**
     * Supplies the server client that getServerApi and getSessionHolder return.
     */
    public final SynchronizedLazy serverApiLazy;
    /**
     * Taken from the store passed to the constructor; ensureSession reads and renews sessions
     * there under sourceKey.
     */
    public final AccountSessions sessionCache;
    public final String sourceKey;
    /**
     * Snapshot from the last populateCache call, replaced wholesale rather than changed in place,
     * and empty until then; volatile so getWatchStates sees the newest map.
     */
    public volatile Map serverStates;
    /**
     * Per-item watch states keyed by provider id. populateCache adds to it, and getWatchStates
     * checks it before serverStates.
     */
    public final Map stateCache;
    /** stateCache under its callers' other name. */
    public final Map entries;

    public MediaServerProvider(Config sourceConfig, Transport transport, ProviderSessionStore sessions, CodecProfile codecProfile) {
        this.sourceConfig = sourceConfig;
        this.config = sourceConfig;
        this.identity = sourceConfig;
        this.transport = transport;
        this.codecProfile = codecProfile;
        this.primaryLazy = new SynchronizedLazy(new ProviderSupplier(this, 0));
        this.authorization = primaryLazy;
        this.sessionLazy = primaryLazy;
        this.serverApiLazy = new SynchronizedLazy(new ProviderSupplier(this, 1));
        this.sessionCache = sessions.sessions;
        this.sourceKey = SourceKeys.keyFor(sourceConfig);
        this.serverStates = EmptyReadOnlyMap.EMPTY;
        // Access order is off, so entries keep insertion order; 64 is only the starting capacity,
        // not a size limit.
        this.stateCache = Collections.synchronizedMap(new LinkedHashMap(64, 0.75F, false));
        this.entries = stateCache;
    }

    public static JsonObject buildProgressPayload(String itemId, String playbackKey, long positionMs) {
        JsonObject payload = new JsonObject();
        // The key holds "playSessionId:mediaSourceId:playMethod"; missing parts default to "".
        List parts = CollectionsKt.plus((Collection) StringsKt.split(playbackKey, new char[]{':'}, false, 0), (Iterable) CollectionsKt.listOf(new String[]{"", "", ""}));
        // The three padding strings mean get(0) to get(2) always exist: "abc:src1" gives
        // playSessionId abc, mediaSourceId src1 and an empty method. Parts past the third are
        // ignored.
        String playSessionId = (String) parts.get(0);
        String mediaSourceId = (String) parts.get(1);
        String methodName = (String) parts.get(2);
        payload.addString("ItemId", itemId);
        payload.addString("PlaySessionId", playSessionId);
        payload.addString("MediaSourceId", mediaSourceId);
        // Looks for the PlaybackMode whose enum name equals the third part exactly, including
        // case; no match leaves null.
        Iterator iterator = PlaybackMode.getEntries().iterator();
        Object match;
        do {
            if (!iterator.hasNext()) {
                match = null;
                break;
            }
            match = iterator.next();
        } while (!Intrinsics.areEqual(((PlaybackMode) match).name(), methodName));
        PlaybackMode playMethod = (PlaybackMode) match;
        String playMethodValue;
        // An unknown method, or a mode with no reported value, falls back to DIRECT_PLAY's
        // reported value.
        if (playMethod == null || (playMethodValue = playMethod.getReported()) == null) {
            playMethodValue = PlaybackMode.DIRECT_PLAY.getReported();
        }
        payload.addString("PlayMethod", playMethodValue);
        // Milliseconds to 100-nanosecond ticks.
        payload.addNumber("PositionTicks", positionMs * 10000L);
        return payload;
    }

    @Override
    public final ResolvedStream openChannel(Channel channel, Programme programme) {
        // Always fails; rethrow passes the ProviderException out as it is, not wrapped.
        try {
            throw new ProviderException(ErrorType.UNSUPPORTED, "provider.media_server.no_channels");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final Map takeLearned() {
        return EmptyReadOnlyMap.EMPTY;
    }

    @Override
    public final ResolvedStream openEntry(CatalogItem entry) {
        return (ResolvedStream) executeWithSession(new PlaybackRequestHandler(this, entry, 3));
    }

    @Override
    public final CatalogItem fetchVodDetails(CatalogItem entry) {
        return (CatalogItem) executeWithSession(new PlaybackRequestHandler(this, entry, 0));
    }

    @Override
    public final Map loadCategoryMap(ItemType kind) {
        return (Map) executeWithSession(new ActionRouter(27, this, kind));
    }

    @Override
    public final SeriesDetails fetchSeriesDetails(CatalogItem series) {
        // The handler's list is paired with the series item passed in.
        List list = (List) executeWithSession(new PlaybackRequestHandler(this, series, 2));
        return new SeriesDetails(series, list);
    }

    @Override
    public final String getCategoryTag(ItemType kind) {
        return "";
    }

    /**
     * Ignores the channel, time window and callback, and returns a fixed result without using a
     * session.
     */
    @Override
    public final GuideWindowResult getArchivePrograms(Channel channel, long start, long end, ResultTask callback) {
        return new GuideWindowResult(7, null);
    }

    @Override
    public final ChannelResult loadChannels() {
        EmptyList empty = EmptyList.INSTANCE;
        return new ChannelResult(empty, empty);
    }

    /**
     * getSessionHolder is a second name for this same call.
     */
    public final JellyfinClient getServerApi() {
        return (JellyfinClient) serverApiLazy.getValue();
    }

    public final JellyfinClient getSessionHolder() {
        return getServerApi();
    }

    @Override
    public final List getChannels() {
        return EmptyList.INSTANCE;
    }

    @Override
    public final CatalogPage getPagedItems(ItemType kind, CatalogRequest request) {
        // Pages start at 1; a page of 0 or below fails before any session is obtained.
        if (request.getPage() < 1) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        return (CatalogPage) executeWithSession(new ActionDispatcher3(7, this, kind, request));
    }

    /**
     * Lookups use each entry's provider id, but the result is keyed by entry id, so duplicate ids
     * keep the last state. Capacity follows the list size, never below 16.
     */
    public final LinkedHashMap getWatchStates(List entries) {
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10));
        int initialCapacity = capacity < 16 ? 16 : capacity;
        LinkedHashMap map = new LinkedHashMap<>(initialCapacity);
        for (CatalogItem entry : (List<CatalogItem>) entries) {
            String remoteId = entry.getProviderId();
            Pair cached;
            // Both lookups run under the synchronized map's own lock, so its other operations
            // cannot interleave between containsKey and get. A key mapped to null still counts as
            // found and yields null.
            synchronized (this.stateCache) {
                if (this.stateCache.containsKey(remoteId)) {
                    cached = new Pair(Boolean.TRUE, this.stateCache.get(remoteId));
                } else if (serverStates.containsKey(remoteId)) {
                    cached = new Pair(Boolean.TRUE, serverStates.get(remoteId));
                } else {
                    cached = new Pair(Boolean.FALSE, null);
                }
            }
            boolean found = (Boolean) cached.getFirst();
            MediaWatchState state = (MediaWatchState) cached.getSecond();
            String key = entry.getId();
            // Misses are fetched one entry at a time through fetchWatchState, and the fetched
            // state goes only into the result map.
            if (!found) {
                state = fetchWatchState(entry);
            }
            map.put(key, state);
        }
        return map;
    }

    @Override
    public final Integer getStreamLimit() {
        return null;
    }

    @Override
    public final List fetchChannels(Converter input) {
        return CommonUtils.forEachChunked(this, input);
    }

    @Override
    public final Set getFeatures() {
        return SetsKt.setOf(new ChannelKind[]{ChannelKind.FILMS, ChannelKind.SERIES});
    }

    public final MediaWatchState fetchWatchState(CatalogItem entry) {
        return (MediaWatchState) executeWithSession(new PlaybackRequestHandler(this, entry, 1));
    }

    /**
     * Skips non-object elements and objects without a primitive Id; every other object's user data
     * is parsed and stored under its Id, a later duplicate overwriting an earlier one.
     */
    public final void populateCache(ValueList items) {
        Map map = new LinkedHashMap<>();
        ArrayList list = items.items;
        int size = list.size();
        int index = 0;
        while (index < size) {
            Object element = list.get(index);
            index++;
            JsonElement node = (JsonElement) element;
            boolean isObject = node instanceof JsonObject;
            JsonElement idScalar = null;
            JsonObject object;
            if (isObject) {
                object = (JsonObject) node;
            } else {
                object = null;
            }
            if (object == null) {
                continue;
            }
            JsonElement idNode = object.get("Id");
            if (idNode != null) {
                if (idNode instanceof JsonPrimitive) {
                    idScalar = idNode;
                }
                if (idScalar != null) {
                    String id = idScalar.getAsString();
                    if (id != null) {
                        map.put(id, MediaUtils2.parseUserData(object));
                    }
                }
            }
        }
        // serverStates is replaced outright, while stateCache only gains or overwrites entries, so
        // ids missing from a later list stay cached there.
        serverStates = map;
        this.stateCache.putAll(map);
    }

    /**
     * Passes the session cache the previous session (null on a first attempt), an activity check
     * on the transport and two sign-in steps. A null result becomes an AUTH ProviderException.
     */
    public final Session ensureSession(Session session) {
        try {
            Session resolved = (Session) this.sessionCache.obtain(this.sourceKey, session, new ActionTask10(0, this.transport, Transport.class, "checkActive", "checkActive()V", 0, 0, 3), new MediaServerSignIn(this, 0), new MediaServerSignIn(this, 1));
            if (resolved == null) {
                throw new ProviderException(ErrorType.AUTH, "provider.media_server.identity_changed");
            }
            return resolved;
        } catch (Throwable thrown) {
            // Failures leave without wrapping, checked exceptions included.
            throw rethrow(thrown);
        }
    }

    /**
     * Runs the converter with a session from ensureSession. An access-denied ProviderException
     * triggers one more ensureSession call with the failed session and a single retry. Any other
     * exception, or a second failure, propagates.
     */
    public final Object executeWithSession(Converter converter) {
        try {
            Session session = ensureSession(null);
            try {
                // Lets the checked exception below be caught.
                if (false) {
                    throw (ProviderException) null;
                }
                return converter.convert(session);
            } catch (ProviderException e) {
                if (!AppUtils2.isAccessDenied(e)) {
                    throw e;
                }
                return converter.convert(ensureSession(session));
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Never returns normally; the RuntimeException return type only lets call sites be written
        // as throw rethrow(...).
        throw (T) thrown;
    }
}
