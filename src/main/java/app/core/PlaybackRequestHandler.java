/*
 * Resolves a catalog item against the media server for a given Session, choosing its work by kind.
 * Kind 0 refreshes the item and its watch state, and kind 1 refreshes only the watch state. Kind 2
 * lists a series' episodes. Any other value negotiates playback and returns a ResolvedStream.
 * Every branch talks to the server through the provider's client and uses item.getProviderId() as
 * the server-side id. Branches 0 and 1 also write the parsed watch state into the provider's
 * entries map, and branch 2 feeds the fetched episodes into the provider's cache. Callers
 * therefore see side effects beyond the returned value.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

public final class PlaybackRequestHandler implements Converter {

    /**
     * Selects the branch in convert: 0, 1 and 2 have their own cases, and every other value runs
     * playback negotiation.
     */
    public final int kind;
    /**
     * Provider whose client, identity, caches, lazy base URL and codec profile the branches read.
     */
    public final MediaServerProvider session;
    /**
     * Item being resolved. Its provider id is the id sent to the server, and branch 0 returns it
     * unchanged when the fresh response cannot be parsed into a CatalogItem.
     */
    public final CatalogItem item;

    public PlaybackRequestHandler(MediaServerProvider provider, CatalogItem item, int kind) {
        this.kind = kind;
        this.session = provider;
        this.item = item;
    }

    @Override
    public final Object convert(Object input) {
        // Every throwable from the branches, checked or not, is caught and handed to sneakyThrow,
        // which rethrows the same object. ProviderException and the client's own failures
        // therefore reach the caller as thrown.
        try {
            switch (this.kind) {
                case 0: {
                    Session s = (Session) input;
                    Intrinsics.checkNotNullParameter(s, "s");
                    // One item request serves two purposes: its user data updates the watch-state
                    // cache, and the same JSON is parsed into a fresh CatalogItem.
                    JsonObject item = this.session.getSessionHolder().getItem(s, this.item.getProviderId());
                    // The cache is written before parsing, so it is updated even when
                    // parseMediaItem returns null.
                    this.session.entries.put(this.item.getProviderId(), MediaUtils2.parseUserData(item));
                    CatalogItem catalogItem = MediaUtils2.parseMediaItem(this.session.identity.getServerId(), item);
                    if (catalogItem != null) {
                        return catalogItem;
                    }
                    // The fallback to the handler's own item means this branch never returns null,
                    // because item was already dereferenced above.
                    return this.item;
                }
                case 1: {
                    Session s2 = (Session) input;
                    Intrinsics.checkNotNullParameter(s2, "s");
                    // Same item request as case 0, but only the user data is kept. The returned
                    // MediaWatchState is the same object stored in entries.
                    MediaWatchState parseUserData = MediaUtils2.parseUserData(this.session.getSessionHolder().getItem(s2, this.item.getProviderId()));
                    this.session.entries.put(this.item.getProviderId(), parseUserData);
                    return parseUserData;
                }
                case 2: {
                    Session s3 = (Session) input;
                    Intrinsics.checkNotNullParameter(s3, "s");
                    // The server id is read before the request and later tags each mapped episode
                    // model.
                    String serverId = this.session.identity.getServerId();
                    ValueList valueList = new ValueList();
                    JellyfinClient sessionHolder = this.session.getSessionHolder();
                    String itemId = this.item.getProviderId();
                    // Throws NullPointerException here if getSessionHolder returned null, before
                    // any URL is built.
                    sessionHolder.getClass();
                    Intrinsics.checkNotNullParameter(itemId, "seriesId");
                    // The path is /Shows/{seriesId}/Episodes with the user id as a query parameter
                    // and a fixed Fields list. Both ids pass through JellyfinClient.urlEncode.
                    String str = CommonUtils.concat("/Shows/", JellyfinClient.urlEncode(itemId), "/Episodes?UserId=",
                            JellyfinClient.urlEncode(s3.userId),
                            "&Fields=Overview,Genres,ProductionYear,CommunityRating,RunTimeTicks,ChildCount,DateCreated");
                    // The authenticated GET response is reduced to its items and copied into a
                    // ValueList, so one list feeds both the cache and the mapper.
                    Iterator it = JellyfinClient.extractItems(sessionHolder.getRequest(str, s3.accessToken)).iterator();
                    while (it.hasNext()) {
                        valueList.add((JsonElement) it.next());
                    }
                    // The cache is filled before mapping, so a failure in mapItemsToModels still
                    // leaves the fetched episodes cached.
                    this.session.populateCache(valueList);
                    return MediaUtils2.mapItemsToModels(serverId, valueList);
                }
                // Sends a device profile to the server and picks one media source from the answer.
                // It then builds the stream URL and subtitle list and packages them with auth
                // headers.
                default: {
                    Session s4 = (Session) input;
                    Intrinsics.checkNotNullParameter(s4, "s");
                    String token = s4.accessToken;
                    // A Kotlin Lazy computes the base URL on first access. It prefixes every URL
                    // this branch returns.
                    String baseUrl = (String) this.session.sessionLazy.getValue();
                    String itemId = this.item.getProviderId();
                    JellyfinClient sessionHolder = this.session.getSessionHolder();
                    String itemId2 = this.item.getProviderId();
                    List<String> list = ProfileFactory.EMPTY_VALUES;
                    CodecProfile codecProfile = this.session.codecProfile;
                    List<String> list2 = ProfileFactory.EMPTY_VALUES;
                    Integer num = codecProfile.maxBitrate;
                    // MaxStreamingBitrate is taken directly from the codec profile's maxBitrate.
                    Pair<String, Integer> maxBitrate = new Pair<>("MaxStreamingBitrate", num);
                    Pair<String, String> type = new Pair<>("Type", "Video");
                    Pair<String, String> container = new Pair<>("Container", "mp4,m4v,mkv,webm,mov,ts");
                    Map<String, VideoLimit> videoCodecs = codecProfile.videoCodecs;
                    // Direct play advertises every key of videoCodecs, comma-joined with no
                    // prefix, postfix or limit. Keys h264 and hevc, in the map's iteration order,
                    // give VideoCodec "h264,hevc".
                    String videoCodec = CollectionsKt.joinToString(videoCodecs.keySet(), ",", "", "", -1, "...", null);
                    Pair<String, String> videoCodecPair = new Pair<>("VideoCodec", videoCodec);
                    // Audio codecs are joined the same way from codecProfile.audioCodecs.
                    String audioCodec = CollectionsKt.joinToString(codecProfile.audioCodecs, ",", "", "", -1, "...", null);
                    Pair<String, String> audioCodecPair = new Pair<>("AudioCodec", audioCodec);
                    // A single direct-play profile: video in mp4, m4v, mkv, webm, mov or ts,
                    // limited to the codec lists above.
                    ValueList directPlayProfiles = ProfileFactory.toProfile(CollectionsKt.listOf(ProfileFactory.buildProfile(type, container, videoCodecPair, audioCodecPair)));
                    Pair<String, ValueList> directPlay = new Pair<>("DirectPlayProfiles", directPlayProfiles);
                    Pair<String, String> transType = new Pair<>("Type", "Video");
                    Pair<String, String> transContainer = new Pair<>("Container", "ts");
                    Pair<String, String> protocol = new Pair<>("Protocol", "hls");
                    Pair<String, String> transVideoCodec = new Pair<>("VideoCodec", "h264");
                    Pair<String, String> transAudioCodec = new Pair<>("AudioCodec", "aac");
                    Pair<String, String> context = new Pair<>("Context", "Streaming");
                    Pair<String, String> maxAudioChannels = new Pair<>("MaxAudioChannels", "6");
                    // A single fixed transcoding target: ts over HLS with h264 video and aac
                    // audio, at most 6 audio channels, in the Streaming context.
                    ValueList transcodingProfiles = ProfileFactory.toProfile(CollectionsKt.listOf(ProfileFactory.buildProfile(transType, transContainer, protocol, transVideoCodec, transAudioCodec, context, maxAudioChannels)));
                    Pair<String, ValueList> transcoding = new Pair<>("TranscodingProfiles", transcodingProfiles);
                    // Adds one codec profile per video codec, bounding Width and Height by that
                    // codec's VideoLimit. A map holding h264 and hevc yields two profiles, each
                    // with two conditions.
                    ArrayList codecProfileList = new ArrayList(videoCodecs.size());
                    for (Map.Entry<String, VideoLimit> entry : videoCodecs.entrySet()) {
                        String codecName = entry.getKey();
                        VideoLimit limit = entry.getValue();
                        Pair<String, String> codecType = new Pair<>("Type", "Video");
                        Pair<String, String> codecCodec = new Pair<>("Codec", codecName);
                        JsonObject widthCondition = ProfileFactory.lessThanEqualCondition(limit.maxWidth, "Width");
                        JsonObject heightCondition = ProfileFactory.lessThanEqualCondition(limit.maxHeight, "Height");
                        ValueList profileConditions = ProfileFactory.toProfile(ArraysKt.asList(new JsonObject[]{widthCondition, heightCondition}));
                        Pair<String, ValueList> conditionsPair = new Pair<>("Conditions", profileConditions);
                        JsonObject codecProfileJson = ProfileFactory.buildProfile(codecType, codecCodec, conditionsPair);
                        codecProfileList.add(codecProfileJson);
                    }
                    ValueList codecProfilesList = ProfileFactory.toProfile(codecProfileList);
                    Pair<String, ValueList> codecProfiles = new Pair<>("CodecProfiles", codecProfilesList);
                    // Each format in ProfileFactory.EMPTY_VALUES yields an External entry here and
                    // an Embed entry limited to mkv and mp4 below.
                    ArrayList externalSubs = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));
                    for (String format : list2) {
                        Pair<String, String> formatPair = new Pair<>("Format", format);
                        Pair<String, String> method = new Pair<>("Method", "External");
                        JsonObject externalSubJson = ProfileFactory.buildProfile(formatPair, method);
                        externalSubs.add(externalSubJson);
                    }
                    ArrayList embedSubs = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));
                    for (String embedFormat : list2) {
                        Pair<String, String> formatPair = new Pair<>("Format", embedFormat);
                        Pair<String, String> method = new Pair<>("Method", "Embed");
                        Pair<String, String> embedContainer = new Pair<>("Container", "mkv,mp4");
                        JsonObject embedSubJson = ProfileFactory.buildProfile(formatPair, method, embedContainer);
                        embedSubs.add(embedSubJson);
                    }
                    // In the combined list, all External entries come before all Embed entries.
                    List<JsonObject> allSubJsons = CollectionsKt.plus(externalSubs, embedSubs);
                    ValueList subtitleProfiles = ProfileFactory.toProfile(allSubJsons);
                    Pair<String, ValueList> subtitleProfilesPair = new Pair<>("SubtitleProfiles", subtitleProfiles);
                    JsonObject deviceProfile = ProfileFactory.buildProfile(maxBitrate, directPlay, transcoding, codecProfiles, subtitleProfilesPair);
                    // The request body is an object whose only member is DeviceProfile, which
                    // holds the bitrate, direct-play, transcoding, codec and subtitle sections.
                    JsonObject body = ProfileFactory.buildProfile(
                     new Pair<>("DeviceProfile", deviceProfile));
                    // Throws NullPointerException here when the provider has no client, before the
                    // POST is sent.
                    sessionHolder.getClass();
                    Intrinsics.checkNotNullParameter(itemId2, "itemId");
                    // The profile is POSTed to /Items/{itemId}/PlaybackInfo with the user id as a
                    // query parameter, both URL-encoded. The response supplies the play session id
                    // and the media sources.
                    String playbackRequest = StringBuilders.concat("/Items/", JellyfinClient.urlEncode(itemId2),
                            "/PlaybackInfo?UserId=", JellyfinClient.urlEncode(s4.userId));
                    JsonObject info = sessionHolder.postJson(playbackRequest, token, body);
                    Intrinsics.checkNotNullParameter(baseUrl, "base");
                    Intrinsics.checkNotNullParameter(itemId, "itemId");
                    // A missing PlaySessionId is read as the empty default. It still appears,
                    // empty, in the stream URL and the session key.
                    String sessionId = HttpUtils.getStringOrDefault("PlaySessionId", "", info);
                    // If MediaSources is absent or not an array, it is treated as an empty list,
                    // and non-object elements are dropped. An empty result makes all three passes
                    // below fail and ends in the not-playable error.
                    JsonElement sourcesElement = info.get("MediaSources");
                    ValueList sourcesArray = null;
                    if (sourcesElement instanceof ValueList) {
                        sourcesArray = (ValueList) sourcesElement;
                    }
                    List<JsonObject> sourceObjs = null;
                    if (sourcesArray != null) {
                        sourceObjs = new ArrayList<>();
                        ArrayList sourceElements = sourcesArray.items;
                        int sourceCount = sourceElements.size();
                        for (int index = 0; index < sourceCount; index++) {
                            Object sourceElement = sourceElements.get(index);
                            JsonObject sourceObj = sourceElement instanceof JsonObject ? (JsonObject) sourceElement : null;
                            if (sourceObj != null) {
                                sourceObjs.add(sourceObj);
                            }
                        }
                    }
                    Iterable sources = sourceObjs;
                    if (sources == null) {
                        sources = EmptyList.INSTANCE;
                    }
                    // Sources are searched in three passes by preference: the first with
                    // SupportsDirectPlay, else the first with SupportsDirectStream, else the first
                    // transcodable one. For sources [A: direct stream only, B: direct play], the
                    // result is B in DIRECT_PLAY even though A comes first.
                    Iterator iter1 = sources.iterator();
                    JsonObject directPlaySource = null;
                    while (true) {
                        if (!iter1.hasNext()) {
                            break;
                        }
                        JsonObject source = (JsonObject) iter1.next();
                        boolean supportsDirectPlay = HttpUtils.getBooleanParam("SupportsDirectPlay", source);
                        if (supportsDirectPlay) {
                            directPlaySource = source;
                            break;
                        }
                    }
                    JsonObject streamSource = directPlaySource;
                    Pair<JsonObject, PlaybackMode> finalSource = null;
                    if (streamSource != null) {
                        PlaybackMode mode = PlaybackMode.DIRECT_PLAY;
                        finalSource = new Pair<>(streamSource, mode);
                    } else {
                        Iterator iter2 = sources.iterator();
                        // directPlaySource holds the hit of each later pass as well and is reset
                        // before each pass.
                        directPlaySource = null;
                        while (true) {
                            if (!iter2.hasNext()) {
                                break;
                            }
                            JsonObject source = (JsonObject) iter2.next();
                            boolean supportsDirectStream = HttpUtils.getBooleanParam("SupportsDirectStream", source);
                            if (supportsDirectStream) {
                                directPlaySource = source;
                                break;
                            }
                        }
                        streamSource = directPlaySource;
                        if (streamSource != null) {
                            PlaybackMode mode = PlaybackMode.DIRECT_STREAM;
                            finalSource = new Pair<>(streamSource, mode);
                        } else {
                            // A fresh iterator restarts the search from the first source.
                            iter2 = sources.iterator();
                            directPlaySource = null;
                            while (true) {
                                if (!iter2.hasNext()) {
                                    break;
                                }
                                JsonObject source = (JsonObject) iter2.next();
                                boolean supportsTranscoding = HttpUtils.getBooleanParam("SupportsTranscoding", source);
                                if (supportsTranscoding) {
                                    String targetUrl = HttpUtils.getStringOrDefault("TranscodingUrl", "", source);
                                    boolean starts = StringsKt.startsWith(targetUrl, "/", false);
                                    boolean doubleSlash = StringsKt.startsWith(targetUrl, "//", false);
                                    // Only a server-relative transcoding path is accepted.
                                    if (starts && !doubleSlash) {
                                        directPlaySource = source;
                                        break;
                                    }
                                }
                            }
                            streamSource = directPlaySource;
                            if (streamSource != null) {
                                PlaybackMode mode = PlaybackMode.TRANSCODE;
                                finalSource = new Pair<>(streamSource, mode);
                            }
                            // Reached only when no pass found a source. On every other path,
                            // finalSource is non-null after this block.
                            if (finalSource == null) {
                                ErrorType errorType = ErrorType.UNSUPPORTED;
                                throw new ProviderException(errorType, "provider.media_server.not_playable");
                            }
                        }
                    }
                    JsonObject finalSourceElement = finalSource.getFirst();
                    PlaybackMode mode = finalSource.getSecond();
                    // The chosen source's Id, read with an empty default, becomes mediaSourceId in
                    // the URL and in the session key.
                    String mediaSourceId = HttpUtils.getStringOrDefault("Id", "", finalSourceElement);
                    String playUrl;
                    switch (mode) {
                        case DIRECT_PLAY:
                            // Direct play streams the original file: baseUrl, /Videos/, itemId and
                            // /stream, with static=true, mediaSourceId and the play session id as
                            // query parameters.
                            playUrl = StringBuilders.appendAndBuild(new StringBuilder().append(baseUrl).append("/Videos/").append(itemId)
                                    .append("/stream?static=true&mediaSourceId=").append(mediaSourceId), "&playSessionId=", sessionId);
                            break;
                        case DIRECT_STREAM: {
                            String sourceContainer = HttpUtils.getStringOrDefault("Container", "", finalSourceElement);
                            // The extension is the first comma-separated container name, trimmed.
                            // "mkv,webm" gives "mkv" and " mp4 " gives "mp4". An empty Container
                            // has no comma, stays empty and falls back to mkv.
                            String extension = StringsKt.trim(StringsKt.substringBefore(sourceContainer, ',', sourceContainer)).toString();
                            if (StringsKt.isBlank(extension)) {
                                extension = "mkv";
                            }
                            playUrl = StringBuilders.appendAll(new StringBuilder().append(baseUrl).append("/Videos/").append(itemId)
                                    .append("/stream.").append((Object) extension), "?static=true&mediaSourceId=", mediaSourceId,
                                    "&playSessionId=", sessionId).toString();
                            break;
                        }
                        case TRANSCODE:
                            // Transcoding appends the server's own TranscodingUrl, already checked
                            // to start with a single slash, to baseUrl.
                            playUrl = baseUrl.concat(HttpUtils.getStringOrDefault("TranscodingUrl", "", finalSourceElement));
                            break;
                        default:
                            // The three passes assign only the three modes above, so this case is
                            // never taken for them.
                            throw new FormattedException(false);
                    }
                    // MediaStreams is read from the chosen source only. As with MediaSources, a
                    // missing or non-array value yields no subtitles.
                    JsonElement streamsElement = finalSourceElement.get("MediaStreams");
                    ValueList streamsArray = null;
                    if (streamsElement instanceof ValueList) {
                        streamsArray = (ValueList) streamsElement;
                    }
                    List<JsonObject> streamObjs = null;
                    if (streamsArray != null) {
                        streamObjs = new ArrayList<>();
                        ArrayList streamElements = streamsArray.items;
                        int streamCount = streamElements.size();
                        for (int index = 0; index < streamCount; index++) {
                            Object streamElement = streamElements.get(index);
                            JsonObject streamObj = streamElement instanceof JsonObject ? (JsonObject) streamElement : null;
                            if (streamObj != null) {
                                streamObjs.add(streamObj);
                            }
                        }
                    }
                    Iterable streamList = streamObjs;
                    if (streamList == null) {
                        streamList = EmptyList.INSTANCE;
                    }
                    // Only subtitle streams with DeliveryMethod External and a server-relative
                    // DeliveryUrl are kept. Other stream types, embedded subtitles and absolute
                    // URLs are skipped.
                    ArrayList<JsonObject> filteredStreams = new ArrayList<>();
                    for (Object streamItem : streamList) {
                        JsonObject stream = (JsonObject) streamItem;
                        String type1 = HttpUtils.getStringOrDefault("Type", "", stream);
                        boolean isSubtitle = type1.equals("Subtitle");
                        if (isSubtitle) {
                            String delivery = HttpUtils.getStringOrDefault("DeliveryMethod", "", stream);
                            boolean isExternal = delivery.equals("External");
                            if (isExternal) {
                                String url = HttpUtils.getStringOrDefault("DeliveryUrl", "", stream);
                                boolean starts = StringsKt.startsWith(url, "/", false);
                                boolean doubleSlash = StringsKt.startsWith(url, "//", false);
                                if (starts && !doubleSlash) {
                                    filteredStreams.add(stream);
                                }
                            }
                        }
                    }
                    ArrayList subtitleList = new ArrayList(CollectionsKt.collectionSizeOrDefault(filteredStreams, 10));
                    for (JsonObject subtitle : filteredStreams) {
                        String deliveryUrl = HttpUtils.getStringOrDefault("DeliveryUrl", "", subtitle);
                        // The relative delivery path is appended to baseUrl, so "/x/sub.srt"
                        // becomes baseUrl + "/x/sub.srt".
                        String fullUrl = baseUrl.concat(deliveryUrl);
                        String subCodec = HttpUtils.getStringOrDefault("Codec", "", subtitle);
                        // The codec is lowercased with Locale.ROOT before matching, so "SubRip"
                        // maps to application/x-subrip. An empty codec or any name outside the six
                        // listed gets application/octet-stream.
                        String codecLower = subCodec.toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(codecLower, "toLowerCase(...)");
                        String mimeType;
                        switch (codecLower) {
                            case "subrip":
                                mimeType = "application/x-subrip";
                                break;
                            case "webvtt":
                                mimeType = "text/vtt";
                                break;
                            case "ass":
                                mimeType = "text/x-ssa";
                                break;
                            case "srt":
                                mimeType = "application/x-subrip";
                                break;
                            case "ssa":
                                mimeType = "text/x-ssa";
                                break;
                            case "vtt":
                                mimeType = "text/vtt";
                                break;
                            default:
                                mimeType = "application/octet-stream";
                                break;
                        }
                        String language = HttpUtils.getStringOrDefault("Language", "", subtitle);
                        // An empty Language becomes null rather than an empty string.
                        if (language.length() == 0) {
                            language = null;
                        }
                        String displayTitle = HttpUtils.getStringOrDefault("DisplayTitle", "", subtitle);
                        // IsForced is read per stream; the other flags are passed as literals.
                        boolean isForced = HttpUtils.getBooleanParam("IsForced", subtitle);
                        StreamSubtitle streamSubtitle = new StreamSubtitle(fullUrl, mimeType, language, displayTitle, false, isForced, 16);
                        subtitleList.add(streamSubtitle);
                    }
                    // The session key has the form sessionId:mediaSourceId:MODE, for example
                    // "s1:m1:DIRECT_STREAM". With an empty play session id, it begins with a
                    // colon.
                    StringBuilder sessionKeyBuilder = new StringBuilder();
                    sessionKeyBuilder.append(sessionId);
                    sessionKeyBuilder.append(':');
                    sessionKeyBuilder.append(mediaSourceId);
                    sessionKeyBuilder.append(':');
                    sessionKeyBuilder.append(mode.name());
                    String sessionKey = sessionKeyBuilder.toString();
                    Intrinsics.checkNotNullParameter(playUrl, "url");
                    Intrinsics.checkNotNullParameter(sessionKey, "session");
                    // The returned stream carries a single Authorization header built from the
                    // session's access token.
                    Map authHeaders = CommonUtils.mapOf("Authorization", this.session.getSessionHolder().buildAuthHeader(token));
                    ServerType providerType = this.session.identity.getKind();
                    Intrinsics.checkNotNullParameter(providerType, "kind");
                    // This flag is true only when the provider identity's kind is JELLYFIN.
                    boolean isJellyfin = providerType == ServerType.JELLYFIN;
                    return new ResolvedStream(playUrl, authHeaders, false, subtitleList, sessionKey, isJellyfin, false, 296);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions of the calls above without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original object is thrown unchanged. The
        // RuntimeException return type only lets the caller write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
