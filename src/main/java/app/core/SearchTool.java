/*
 * Answers the search.find tool call. It runs a guide search through EpgSearch and turns the result
 * into a JSON tree of channels, programmes, films and series. When no sourceId is given, it reads
 * up to 80 playlists allowed for remote access under one shared time budget. It then merges, ranks
 * and caps the partial results and logs a summary line. Formatting drops programmes that have
 * already ended, groups duplicate airings, and adds a refresh hint when every list is empty.
 */
package app.core;

import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.core.JsonElement;
import app.core.JsonObject;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

public final class SearchTool {
    public static final Set SCOPES = SetsKt.setOf("search.find");
    /** The agent methods this tool answers: the same set. */
    public static final Set FIND_TOOL_NAMES = SCOPES;
    public static final SearchLimits DEFAULT_LIMITS = new SearchLimits(20, 10, 40);
    /**
     * This field runs the lookup. resolver only converts the film and series lists just before
     * they are encoded.
     */
    public final EpgSearch search;
    public final ActionFunction resolver;

    /**
     * Only search is null-checked; resolver is taken as given.
     */
    public SearchTool(EpgSearch search, ActionFunction resolver) {
        Intrinsics.checkNotNullParameter(search, "search");
        this.search = search;
        this.resolver = resolver;
    }

