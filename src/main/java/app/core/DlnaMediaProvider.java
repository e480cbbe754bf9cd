/*
 * Serves a DLNA/UPnP media server as a MediaProvider that offers only films, so its channel,
 * series, archive and learned-data methods return empty results or throw. Catalog pages, folder
 * maps and playback all send their server calls through runRequest, which turns a lost connection
 * into a "not answering" error. Sort parameters depend on the server's sort capabilities, which
 * getSortCapabilities loads on first use and caches in a volatile field. openEntry fetches the
 * item again, picks a video resource that fits the decoder limits, works out seek support (probing
 * with a range request when unknown) and collects subtitles from the item's own resources or from
 * sibling files. checkIdentity checks the server against the shared session cache.
 */
package app.core;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DlnaMediaProvider implements MediaProvider {

    public final Config config;
    public final Transport transport;
    public final CodecProfile decoders;
    public final ResultTask clock;
    public final DataHolder dataHolder;
    public final AccountSessions identityCache;
    /**
     * Stays null until a load succeeds. When the server rejects the query with a gateway status,
     * nothing is stored, so every later call asks the server again.
     */
    public volatile List sortCapabilities;
    /**
     * Key derived from the config and passed to the session cache in checkIdentity.
     */
    public final String sourceKey;

    public DlnaMediaProvider(Config config, Transport httpClient, ProviderSessionStore identityStore, CodecProfile decoders) {
        // Source of a long value: openEntry adds 3000 to it and passes the sum to the sibling
        // query.
        ResultTask connect = new ValueSupplier2(14);
        Intrinsics.checkNotNullParameter(httpClient, "transport");
        Intrinsics.checkNotNullParameter(identityStore, "sessions");
        this.config = config;
        this.transport = httpClient;
        this.decoders = decoders;
        this.clock = connect;
        // The provider holds the store's sessions object directly and shares it with any other
        // holder of the same store.
        this.identityCache = identityStore.sessions;
        this.sourceKey = SourceKeys.keyFor(config);
        this.dataHolder = new DataHolder(0);
    }

    // Runs a request and reports a lost connection as an unresponsive DLNA server.
    public final Object runRequest(Converter converter) {
        try {
            ResultTask resultTaskWithReconnect = new DispatchTask6(27, this, converter);
            try {
                if (false) {
                    throw (ProviderException) null;
                }
                return resultTaskWithReconnect.call();
            } catch (ProviderException xe) {
                // The message must match exactly; any other ProviderException, and any other
                // error, is rethrown unchanged.
                if (!Intrinsics.areEqual(xe.getMessage(), "provider.http.no_connection")) {
                    throw xe;
                }
                Throwable eVar = new ProviderException(ErrorType.NETWORK, "provider.dlna.not_answering");
                // The original connection error stays attached as the cause.
                eVar.initCause(xe);
                throw eVar;
            }
        } catch (Throwable th) {
            // Sends checked throwables through unchanged, without wrapping them.
            throw rethrow(th);
        }
    }

    // Loads the server's sort capabilities once; null when the server does not support the query.
    public final List getSortCapabilities() {
        try {
            // The volatile field is read once. Two threads that both see null may each load the
            // list; the last write wins.
            List cachedSourceIds = this.sortCapabilities;
            if (cachedSourceIds == null) {
                try {
                    if (false) {
                        throw (ProviderException) null;
                    }
                    Object loaded = runRequest(new MappingFunction(4));
                    this.sortCapabilities = (List) loaded;
                    return (List) loaded;
                } catch (ProviderException xe) {
                    kotlin.ranges.IntRange range = ContentDirectoryClient.GATEWAY_ERRORS;
                    kotlin.ranges.IntRange range2 = ContentDirectoryClient.GATEWAY_ERRORS;
                    // Falls back to null only when the error has an HTTP status inside
                    // GATEWAY_ERRORS. A missing status or one outside the range rethrows the
                    // error.
                    Integer status = HttpUtils.getHttpStatusCode(xe);
                    if (status == null || !range2.contains(status)) {
                        throw xe;
                    }
                    // This result is not cached, so callers must accept null and use an empty
                    // capability list for it.
                    return null;
                }
            }
            return cachedSourceIds;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final Set getFeatures() {
        return SetsKt.setOf(ChannelKind.FILMS);
    }

    @Override
    public final List getChannels() {
        return EmptyList.INSTANCE;
    }

    @Override
    public final String getCategoryTag(ItemType kind) {
        Intrinsics.checkNotNullParameter(kind, "kind");
        // Returns the same empty tag for every kind.
        return "";
    }

    @Override
    public final CatalogPage getPagedItems(ItemType kind, CatalogRequest request) {
        Intrinsics.checkNotNullParameter(kind, "kind");
        // Pages are 1-based; zero or a negative page is rejected before any request is made.
        if (request.getPage() < 1) {
            throw new IllegalArgumentException("page");
        }
        ItemType itemType = ItemType.MOVIE;
        List listH = EmptyList.INSTANCE;
        // Any kind other than MOVIE gets an empty page at once, without a network call.
        if (kind != itemType) {
            return new CatalogPage(listH, request.getPage(), false, Integer.valueOf(0), false, null, 112);
        }
        // Forty items per page; for example, page 3 starts at offset (3 - 1) * 40 = 80.
        int offset = (request.getPage() - 1) * 40;
        String folderId = request.getCategory();
        boolean blankFolder = StringsKt.isBlank(folderId);
        Config config = this.config;
        Set noKeys = null;
        // A blank category means the configured startFolder option, and if that is missing or
        // blank, the root folder "0".
        if (blankFolder) {
            folderId = (String) config.getOptions().get("startFolder");
            if (folderId != null) {
                if (StringsKt.isBlank(folderId)) {
                    folderId = null;
                }
                if (folderId == null) {
                    folderId = "0";
                }
            } else {
                folderId = "0";
            }
        }
        List capabilities = getSortCapabilities();
        Object sortMap = SortOptions.SORT_MAP;
        // Unknown capabilities (null) are passed on as an empty list when the sort parameter is
        // built.
        String sort = SortOptions.buildSortParam(request.getSort(), capabilities != null ? capabilities : listH);
        BrowseResult browseResult;
        if (!StringsKt.isBlank(request.getSearch())) {
            // Backslashes are escaped before quotes; the other order would double the backslashes
            // added for quotes. For the search a"b the criteria becomes dc:title contains "a\"b"
            // and upnp:class derivedfrom "object.item.videoItem".
            String criteria = StringBuilders.concatAll("dc:title contains \"",
                    StringsKt.replace(StringsKt.replace(request.getSearch(), "\\", "\\\\", false), "\"", "\\\"", false),
                    "\" and upnp:class derivedfrom \"object.item.videoItem\"");
            browseResult = (BrowseResult) runRequest(new ActionLambda(offset, folderId, criteria, sort));
        } else {
            browseResult = (BrowseResult) runRequest(new CatalogRequestLambda(offset, folderId, sort));
        }
        MediaItemMapper mapper = MediaItemMapper.INSTANCE;
        String id = config.getId();
        Iterable objects = browseResult.objects;
        Intrinsics.checkNotNullParameter(id, "sourceId");
        Intrinsics.checkNotNullParameter(objects, "objects");
        ArrayList arrayList = new ArrayList<>();
        for (DidlObject didlObject : (Iterable<DidlObject>) objects) {
            MediaItemMapper itemMapper = MediaItemMapper.INSTANCE;
            CatalogItem entry = MediaItemMapper.toMediaItem(id, didlObject);
            // Objects the mapper cannot turn into an item are dropped, which can make the list
            // shorter than the server's answer.
            if (entry != null) {
                arrayList.add(entry);
            }
        }
        // Folders come first, then the other items, and each group keeps the server's order.
        ArrayList arrayList2 = new ArrayList<>();
        int size = arrayList.size();
        int index = 0;
        while (index < size) {
            Object next = arrayList.get(index);
            index++;
            if (((CatalogItem) next).isFolder()) {
                arrayList2.add(next);
            }
        }
        ArrayList arrayList3 = new ArrayList<>();
        int size1 = arrayList.size();
        int index1 = 0;
        while (index1 < size1) {
            Object next2 = arrayList.get(index1);
            index1++;
            if (!((CatalogItem) next2).isFolder()) {
                arrayList3.add(next2);
            }
        }
        ArrayList listE0 = (ArrayList) CollectionsKt.plus(arrayList2, arrayList3);
        int total = browseResult.totalMatches;
        Integer numValueOf = total;
        // A total of zero or less counts as unknown.
        if (total <= 0) {
            numValueOf = null;
        }
        // The total is reported only when no object was dropped in mapping. For example, 40
        // objects with 2 unmappable give 38, so the total becomes null.
        Integer num = listE0.size() == browseResult.objects.size() ? numValueOf : null;
        boolean sorted;
        check: {
            // Without known capabilities the flag is simply true. If the requested sort is a known
            // SORT_MAP key that the server does not support, the flag is also true and the
            // answered order is not checked.
            if (capabilities != null) {
                Object sortOptions = SortOptions.SORT_MAP;
                String requestedSort = request.getSort();
                Intrinsics.checkNotNullParameter(requestedSort, "sort");
                if (!((Map) SortOptions.SORT_MAP).containsKey(requestedSort)
                        || SortOptions.keysFor(capabilities).contains(requestedSort)) {
                    String answered = browseResult.order;
                    Intrinsics.checkNotNullParameter(sort, "asked");
                    Intrinsics.checkNotNullParameter(answered, "answered");
                    // A "mixed" answered order sets the flag to true. Otherwise the asked keys are
                    // compared with the answered ones.
                    if (!answered.equals("mixed")) {
                        List answeredKeys = StringsKt.split(answered, new char[]{','}, false, 0);
                        Iterable askedKeys = StringsKt.split(sort, new char[]{','}, false, 0);
                        ArrayList relevantKeys = new ArrayList<>();
                        for (Object item : askedKeys) {
                            String key = (String) item;
                            // Empty keys and the "+upnp:class" grouping key are left out of the
                            // comparison.
                            if (key.length() > 0 && !key.equals("+upnp:class")) {
                                relevantKeys.add(item);
                            }
                        }
                        allAnswered: {
                            // The flag becomes true only when some relevant asked key is missing
                            // from the answered order. If the keys match, or there are no relevant
                            // keys, it is false. For example, asking "+upnp:class,+dc:title" and
                            // getting "+dc:title" gives false; getting "+upnp:date" gives true.
                            if (!relevantKeys.isEmpty()) {
                                int keyCount = relevantKeys.size();
                                int keyIndex = 0;
                                Object key;
                                do {
                                    if (keyIndex >= keyCount) {
                                        break allAnswered;
                                    }
                                    key = relevantKeys.get(keyIndex);
                                    keyIndex++;
                                } while (answeredKeys.contains((String) key));
                                sorted = true;
                                break check;
                            }
                        }
                        sorted = false;
                    } else {
                        sorted = true;
                    }
                } else {
                    sorted = true;
                }
            } else {
                sorted = true;
            }
        }
        int page = request.getPage();
        int returned = browseResult.numberReturned;
        // When the total is positive, more pages exist while offset plus returned stays below it.
        // For example, page 2 with 40 returned out of 100 gives 80 < 100, so true. Without a
        // total, only a full page of 40 suggests more. This test uses the server total even when
        // the reported total was nulled because objects were dropped.
        boolean hasMore = returned > 0 && (numValueOf != null && numValueOf.intValue() > 0
                ? offset + returned < numValueOf.intValue()
                : returned >= 40);
        // Null when capabilities are unknown, unlike the sort parameter, which falls back to an
        // empty list.
        Set sortKeys = capabilities != null ? SortOptions.keysFor(capabilities) : noKeys;
        return new CatalogPage(listE0, page, hasMore, num, sorted, sortKeys, 16);
    }

    @Override
    public final ResolvedStream openEntry(CatalogItem media) {
        try {
            Intrinsics.checkNotNullParameter(media, "entry");
            // Folders cannot be played and are rejected before any request.
            if (media.isFolder()) {
                throw new ProviderException(ErrorType.UNSUPPORTED, "provider.media_server.not_playable");
            }
            // Fetches the server object again, so the resources and title used below are the
            // server's current ones.
            DidlObject didlObject = (DidlObject) runRequest(new FilmFolderMapper(1, media));
            if (didlObject == null) {
                throw new ProviderException(ErrorType.UNSUPPORTED, "provider.media_server.not_found");
            }
            String str = didlObject.title;
            // If both titles are non-blank and differ, ignoring case, the entry is reported as not
            // found rather than playing a different object.
            if (!StringsKt.isBlank(str) && !StringsKt.isBlank(media.getTitle()) && !str.equalsIgnoreCase(media.getTitle())) {
                throw new ProviderException(ErrorType.UNSUPPORTED, "provider.media_server.not_found");
            }
            Iterable resources = didlObject.resources;
            CodecProfile codecProfile = this.decoders;
            Intrinsics.checkNotNullParameter(codecProfile, "decoders");
            Map mapIVideoLimits = codecProfile.videoCodecs;
            ArrayList arrayList = new ArrayList<>();
            for (Object item : resources) {
                DidlResource didlResource = (DidlResource) item;
                Object parsed;
                try {
                    // Resources whose URL toHttpUri rejects are dropped; the exception is caught
                    // into a Result failure instead of ending playback.
                    parsed = HttpUtils.toHttpUri(didlResource.url);
                } catch (Throwable e) {
                    parsed = ResultKt.createFailure(e);
                }
                if (!(parsed instanceof kotlin.Result.Failure)) {
                    arrayList.add(item);
                }
            }
            // Pairs every reachable resource with its protocol info, guessed from the extension when missing.
            ArrayList withInfo = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
            EmptyReadOnlyMap noParams = EmptyReadOnlyMap.EMPTY;
            int size = arrayList.size();
            int index = 0;
            while (index < size) {
                DidlResource didlResource = (DidlResource) arrayList.get(index);
                index++;
                ProtocolInfo protocolInfo;
                if (StringsKt.isBlank(didlResource.protocolInfo)) {
                    // Takes the text after the last dot and before any query, in lower case. For
                    // example, ".../movie.MP4?t=1" gives "mp4", which becomes "video/mp4" only if
                    // "mp4" is in VIDEO_EXTENSIONS; otherwise there is no info for that resource.
                    String extension = StringsKt.substringAfterLast(didlResource.url, '.', "");
                    String lowerCase = StringsKt.substringBefore(extension, '?', extension).toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                    if (SubtitleMatcher.VIDEO_EXTENSIONS.contains(lowerCase)) {
                        String mime = "video/".concat(lowerCase);
                        protocolInfo = new ProtocolInfo(mime, false, false, noParams);
                    } else {
                        protocolInfo = null;
                    }
                } else {
                    protocolInfo = DlnaMediaTypes.parseProtocolInfo(didlResource.protocolInfo);
                }
                withInfo.add(new Pair(didlResource, protocolInfo));
            }
            ArrayList arrayList2 = new ArrayList<>();
            int size1 = withInfo.size();
            int index1 = 0;
            while (index1 < size1) {
                Object item = withInfo.get(index1);
                index1++;
                ProtocolInfo protocolInfo = (ProtocolInfo) ((Pair) item).getSecond();
                if (protocolInfo != null) {
                    String mime = protocolInfo.mime;
                    Intrinsics.checkNotNullParameter(mime, "mime");
                    if (!StringsKt.startsWith(mime, "video/", false) && !mime.equals("application/x-matroska")
                            && !mime.equals("application/vnd.apple.mpegurl")) {
                        continue;
                    }
                    arrayList2.add(item);
                }
            }
            ArrayList arrayList3 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(arrayList2, 10));
            int size2 = arrayList2.size();
            int index2 = 0;
            while (index2 < size2) {
                Pair pair = (Pair) arrayList2.get(index2);
                index2++;
                Object resource = pair.getFirst();
                Object info = pair.getSecond();
                // The previous filter already removed null infos, so this only narrows the pair
                // type.
                Intrinsics.checkNotNull(info);
                arrayList3.add(new Pair(resource, info));
            }
            // The largest maxWidth across all decoder video limits, or 1920 when there are none.
            // Width and height maxima are taken separately and may come from different codecs.
            Iterator it = mapIVideoLimits.values().iterator();
            Integer maxWidth;
            if (!it.hasNext()) {
                maxWidth = null;
            } else {
                maxWidth = ((VideoLimit) it.next()).maxWidth;
                while (it.hasNext()) {
                    Integer num = ((VideoLimit) it.next()).maxWidth;
                    if (((Comparable) maxWidth).compareTo((Object) num) < 0) {
                        maxWidth = num;
                    }
                }
            }
            int maxWidth2 = maxWidth != null ? maxWidth.intValue() : 1920;
            Iterator it2 = mapIVideoLimits.values().iterator();
            Integer mh;
            if (!it2.hasNext()) {
                mh = null;
            } else {
                mh = ((VideoLimit) it2.next()).maxHeight;
                while (it2.hasNext()) {
                    Integer next4 = ((VideoLimit) it2.next()).maxHeight;
                    if (((Comparable) mh).compareTo((Object) next4) < 0) {
                        mh = next4;
                    }
                }
            }
            // The largest maxHeight across all decoder limits, defaulting to 1080.
            int maxHeight = mh != null ? mh.intValue() : 1080;
            // Picks the first stream without a usable resolution or within the decoder limits.
            int candidateCount = arrayList3.size();
            int candidateIndex = 0;
            Object n10;
            int width;
            int height;
            do {
                if (candidateIndex >= candidateCount) {
                    n10 = null;
                    break;
                }
                n10 = arrayList3.get(candidateIndex);
                candidateIndex++;
                String resolution = ((DidlResource) ((Pair) n10).getFirst()).resolution;
                // A blank or unparsable resolution ends the search with this candidate. A parsed
                // one such as "1280x720" is taken only if 1280 and 720 are both within the limits.
                if (StringsKt.isBlank(resolution)) {
                    break;
                }
                String lowerCase = resolution.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                List parts = StringsKt.split(lowerCase, new char[]{'x'}, false, 0);
                String widthText = (String) CollectionsKt.getOrNull(parts, 0);
                if (widthText == null) {
                    break;
                }
                Number number = StringsKt.toIntOrNull(widthText);
                if (number == null) {
                    break;
                }
                String heightText = (String) CollectionsKt.getOrNull(parts, 1);
                if (heightText == null) {
                    break;
                }
                Number numberE0 = StringsKt.toIntOrNull(heightText);
                if (numberE0 == null) {
                    break;
                }
                width = number.intValue();
                height = numberE0.intValue();
            } while (width > maxWidth2 || height > maxHeight);
            Pair n11 = (Pair) n10;
            ChosenStream chosenStream;
            // If no candidate fits the limits, the first video candidate is used anyway; only an
            // empty candidate list leaves no stream.
            if (n11 == null && (n11 = (Pair) CollectionsKt.firstOrNull(arrayList3)) == null) {
                chosenStream = null;
            } else {
                DidlResource chosenResource = (DidlResource) n11.getFirst();
                ProtocolInfo n2 = (ProtocolInfo) n11.getSecond();
                ArrayList arrayList4 = new ArrayList<>();
                int size4 = withInfo.size();
                int index4 = 0;
                while (index4 < size4) {
                    Pair pair = (Pair) withInfo.get(index4);
                    index4++;
                    DidlResource candidate = (DidlResource) pair.getFirst();
                    ProtocolInfo pi2 = (ProtocolInfo) pair.getSecond();
                    StreamSubtitle subtitle;
                    if (pi2 != null) {
                        // Scans every resource of the same item, the chosen one included, and each
                        // one for which resolveExtension finds an extension becomes a subtitle
                        // entry built from its URL, the value SubtitleMatcher derives from that
                        // extension, and its mime.
                        String extension = DlnaMediaTypes.resolveExtension(candidate.url, pi2.mime);
                        if (extension != null) {
                            String url = candidate.url;
                            String language = SubtitleMatcher.getSubtitleMimeType(extension);
                            Intrinsics.checkNotNull(language);
                            String mime = pi2.mime;
                            subtitle = new StreamSubtitle(url, language, null, mime, false, false, 52);
                        } else {
                            subtitle = null;
                        }
                    } else {
                        subtitle = null;
                    }
                    if (subtitle != null) {
                        arrayList4.add(subtitle);
                    }
                }
                // Without a DLNA.ORG_OP flag, seek support is unknown. With the flag, it is NO
                // only when neither byte nor time seeking is set, and YES otherwise.
                SeekSupport partialSupport = n2.flags.get("DLNA.ORG_OP") == null
                        ? SeekSupport.UNKNOWN
                        : !n2.seekableByBytes && !n2.seekableByTime ? SeekSupport.NO : SeekSupport.YES;
                chosenStream = new ChosenStream(chosenResource, n2, arrayList4, partialSupport);
            }
            if (chosenStream == null) {
                throw new ProviderException(ErrorType.UNSUPPORTED, "provider.media_server.not_playable");
            }
            DidlResource serverUrl = chosenStream.stream;
            SeekSupport seekSupport = chosenStream.seekable;
            boolean z;
            switch (seekSupport) {
                case YES:
                    z = true;
                    break;
                case NO:
                    z = false;
                    break;
                case UNKNOWN: {
                    // Probes the server for byte range support.
                    String url = serverUrl.url;
                    try {
                        if (false) {
                            throw (ProviderException) null;
                        }
                        // Asks for just the first byte.
                        PeekedResponse peekedResponseExecute = this.transport.openResponse(url,
                                MapsKt.mapOf(new Pair("Range", "bytes=0-0")), "");
                        // A 206 status or an accept-ranges header equal to "bytes", ignoring case,
                        // marks the stream seekable. Any other answer, or a ProviderException from
                        // the probe, marks it not seekable; other errors propagate.
                        if (peekedResponseExecute.status == 206 || StringsKt.equals((String) peekedResponseExecute.headers.get("accept-ranges"), "bytes", true)) {
                            z = true;
                            break;
                        }
                    } catch (ProviderException unused) {
                    }
                    z = false;
                    break;
                }
                default:
                    throw new FormattedException(false);
            }
            ArrayList listA0 = chosenStream.subtitles;
            List emptyList = listA0;
            fallback: {
                // Sibling subtitle files are searched only when the item's own resources gave
                // none.
                if (listA0.isEmpty()) {
                    // Without a parent id there is no folder to browse, so the result is an empty
                    // subtitle list.
                    boolean noParent = StringsKt.isBlank(didlObject.parentId);
                    EmptyList noSubtitles = EmptyList.INSTANCE;
                    siblingLookup: {
                        if (!noParent) {
                            // Looks for subtitle files next to the video in its parent folder.
                            long j = 3000L + ((Number) this.clock.call()).longValue();
                            List listA;
                            try {
                                if (false) {
                                    throw (ProviderException) null;
                                }
                                Object sortMap = SortOptions.SORT_MAP;
                                List capabilities = getSortCapabilities();
                                // Siblings are browsed with the "provider" sort, built from the
                                // same cached capabilities.
                                String strG = SortOptions.buildSortParam("provider", capabilities == null ? noSubtitles : capabilities);
                                listA = ((BrowseResult) runRequest(new SiblingsQuery(0, j, this, didlObject, strG))).objects;
                            } catch (ProviderException unused2) {
                                // A failed sibling browse gives no subtitles instead of failing
                                // playback.
                                break siblingLookup;
                            }
                            LinkedHashMap linkedHashMap2 = new LinkedHashMap<>();
                            for (DidlObject didlObject2 : (List<DidlObject>) listA) {
                                // Only non-container, non-video siblings are considered;
                                // containers and video items are skipped.
                                if (!didlObject2.isContainer) {
                                    MediaItemMapper mapper = MediaItemMapper.INSTANCE;
                                    if (MediaItemMapper.isVideoItem(didlObject2)) {
                                        continue;
                                    }
                                    Iterator it5 = didlObject2.resources.iterator();
                                    Pair named;
                                    // Takes the first resource with a resolvable extension and a
                                    // URL that toHttpUri accepts, and names it title.extension.
                                    // For example, title "Movie" with extension "srt" gives
                                    // "Movie.srt".
                                    do {
                                        if (!it5.hasNext()) {
                                            named = null;
                                            break;
                                        }
                                        DidlResource res2 = (DidlResource) it5.next();
                                        String protocolInfoText = res2.protocolInfo;
                                        String url = res2.url;
                                        ProtocolInfo pi3 = DlnaMediaTypes.parseProtocolInfo(protocolInfoText);
                                        String mime;
                                        if (pi3 != null) {
                                            mime = pi3.mime;
                                        } else {
                                            mime = null;
                                        }
                                        if (mime == null) {
                                            mime = "";
                                        }
                                        String extension = DlnaMediaTypes.resolveExtension(url, mime);
                                        if (extension != null) {
                                            Object parsed;
                                            try {
                                                parsed = HttpUtils.toHttpUri(url);
                                            } catch (Throwable e) {
                                                parsed = ResultKt.createFailure(e);
                                            }
                                            if (parsed instanceof kotlin.Result.Failure) {
                                                extension = null;
                                            }
                                            if (extension != null) {
                                                String fileName = StringBuilders.join(didlObject2.title, ".", extension);
                                                named = new Pair(fileName, url);
                                                continue;
                                            }
                                        }
                                        named = null;
                                    } while (named == null);
                                    if (named != null) {
                                        // When two siblings produce the same file name, the first
                                        // one keeps its URL.
                                        linkedHashMap2.putIfAbsent(named.getFirst(), named.getSecond());
                                    }
                                }
                            }
                            Set set = SubtitleMatcher.VIDEO_EXTENSIONS;
                            // The video's own title with ".video" added is the name the sibling
                            // files are matched against; "Movie" becomes "Movie.video".
                            String strJoin = str.concat(".video");
                            Set setKeySet = linkedHashMap2.keySet();
                            Intrinsics.checkNotNullExpressionValue(setKeySet, "<get-keys>(...)");
                            Iterable listJ = SubtitleMatcher.matchFilesByLanguage(strJoin, CollectionsKt.toList(setKeySet));
                            ArrayList arrayList5 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(listJ, 10));
                            for (SubtitleTrack track : (Iterable<SubtitleTrack>) listJ) {
                                // Match names come from the map's keys, so each one maps back to
                                // its sibling URL.
                                String url = (String) MapsKt.getValue(linkedHashMap2, track.name);
                                String lang = track.mimeType;
                                String label = track.language;
                                String fileName = track.name;
                                boolean forced = track.forced;
                                arrayList5.add(new StreamSubtitle(url, lang, label, fileName, false, forced, 16));
                            }
                            emptyList = arrayList5;
                            break fallback;
                        }
                    }
                    emptyList = noSubtitles;
                }
            }
            String str4 = serverUrl.url;
            ServerType type = this.config.getKind();
            Intrinsics.checkNotNullParameter(type, "kind");
            // The flag is true only when the configured server kind is JELLYFIN.
            boolean jellyfin = type == ServerType.JELLYFIN;
            // Passes the chosen resource URL with no extra headers, the subtitles and the seek
            // result.
            return new ResolvedStream(str4, noParams, false, emptyList, "", jellyfin, z, 40);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final SeriesDetails fetchSeriesDetails(CatalogItem series) {
        Intrinsics.checkNotNullParameter(series, "series");
        Intrinsics.checkNotNullParameter(series, "series");
        EmptyList seasons = EmptyList.INSTANCE;
        // Media servers here have no series structure, so the series comes back with no seasons.
        return new SeriesDetails(series, seasons);
    }

    @Override
    public final Map takeLearned() {
        // Nothing is ever learned, so this is always empty.
        return EmptyReadOnlyMap.EMPTY;
    }

    @Override
    public final Integer getStreamLimit() {
        return null;
    }

    @Override
    public final CatalogItem fetchVodDetails(CatalogItem entry) {
        // Returns the input entry unchanged for folders, for objects the server no longer has, and
        // for objects the mapper rejects. Request errors propagate without being wrapped.
        Intrinsics.checkNotNullParameter(entry, "entry");
        if (!entry.isFolder()) {
            DidlObject didlObject = (DidlObject) runRequest(new FilmFolderMapper(0, entry));
            if (didlObject != null) {
                MediaItemMapper mapper = MediaItemMapper.INSTANCE;
                CatalogItem mediaEntry = MediaItemMapper.toMediaItem(this.config.getId(), didlObject);
                if (mediaEntry != null) {
                    return mediaEntry;
                }
            }
        }
        return entry;
    }

    @Override
    public final Map loadCategoryMap(ItemType kind) {
        try {
            Intrinsics.checkNotNullParameter(kind, "kind");
            // Only films have folders; other kinds get an empty map without any request.
            if (kind != ItemType.MOVIE) {
                return EmptyReadOnlyMap.EMPTY;
            }
            Config config = this.config;
            // Same start-folder rule as paging: a missing or blank option means root "0".
            String str = (String) config.getOptions().get("startFolder");
            String name = null;
            if (str != null) {
                if (StringsKt.isBlank(str)) {
                    str = null;
                }
                if (str == null) {
                    str = "0";
                }
            } else {
                str = "0";
            }
            Object sortMap = SortOptions.SORT_MAP;
            List capabilities = getSortCapabilities();
            String strD = SortOptions.buildSortParam("provider", capabilities == null ? EmptyList.INSTANCE : capabilities);
            int index;
            Object result;
            try {
                // The root has no DIDL title, so its name is the device's friendly name from
                // checkIdentity(null), or the config name when that is blank. A lost connection is
                // mapped as in runRequest.
                if (str.equals("0")) {
                    UpnpDevice deviceInfoCheckIdentity;
                    try {
                        if (false) {
                            throw (ProviderException) null;
                        }
                        deviceInfoCheckIdentity = checkIdentity(null);
                    } catch (ProviderException xe) {
                        if (!Intrinsics.areEqual(xe.getMessage(), "provider.http.no_connection")) {
                            throw xe;
                        }
                        Throwable eVar = new ProviderException(ErrorType.NETWORK, "provider.dlna.not_answering");
                        eVar.initCause(xe);
                        throw eVar;
                    }
                    name = deviceInfoCheckIdentity.friendlyName;
                    if (StringsKt.isBlank(name)) {
                        name = config.getName();
                    }
                } else {
                    // For a custom start folder, the folder's own non-blank title is used, falling
                    // back to the config name.
                    DidlObject didlObject = (DidlObject) runRequest(new TypedAction(str, 2));
                    if (didlObject != null) {
                        String str2 = didlObject.title;
                        if (str2 != null) {
                            if (!StringsKt.isBlank(str2)) {
                                name = str2;
                            }
                            if (name == null) {
                                name = config.getName();
                            }
                        } else {
                            name = config.getName();
                        }
                    } else {
                        name = config.getName();
                    }
                }
                index = 0;
                result = runRequest(new DeviceAuthCall(str, strD, 0));
            } catch (ProviderException xe2) {
                // Only the folder-gone and not-found messages are translated. A missing root is
                // reported as a server error with status 500, and a missing custom start folder as
                // its own error.
                if (!Intrinsics.areEqual(xe2.getMessage(), "provider.media_server.folder_gone")
                        && !Intrinsics.areEqual(xe2.getMessage(), "provider.media_server.not_found")) {
                    throw xe2;
                }
                if (str.equals("0")) {
                    throw new ProviderException(ErrorType.NETWORK, "provider.http.status|500");
                }
                throw new ProviderException(ErrorType.UNSUPPORTED, "provider.dlna.start_folder_gone");
            }
            BrowseResult browseResult = (BrowseResult) result;
            // The start folder is the first entry under its own id.
            LinkedHashMap mapN0 = MapsKt.linkedMapOf(new Pair(str, name));
            Iterable iterable = browseResult.objects;
            ArrayList arrayList = new ArrayList<>();
            for (Object item : iterable) {
                DidlObject didlObject = (DidlObject) item;
                MediaItemMapper mapper = MediaItemMapper.INSTANCE;
                // Only containers the mapper supports become categories.
                if (MediaItemMapper.isSupportedContainer(didlObject)) {
                    arrayList.add(item);
                }
            }
            int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
            int iA0 = capacity < 16 ? 16 : capacity;
            Map linkedHashMap = new LinkedHashMap<>(iA0);
            int size = arrayList.size();
            while (index < size) {
                DidlObject didlObject2 = (DidlObject) arrayList.get(index);
                index++;
                String strA = didlObject2.objectId;
                String str3 = didlObject2.title;
                // A blank title falls back to the object id, so every entry has a label.
                if (StringsKt.isBlank(str3)) {
                    str3 = didlObject2.objectId;
                }
                linkedHashMap.put(strA, str3);
            }
            // Children follow the start folder in server order. A child with the same id as the
            // start folder replaces its name.
            return MapsKt.plus(mapN0, linkedHashMap);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final List fetchChannels(Converter converter) {
        // Fetching is delegated to CommonUtils.forEachChunked with this provider.
        return CommonUtils.forEachChunked(this, converter);
    }

    @Override
    public final GuideWindowResult getArchivePrograms(Channel channel, long from, long to, ResultTask clock) {
        Intrinsics.checkNotNullParameter(channel, "channel");
        return new GuideWindowResult(7, null);
    }

    @Override
    public final ResolvedStream openChannel(Channel channel, Programme programme) {
        try {
            Intrinsics.checkNotNullParameter(channel, "channel");
            // Media servers here have no channels, so this always throws.
            throw new ProviderException(ErrorType.UNSUPPORTED, "provider.media_server.no_channels");
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public final UpnpDevice checkIdentity(UpnpDevice baseline) {
        try {
            // Wraps transport.checkActive as the check that verify may run.
            ActionTask2 checkActive = new ActionTask2(0, transport, Transport.class, "checkActive", "checkActive()V", 0, 0, 23);
            DlnaProviderFunction identityCallback = new DlnaProviderFunction(this, 0);
            DlnaProviderFunction refreshCallback = new DlnaProviderFunction(this, 1);
            // Both callbacks are bound to this provider; the session cache decides which one runs.
            UpnpDevice next = (UpnpDevice) this.identityCache.verify(this.sourceKey, baseline, checkActive,
                    refreshCallback, identityCallback);
            // A null answer from the cache means the server's identity no longer matches, reported
            // as an auth error.
            if (next == null) {
                throw new ProviderException(ErrorType.AUTH, "provider.dlna.identity_changed");
            }
            return next;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final ChannelResult loadChannels() {
        EmptyList emptyList = EmptyList.INSTANCE;
        // Both lists are empty.
        return new ChannelResult(emptyList, emptyList);
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write "throw rethrow(th)", so the compiler
        // sees every path end in a throw.
        throw (T) thrown;
    }
}