    /**
     * The return value of isStopped is ignored both times it is called, before the search and
     * before formatting. Query text comes from the "query" argument, and sourceId is optional.
     */
    public final JsonElement search(JsonObject args, final SubtitleTask isStopped) {
        SearchResult result;
        Intrinsics.checkNotNullParameter(args, "args");
        final String query = args.get("query").getAsString();
        final String sourceId = QueryParams.nonBlankArg("sourceId", args);
        isStopped.call();
        EpgSearch epgSearch = this.search;
        Intrinsics.checkNotNull(query);
        // The audience is always REMOTE here, so the time budget below is always 1500 ms and every
        // playlist goes through the remote-access filter.
        RequestAudience requestAudience = RequestAudience.REMOTE;
        SearchLimits searchLimits = DEFAULT_LIMITS;
        epgSearch.getClass();
        Intrinsics.checkNotNullParameter(requestAudience, "audience");
        Intrinsics.checkNotNullParameter(searchLimits, "limits");
        // With a sourceId, only that one source is searched. An id the database does not know
        // leaves result null, which becomes an InvalidArgumentException further down.
        if (sourceId != null) {
            SearchComponents searchComponents = epgSearch.components;
            searchComponents.getClass();
            if (searchComponents.repository.getDatabase().getSource(sourceId) != null) {
                result = epgSearch.search(sourceId, query, requestAudience, searchLimits);
            } else {
                result = null;
            }
        } else {
            // The query is trimmed and cut to at most 200 characters. For example, "  news  "
            // becomes "news". This text, not the normalized form, is what the per-source tasks and
            // ranking receive.
            String queryText = StringsKt.take(StringsKt.trim(query).toString(), 200);
            String strNormalize = AppInitializer.normalize(queryText);
            // If normalizing leaves nothing, no source is read and an empty SearchResult is
            // returned.
            if (!(strNormalize.length() > 0)) {
                strNormalize = null;
            }
            if (strNormalize != null) {
                // The start time is taken once. It is passed to every source task and later used
                // to measure the elapsed milliseconds for the log.
                long jLongValue = ((Number) epgSearch.clock.now()).longValue();
                ResultTask now = epgSearch.limitProvider;
                // Time budget for reading all sources, by audience
                long budgetMs;
                switch (requestAudience) {
                    case VIEWER:
                        budgetMs = 4000L;
                        break;
                    case REMOTE:
                        budgetMs = 1500L;
                        break;
                    default:
                        throw new FormattedException(false);
                }
                Intrinsics.checkNotNullParameter(now, "now");
                // A single Deadline is shared by every source task. Time spent on one source
                // therefore shortens the budget left for the ones after it.
                Deadline deadline = new Deadline(0);
                deadline.clock = now;
                deadline.budgetMs = budgetMs;
                deadline.startMs = ((Number) now.call()).longValue();
                Deadline deadlineCheck = deadline;
                ArrayList rows = LibraryDatabase.listSourcesWithDefaults(epgSearch.components.repository.getDatabase(), 0, 81, 8);
                ArrayList playlists = new ArrayList(CollectionsKt.collectionSizeOrDefault(rows, 10));
                for (int i = 0; i < rows.size(); i++) {
                    playlists.add(((SourceSummary) rows.get(i)).config);
                }
                // At most the first 80 listed playlists are considered. The stopped flag set just
                // below marks the reply as incomplete when more were listed; for example, 81 rows
                // means 80 are read and stopped is true.
                Iterable firstPlaylists = CollectionsKt.take(playlists, 80);
                ArrayList readable = new ArrayList();
                for (Object obj : firstPlaylists) {
                    Config playlist = (Config) obj;
                    // A remote request keeps a playlist only if RemoteAccess allows its id against
                    // the parental media sources.
                    if (requestAudience == RequestAudience.REMOTE) {
                        if (!RemoteAccess.isAllowed(playlist.getId(), epgSearch.components.parental.getMediaSources())) {
                            continue;
                        }
                    }
                    readable.add(obj);
                }
                ArrayList parts = new ArrayList();
                boolean stopped = playlists.size() > 80;
                for (int i = 0; i < readable.size(); i++) {
                    Config playlist = (Config) readable.get(i);
                    try {
                        SearchComponents components = epgSearch.components;
                        // Each readable source yields one SearchResult. Its channels, programmes,
                        // films, series and maps are merged below.
                        parts.add(SourceReader.read(components,
                                playlist.getId(),
                                new SourceSearchTask(epgSearch, queryText, requestAudience, searchLimits, jLongValue, deadlineCheck)));
                    } catch (DeadlineExceededException e) {
                        stopped = true;
                        break;
                    } catch (SourceReadException e) {
                        // A source that cannot be read is skipped
                    }
                }
                Map empty = MapsKt.emptyMap();
                ArrayList channelHits = new ArrayList();
                for (int i = 0; i < parts.size(); i++) {
                    CollectionsKt.addAll(channelHits, ((SearchResult) parts.get(i)).channels);
                }
                // Channel hits from all sources are pooled before ranking, so the order is global
                // rather than per source.
                ArrayList rankedChannels = AppInitializer.rank(queryText, channelHits, new LambdaMapper(8));
                ArrayList programmeHits = new ArrayList();
                for (int i = 0; i < parts.size(); i++) {
                    CollectionsKt.addAll(programmeHits, ((SearchResult) parts.get(i)).programmes);
                }
                ArrayList filmHits = new ArrayList();
                for (int i = 0; i < parts.size(); i++) {
                    CollectionsKt.addAll(filmHits, ((SearchResult) parts.get(i)).films);
                }
                ArrayList seriesHits = new ArrayList();
                for (int i = 0; i < parts.size(); i++) {
                    CollectionsKt.addAll(seriesHits, ((SearchResult) parts.get(i)).series);
                }
                // Films and series are ranked separately against the query. Index 0 of
                // rankedTitles holds films and index 1 holds series.
                Iterable titleLists = ArraysKt.asList(new List[]{filmHits, seriesHits});
                ArrayList rankedTitles = new ArrayList(CollectionsKt.collectionSizeOrDefault(titleLists, 10));
                for (List titles : (Iterable<List>) titleLists) {
                    rankedTitles.add(AppInitializer.rank(queryText, titles, new LambdaMapper(7)));
                }
                List rankedFilms = (List) rankedTitles.get(0);
                List rankedSeries = (List) rankedTitles.get(1);
                int maxChannels = searchLimits.maxChannels;
                int maxProgrammes = searchLimits.maxProgrammes;
                int maxTitles = searchLimits.maxTitles;
                // This is true when any category had more hits than its cap before cutting. For
                // example, with a cap of 10 and 12 ranked films, limited is true and 10 films are
                // kept.
                boolean limited = !(rankedChannels.size() <= maxChannels && programmeHits.size() <= maxProgrammes
                        && rankedFilms.size() <= maxTitles && rankedSeries.size() <= maxTitles);
                List films = CollectionsKt.take(rankedFilms, maxTitles);
                List series = CollectionsKt.take(rankedSeries, maxTitles);
                List channels = CollectionsKt.take(rankedChannels, searchLimits.maxChannels);
                long sortNow = ((Number) epgSearch.clock.now()).longValue();
                ThresholdComparator upcomingFirst = new ThresholdComparator(sortNow);
                KeyComparator byAiringTime = new KeyComparator(upcomingFirst, sortNow);
                FieldComparator airingOrder = new FieldComparator(14, byAiringTime);
                // Programmes are not ranked by the query. They are sorted by a comparator chain
                // built from the current time, cut to maxProgrammes, and only then re-sorted by
                // Comparator2(16). Which programmes survive depends on the first order.
                List programmes = CollectionsKt.sortedWith(CollectionsKt.take(CollectionsKt.sortedWith(programmeHits, new FieldComparator(15, airingOrder)), maxProgrammes), new Comparator2(16));
                // MapsKt.plus lets a later source's entry replace an earlier one with the same
                // key. The same applies to sourceNames below.
                Map programmeMap = empty;
                for (int i = 0; i < parts.size(); i++) {
                    programmeMap = MapsKt.plus(programmeMap, ((SearchResult) parts.get(i)).programmeMap);
                }
                // The result is marked truncated if reading stopped early, if any cap was hit, or
                // if any single source reported its own result as truncated.
                boolean truncated = stopped || limited;
                if (!truncated) {
                    for (int i = 0; i < parts.size(); i++) {
                        if (((SearchResult) parts.get(i)).truncated) {
                            truncated = true;
                            break;
                        }
                    }
                }
                // Films count as locked when any one source reports them locked.
                boolean filmsLocked = false;
                for (int i = 0; i < parts.size(); i++) {
                    if (((SearchResult) parts.get(i)).filmsLocked) {
                        filmsLocked = true;
                        break;
                    }
                }
                Map sourceNames = empty;
                for (int i = 0; i < parts.size(); i++) {
                    sourceNames = MapsKt.plus(sourceNames, ((SearchResult) parts.get(i)).sourceNames);
                }
                result = new SearchResult(films, series, channels, programmes, programmeMap, truncated, filmsLocked, sourceNames);
                int playlistCount = readable.size();
                int readCount = parts.size();
                int channelCount = channels.size();
                int programmeCount = programmes.size();
                int filmCount = films.size();
                int seriesCount = series.size();
                // Elapsed time covers reading, merging and sorting, measured on the search clock
                // rather than the wall clock.
                long elapsedMs = ((Number) epgSearch.clock.now()).longValue() - jLongValue;
                StringBuilder builder = new StringBuilder("all audience=");
                builder.append(requestAudience);
                builder.append(" playlists=");
                builder.append(playlistCount);
                builder.append(" read=");
                builder.append(readCount);
                builder.append(" stopped=");
                builder.append(stopped);
                builder.append(" channels=");
                Texts.appendInts(builder, channelCount, " programmes=", programmeCount, " movies=");
                Texts.appendInts(builder, filmCount, " shows=", seriesCount, " limited=");
                String message = builder.append(truncated).append(" ms=").append(elapsedMs).toString();
                Intrinsics.checkNotNullParameter(message, "message");
                // A failing logger is caught and its failure discarded, so logging never fails the
                // search.
                try {
                    CommonUtils2.logger.log("I", "Search", LogRedactor2.redact(message));
                } catch (Throwable e) {
                    ResultKt.createFailure(e);
                }
            } else {
                result = new SearchResult();
            }
        }
        // Only the sourceId path can produce null here, because every path without a sourceId
        // builds a SearchResult.
        if (result == null) {
            String errorMessage = Texts.concat("Unknown sourceId '", sourceId, "'. Copy it from an orbit_channels item.");
            throw new InvalidArgumentException("sourceId", errorMessage);
        }
        isStopped.call();
        // The wall-clock time decides which programmes have ended and is the start of the refresh
        // window. It is separate from the search clock used above.
        long jCurrentTimeMillis = System.currentTimeMillis();
        DateTimeFormatter dateTimeFormatter = ProgrammeFormat.timeFormat;
        ZoneId zoneIdSystemDefault = ZoneId.systemDefault();
        Intrinsics.checkNotNullExpressionValue(zoneIdSystemDefault, "systemDefault(...)");
        ActionFunction actionFunction = this.resolver;
        List list = result.series;
        List list2 = result.films;
        Iterable iterable = result.channels;
        int iSizeOrDefault = CollectionsKt.collectionSizeOrDefault(iterable, 10);
        ArrayList arrayList = new ArrayList(iSizeOrDefault);
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            Channel channel = (Channel) it.next();
            Codec codec = QueryParams.helper;
            // A channel whose source has no recorded name gets an empty string instead of null.
            String str = (String) result.sourceNames.get(channel.getSourceId());
            if (str == null) {
                str = "";
            }
            Map params = QueryParams.toParams(new ChannelHit(channel.getSourceId(), channel.getId(), channel.getName(), channel.getGroup(), str, channel.getArchiveDays()));
            // The "now" entry holds the programme mapped to this channel id, or null when there is
            // none.
            Programme programme2 = (Programme) result.programmeMap.get(channel.getId());
            LinkedHashMap now;
            if (programme2 != null) {
                now = ProgrammeFormat.toProgrammeMap(programme2, zoneIdSystemDefault, 200);
            } else {
                now = null;
            }
            arrayList.add(MapsKt.plus(params, new Pair("now", now)));
        }
        Iterable iterable2 = result.programmes;
        ArrayList arrayList2 = new ArrayList();
        for (Object obj : iterable2) {
            // A programme whose end time is not after the current time is dropped before grouping.
            // Such hits therefore do not count toward "nothing found".
            if (((ProgrammeSearchResult) obj).programme.getEndMillis() > jCurrentTimeMillis) {
                arrayList2.add(obj);
            }
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        Iterator it2 = arrayList2.iterator();
        while (it2.hasNext()) {
            ProgrammeSearchResult programmeSearchResult = (ProgrammeSearchResult) it2.next();
            Channel channel2 = programmeSearchResult.channel;
            Programme programme3 = programmeSearchResult.programme;
            List groupKey;
            // Channels without a guide id are grouped per channel by title and times. Channels
            // with a guide id are grouped by source, guide id, episode and times, so several
            // channels airing the same episode at once become one entry.
            if (StringsKt.isBlank(channel2.getEpgId())) {
                groupKey = CollectionsKt.listOf(channel2.getSourceId(), "channel", channel2.getId(), programme3.getTitle(), programme3.getStartMillis(), programme3.getEndMillis());
            } else {
                groupKey = CollectionsKt.listOf(channel2.getSourceId(), "guide", channel2.getEpgId(), programme3.getEpisodeId(), programme3.getStartMillis(), programme3.getEndMillis());
            }
            Object list3 = linkedHashMap.get(groupKey);
            if (list3 == null) {
                list3 = new ArrayList();
                linkedHashMap.put(groupKey, list3);
            }
            ((List) list3).add(programmeSearchResult);
        }
        // The groups are ordered by two keys, DispatchFunction3(3) and then DispatchFunction3(4).
        // LinkedHashMap order only settles ties the sort leaves stable.
        Iterable sorted = CollectionsKt.sortedWith(linkedHashMap.values(), MiscUtils.ofArgs(new DispatchFunction3(3), new DispatchFunction3(4)));
        int iSizeOrDefault2 = CollectionsKt.collectionSizeOrDefault(sorted, 10);
        ArrayList arrayList3 = new ArrayList(iSizeOrDefault2);
        Iterator it3 = sorted.iterator();
        while (it3.hasNext()) {
            List list4 = (List) it3.next();
            // Each group is described by its first hit's programme and lists at most 5 channels.
            LinkedHashMap programmeMap = ProgrammeFormat.toProgrammeMap(((ProgrammeSearchResult) list4.get(0)).programme, zoneIdSystemDefault, 200);
            Iterable iterableTakeFirst = CollectionsKt.take(list4, 5);
            int iSizeOrDefault3 = CollectionsKt.collectionSizeOrDefault(iterableTakeFirst, 10);
            ArrayList arrayList4 = new ArrayList(iSizeOrDefault3);
            Iterator it4 = iterableTakeFirst.iterator();
            while (it4.hasNext()) {
                ProgrammeSearchResult programmeSearchResult2 = (ProgrammeSearchResult) it4.next();
                arrayList4.add(MapsKt.mapOf(new Pair("sourceId", programmeSearchResult2.channel.getSourceId()), new Pair("channelId", programmeSearchResult2.channel.getId()), new Pair("name", programmeSearchResult2.channel.getName())));
            }
            Pair pair2Mapmoreitem = new Pair("channels", arrayList4);
            // This counts the channels left out of the list, with a floor of zero. For example, 7
            // channels gives 5 listed and moreChannels 2, while 3 channels gives 0.
            int size = list4.size() - 5;
            if (size < 0) {
                size = 0;
            }
            arrayList3.add(MapsKt.plus(programmeMap, MapsKt.mapOf(pair2Mapmoreitem, new Pair("moreChannels", Integer.valueOf(size)))));
        }
        // Films and series pass through resolver and a fresh Codec. cachedOnly is always reported
        // as true.
        Map mapOfAll = MapsKt.mapOf(new Pair("query", query), new Pair("timezone", zoneIdSystemDefault.getId()), new Pair("channels", arrayList), new Pair("programmes", arrayList3), new Pair("films", new Codec().toJsonTree(actionFunction.convert(list2))), new Pair("series", new Codec().toJsonTree(actionFunction.convert(list))), new Pair("filmsLocked", result.filmsLocked), new Pair("truncated", result.truncated), new Pair("cachedOnly", Boolean.TRUE));
        // All four output lists must be empty before the retry instructions and refresh window are
        // added.
        if (arrayList.isEmpty() && arrayList3.isEmpty() && list2.isEmpty() && list.isEmpty()) {
            mapOfAll.put("next", "Nothing found: the guide may not be saved. Find the channel with orbit_channels {query} — if you do not know which channel airs it, ask the viewer — run orbit_call {tool:\"orbit_guide_refresh\"} with its sourceId and channelId and the refresh window this reply gives (fromMs, toMs), poll orbit_call {tool:\"orbit_guide_status\"} until complete, search again — once; if still nothing, tell the viewer.");
            // The refresh window runs from the current wall-clock time to that time plus
            // RefreshTool.REFRESH_WINDOW_MS, matching the fromMs and toMs named in the "next"
            // text.
            mapOfAll.put("refresh", MapsKt.mapOf(new Pair("fromMs", Long.valueOf(jCurrentTimeMillis)), new Pair("toMs", Long.valueOf(jCurrentTimeMillis + RefreshTool.REFRESH_WINDOW_MS))));
        }
        JsonElement jsonElementEncode = HttpResponse.defaultConfig.toJsonTree(mapOfAll);
        Intrinsics.checkNotNullExpressionValue(jsonElementEncode, "toJsonTree(...)");
        return jsonElementEncode;
    }
}
