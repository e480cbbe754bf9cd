package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.metrics.LogSessionId;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.Pair;

import bg.orbit.tv.MainActivity;

import java.util.Collections;
import java.util.Objects;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.Hn;
import app.core.MJ;
import app.core.Yr;
import app.core.ar;
import app.core.k00;
import app.core.ol;
import app.core.t5;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.Regex;
import com.google.common.base.Preconditions;
import okhttp3.internal.http.HttpMethod;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/**
 * Shared holder whose five Object fields take a different role for each constructor. Each method
 * casts the fields to the types it expects, so a method only works on an instance built by the
 * matching constructor; otherwise it throws ClassCastException.
 */
public final class ChannelTaskHolder implements EventSource, SessionFactory2, TrackIndex, EpgListener {
    public Object filter;
    public Object source;
    public Object lookup;
    public Object sink;
    public Object index;

    public ChannelTaskHolder() {
    }

    /**
     * As the agent's job table (index: job id to ClientJob, sink: the clock): the state of one
     * job of the client; a job of another client, or one forgotten after five minutes, is not
     * found.
     */
    public final JsonElement getJobStatus(String client, String jobId) {
        synchronized ((LinkedHashMap) this.index) {
            CollectionsKt.removeAll(((LinkedHashMap) this.index).entrySet(), new ActionFunction(2, this));
            ClientJob job = (ClientJob) ((LinkedHashMap) this.index).get(jobId);
            if (job == null || !Intrinsics.areEqual(job.client, client)) {
                throw new IllegalStateException("job_not_found");
            }
            LinkedHashMap status = new LinkedHashMap();
            status.put("jobId", jobId);
            status.put("state", job.state);
            if (job.value != null && !(job.value instanceof EmptyInstance)) {
                status.put("value", job.value);
            }
            if (!job.error.isEmpty()) {
                status.put("error", job.error);
            }
            return SourceResolver.gsonInstance.toJsonTree(status);
        }
    }

    public ChannelTaskHolder(Object filter, Object lookup, Object source, Object sink, Object index) {
        this.filter = filter;
        this.lookup = lookup;
        this.source = source;
        this.sink = sink;
        this.index = index;
    }

    /**
     * Variant 8 prepares request-building state: GET method, empty headers and an
     * insertion-ordered tag map. Every other variant only sets an empty HashSet.
     */
    public ChannelTaskHolder(int variant) {
        switch (variant) {
            case 8:
                this.index = new LinkedHashMap();
                this.lookup = "GET";
                this.source = new HeadersBuilder();
                return;
            default:
                this.index = new HashSet();
                return;
        }
    }

    public ChannelTaskHolder(String query, String normalized, String query2, Map map, String baseUrl, int attempt) {
        // Bit 16 of attempt swaps the map for an empty read-only map, and bit 32 drops baseUrl to
        // null. For example, attempt 48 does both.
        map = (attempt & 16) != 0 ? EmptyReadOnlyMap.EMPTY : map;
        String name = (attempt & 32) != 0 ? null : baseUrl;
        this.filter = query;
        this.lookup = normalized;
        this.source = query2;
        this.sink = map;
        this.index = name;
    }

    public ChannelTaskHolder(CueIndex cueIndex, HashMap styles, HashMap regions, HashMap images) {
        this.filter = cueIndex;
        this.sink = regions;
        this.index = images;
        this.source = Collections.unmodifiableMap(styles);
        // TreeSet removes duplicate times and sorts them ascending, so the array below is sorted
        // and can be binary searched.
        TreeSet times = new TreeSet();
        int position = 0;
        cueIndex.collectTimes(times, false);
        long[] eventTimes = new long[times.size()];
        Iterator iterator = times.iterator();
        while (iterator.hasNext()) {
            eventTimes[position] = (Long) iterator.next();
            position++;
        }
        this.lookup = eventTimes;
    }

    public ChannelTaskHolder(ChannelAccessPolicy policy, LinkedHashMap sourceIndexes, Audience2 audience, Function2 resolver) {
        Intrinsics.checkNotNullParameter(audience, "audience");
        this.filter = policy;
        this.index = sourceIndexes;
        this.lookup = audience;
        this.source = (ReflectiveFunction) resolver;
        // Resolver results are cached per (source id, channel id) pair in findEntry.
        this.sink = new LruMap(80 + 1, 0.75f, true, 5);
    }

    /**
     * Copies the programme once per target channel. A channel in the filter set maps only to
     * itself; otherwise the lookup map supplies the targets, and an unmapped channel produces
     * nothing.
     */
    @Override
    public final void appendEntries(Programme output) {
        ArrayList programmes = (ArrayList) this.sink;
        ByteCounter byteCounter = (ByteCounter) this.source;
        List list = ((Set) this.filter).contains(output.getChannelId()) ? CollectionsKt.listOf(output.getChannelId()) : (List) ((HashMap) this.lookup).get(output.getChannelId());
        if (list == null) {
            list = EmptyList.INSTANCE;
        }
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            String channelId = (String) iterator.next();
            Programme programmeCopy = Programme.copy(output, channelId, 0L, 0L, null, 62);
            // Text is counted for every copy, so a programme sent to three channels counts its
            // title and description three times.
            byteCounter.count += output.getTitle().length() + output.getDescription().length();
            // Checked before add, so the list never goes past 5000 entries. The text limit is
            // 4194304 characters, that is 4 MiB worth of counted chars.
            if (programmes.size() >= 5000 || byteCounter.count > 4194304) {
                throw new IllegalArgumentException("core.xmltv.too_large");
            }
            programmes.add(programmeCopy);
        }
    }

    /**
     * Does nothing when the title index is empty, when the source is already in the filter set, or
     * once 20000 sources are cached.
     */
    @Override
    public final void cacheProgrammes(String sourceId, List titles) {
        HashMap map = (HashMap) this.lookup;
        Intrinsics.checkNotNullParameter(sourceId, "id");
        LinkedHashMap linkedHashMap = (LinkedHashMap) this.index;
        if (linkedHashMap.isEmpty() || ((Set) this.filter).contains(sourceId) || map.size() >= 20000) {
            return;
        }
        ArrayList matches = new ArrayList();
        Iterator iterator = titles.iterator();
        while (iterator.hasNext()) {
            String title = (String) iterator.next();
            Regex abi = EpgParsingUtils.qualityPattern;
            List list = (List) linkedHashMap.get(EpgParsingUtils.normalizeTitle(title));
            if (list == null) {
                list = EmptyList.INSTANCE;
            }
            Collection collection = list;
            Intrinsics.checkNotNullParameter(collection, "<this>");
            // Matches for all titles are concatenated, so a target reached by two titles appears
            // twice.
            matches.addAll(collection);
        }
        Collection collectionUnmodifiableCopy = CollectionsKt.toList(matches);
        // Only non-empty match lists are stored, so an absent key covers both "no match" and
        // "never cached".
        if (!collectionUnmodifiableCopy.isEmpty()) {
            map.put(sourceId, collectionUnmodifiableCopy);
        }
    }

    /**
     * Requires normalizeUrl to have run first. Tags are copied, so later builder changes do not
     * reach the built request.
     */
    public final t5 buildRequest() {
        MJ url = (MJ) this.filter;
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        Map tags = (LinkedHashMap) this.index;
        Intrinsics.checkNotNullParameter(tags, "<this>");
        Map immutableTags;
        if (tags.isEmpty()) {
            immutableTags = EmptyReadOnlyMap.EMPTY;
        } else {
            immutableTags = Collections.unmodifiableMap(new LinkedHashMap(tags));
            Intrinsics.checkNotNullExpressionValue(immutableTags, "{\n    Collections.unmodi\u2026(LinkedHashMap(this))\n  }");
        }
        return new t5(url, (String) this.lookup, ((HeadersBuilder) this.source).build(), (ol) this.sink, immutableTags);
    }

    @Override
    public final int getSampleCount() {
        return ((long[]) this.lookup).length;
    }

    /**
     * Returns -1 when the search result falls past the last event time.
     */
    @Override
    public final int indexForTimeUs(long timeUs) {
        long[] eventTimes = (long[]) this.lookup;
        int searchIndex = MediaUtil.binarySearch(eventTimes, timeUs, false);
        if (searchIndex < eventTimes.length) {
            return searchIndex;
        }
        return -1;
    }

    /**
     * Resolves the task's channel through its source config and caches the resolver result per
     * (source id, channel id) in the LRU map.
     */
    public final RowSelection findEntry(TvTask task) {
        Channel toFound;
        ChannelAccessPolicy channelAccessPolicy = (ChannelAccessPolicy) this.filter;
        Object cache = this.sink;
        Config sourceConfig = (Config) ((LinkedHashMap) this.index).get(task.getChannel().getSourceId());
        if (sourceConfig != null) {
            String sourceKey = sourceConfig.getId();
            String channelKey = task.getChannel().getId();
            kotlin.Pair key = new kotlin.Pair(sourceKey, channelKey);
            if (!((LruMap) cache).containsKey(key)) {
                ((LruMap) cache).put(key, ((Function2) ((ReflectiveFunction) this.source)).invoke(sourceConfig.getId(), task.getChannel().getId()));
            }
            toFound = (Channel) ((LruMap) cache).get(key);
        } else {
            toFound = null;
        }
        switch (task.getKind()) {
            case RECORD:
                Channel channel = toFound;
                Audience2 audience = (Audience2) this.lookup;
                Intrinsics.checkNotNullParameter(task.getChannel(), "snapshot");
                Intrinsics.checkNotNullParameter(audience, "audience");
                // RECORD falls back to the task's own channel snapshot only when the policy
                // applies to this audience.
                Channel target = channel != null ? channel : channelAccessPolicy.appliesTo(audience) ? task.getChannel() : null;
                if (target != null) {
                    return channelAccessPolicy.toFound(target, true);
                }
                return null;
            case REMIND:
                // REMIND needs both a source config and a resolved channel, and it passes on the
                // config's enabled flag.
                if (sourceConfig == null || toFound == null) {
                    return null;
                }
                return channelAccessPolicy.toFound(toFound, sourceConfig.isEnabled());
            default:
                // Any other task kind is rejected.
                throw new FormattedException(false);
        }
    }

    public final void setHeader(String name, String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        HeadersBuilder headersBuilder = (HeadersBuilder) this.source;
        headersBuilder.getClass();
        AppUtils.checkHeaderName(name);
        AppUtils.checkHeaderValue(value, name);
        // Removing first makes this a replace: any earlier values for the name are dropped.
        headersBuilder.removeAll(name);
        headersBuilder.add(name, value);
    }

    public final void setMethod(String method, ol requestBody) {
        Intrinsics.checkNotNullParameter(method, "method");
        if (!(method.length() > 0)) {
            throw new IllegalArgumentException("method.isEmpty() == true");
        }
        // A body is accepted only for methods nY.O allows. The listed methods must carry one.
        if (requestBody != null) {
            if (!HttpMethod.permitsRequestBody(method)) {
                throw new IllegalArgumentException(("method " + method + " must not have a request body.").toString());
            }
        } else if (method.equals("POST") || method.equals("PUT") || method.equals("PATCH") || method.equals("PROPPATCH") || method.equals("REPORT")) {
            throw new IllegalArgumentException(("method " + method + " must have a request body.").toString());
        }
        this.lookup = method;
        this.sink = requestBody;
    }

    @Override
    public final MediaSession2 createSession(MediaFormat3 mediaFormat3, Looper looper, SessionListener playerListener, PlayerOptions playerOptions) {
        MediaSourceFactory extractorsMediaSourceFactory = (MediaSourceFactory) this.sink;
        // With no factory supplied, a SourceFactory is built from the context held in filter.
        if (extractorsMediaSourceFactory == null) {
            ar extractorsFactory = new ar();
            mediaFormat3.getClass();
            extractorsMediaSourceFactory = new SourceFactory((Context) this.filter, extractorsFactory);
        }
        TrackParamsBuilder trackParamsBuilder = new TrackParamsBuilder();
        trackParamsBuilder.enabled = true;
        trackParamsBuilder.reset = false;
        Yr sampleStreamFactory = new Yr(new TrackParams(trackParamsBuilder));
        LoadControlBuilder loadControlBuilder = new LoadControlBuilder();
        loadControlBuilder.setBufferDurations(50000, 50000, 100, 200);
        loadControlBuilder.setPrioritizeTimeOverSize(false);
        AllocatorStats allocatorStatsBuild = loadControlBuilder.build();
        return new Buffer2((Context) this.filter, mediaFormat3, extractorsMediaSourceFactory, (PlaybackSessionFactory) this.lookup, playerOptions.config, looper, playerListener, (HandlerFactory2) this.source, sampleStreamFactory, (LogSessionId) this.index, allocatorStatsBuild);
    }

    public final synchronized void updateFormat(BufferState bufferState) {
        // The pending-update counter in sink must be positive. It is decremented before the MIME
        // checks, so a rejected update still uses up its count.
        Preconditions.checkState(((AtomicInteger) this.sink).getAndDecrement() > 0);
        // The builder starts from the current state, and only fields that differ from the base
        // state in source are overwritten.
        EncodingBuffer encodingBufferBuilder = ((BufferState) this.index).toBuilder();
        if (!Objects.equals(bufferState.storage, ((BufferState) this.source).storage)) {
            String audioMime = k00.p(bufferState.storage);
            Preconditions.checkArgument(audioMime == null || k00.k(audioMime), "Not an audio MIME type: %s", audioMime);
            encodingBufferBuilder.storage = audioMime;
        }
        if (!Objects.equals(bufferState.buffer, ((BufferState) this.source).buffer)) {
            String videoMime = k00.p(bufferState.buffer);
            Preconditions.checkArgument(videoMime == null || k00.o(videoMime), "Not a video MIME type: %s", videoMime);
            encodingBufferBuilder.buffer = videoMime;
        }
        if (bufferState.head != ((BufferState) this.source).head) {
            encodingBufferBuilder.head = bufferState.head;
        }
        if (bufferState.size != ((BufferState) this.source).size) {
            encodingBufferBuilder.size = bufferState.size;
        }
        BufferState updated = (BufferState) (this.index = encodingBufferBuilder.snapshot());
        // Posts only after the last pending update, and only when the result differs from the base
        // state.
        if (((AtomicInteger) this.sink).get() == 0 && !((BufferState) this.source).equals((BufferState) this.index)) {
            ((MessageHandlerWrapper) ((HandlerPoster) this.lookup)).post(new DispatchTask10(1, this, updated));
        }
    }

    public final void requestPermission(PermissionType type) {
        MainActionTask mainActionTask = (MainActionTask) this.lookup;
        MainActivity mainActivity = (MainActivity) this.filter;
        this.sink = type;
        // NOTIFICATIONS opens notification settings. Other types open the exact-alarm screen on
        // API 31 and later, and have no screen below that.
        Intent intentSettingsIntent = type == PermissionType.NOTIFICATIONS ? NotificationSettings.settingsIntent(mainActivity) : Build.VERSION.SDK_INT >= 31 ? new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", Uri.parse("package:" + mainActivity.getPackageName())) : null;
        // With no screen to show, pending state is cleared and the continuation runs at once.
        if (intentSettingsIntent == null) {
            this.source = null;
            this.sink = null;
            mainActionTask.run();
            return;
        }
        try {
            ((TaggedHolder) this.index).launch2(intentSettingsIntent, null);
        } catch (ActivityNotFoundException e) {
            this.source = null;
            this.sink = null;
            mainActionTask.run();
        }
    }

    /**
     * Returns the resolved channel when access for this audience is not blocked. A blocked result,
     * or no result here but one for VIEWER, throws FORBIDDEN. No result for either throws
     * not-found.
     */
    public final Channel waitForResult(TvTask task) {
        SubtitleStore subtitleStore = SubtitleStore.sharedB;
        Intrinsics.checkNotNullParameter(task, "task");
        RowSelection rowSelectionFindEntry = findEntry(task);
        if (rowSelectionFindEntry == null) {
            throw new IllegalStateException(task.getNotFoundKey().toString());
        }
        ErrorCauseKind errorCauseKind = ErrorCauseKind.FORBIDDEN;
        ChannelAccessPolicy channelAccessPolicy = (ChannelAccessPolicy) this.filter;
        AccessResult accessResultResolveAccess = channelAccessPolicy.resolveAccess(rowSelectionFindEntry, (Audience2) this.lookup);
        Object outcome;
        if (accessResultResolveAccess == null) {
            outcome = channelAccessPolicy.resolveAccess(rowSelectionFindEntry, Audience2.VIEWER) == null ? null : errorCauseKind;
        } else if (!accessResultResolveAccess.blocked) {
            outcome = subtitleStore;
        } else {
            outcome = errorCauseKind;
        }
        if (Intrinsics.areEqual(outcome, subtitleStore)) {
            return rowSelectionFindEntry.header;
        }
        if (Intrinsics.areEqual(outcome, errorCauseKind)) {
            throw new ErrorException(errorCauseKind);
        }
        throw new IllegalStateException(task.getNotFoundKey().toString());
    }

    public final void uploadCrashReports() {
        AppLogger logger = (AppLogger) this.index;
        ArrayList reports = ((CrashReportStore) this.filter).pendingReports();
        if (reports.isEmpty()) {
            return;
        }
        // With crash reports disabled, files stay on disk for a later run.
        if (!(Boolean) ((PreferenceValue) this.sink).value()) {
            logger.log("crash_reports off, " + reports.size() + " report(s) kept");
            return;
        }
        ApiClient client = (ApiClient) ((ApiClientHolder) this.lookup).client();
        ApiEndpoint endpoint = WL.G(((ServerConfig) this.source).baseUrl);
        Iterator iterator = reports.iterator();
        int position = 0;
        while (iterator.hasNext()) {
            int nextPosition = position + 1;
            File file = (File) iterator.next();
            Object content;
            try {
                content = FilesKt.readText(file, Charsets.UTF_8);
            } catch (Throwable e) {
                content = ResultKt.createFailure(e);
            }
            // An unreadable file is skipped and left on disk.
            if (content instanceof ResultFailure) {
                content = null;
            }
            String report = (String) content;
            if (report != null) {
                String name = file.getName();
                LineIterator lines = (LineIterator) StringLines.lines(report).iterator();
                // Logs the file name with the report's first line, or "null" for an empty report.
                logger.log("sending " + name + " (" + String.valueOf(!lines.hasNext() ? null : lines.next()) + ")");
                client.getClass();
                Result response = client.request("crash", null, new CrashUploadRequest(client, endpoint, report));
                Result outcome;
                if (response instanceof OkResult) {
                    try {
                        JsonElement body = (JsonElement) ((OkResult) response).value;
                        EmptyResult done = EmptyResult.INSTANCE;
                        outcome = new OkResult(done);
                    } catch (RuntimeException e) {
                        outcome = new ApiError("response.invalid", 502, null);
                    }
                } else if (response instanceof ApiError) {
                    ApiError error = (ApiError) response;
                    outcome = new ApiError(error.code, error.status, error.detail);
                } else {
                    outcome = DefaultSettings.INSTANCE;
                    if (!response.equals(outcome)) {
                        throw new FormattedException(false);
                    }
                }
                if (outcome instanceof OkResult) {
                    // Only a successful upload deletes the file.
                    file.delete();
                    logger.log("sent " + file.getName());
                } else {
                    if (outcome instanceof DefaultSettings) {
                        // Offline stops the loop. The count includes the current file: with 5
                        // reports and going offline on the third (position 2), it logs 3 kept.
                        logger.log("offline, " + (reports.size() - position) + " report(s) kept for next launch");
                        return;
                    }
                    if (!(outcome instanceof ApiError)) {
                        throw new FormattedException(false);
                    }
                    String refusedName = file.getName();
                    ApiError error = (ApiError) outcome;
                    String code = error.code;
                    int status = error.status;
                    // A server refusal keeps the file and moves on to the next report.
                    logger.log("server refused " + refusedName + ": " + code + " (" + status + "), kept");
                }
            }
            position = nextPosition;
        }
    }

    public final Config withServerAndUser(Config base) {
        String serverId = (String) this.filter;
        String userId = (String) this.lookup;
        // Adds serverId and userId to the base options before merging the extra options held in
        // sink.
        Config withIds = Config.copy(base, null, null, null, null, null, null, null, null, null, null, null, null, null, null, MapsKt.plus(base.getOptions(), MapsKt.mapOf(new kotlin.Pair("serverId", serverId), new kotlin.Pair("userId", userId))), false, 196607);
        LinkedHashMap options = new LinkedHashMap(MapsKt.plus(withIds.getOptions(), (Map) this.sink));
        String name = (String) this.index;
        // A non-null name in index replaces the config's name.
        return Config.copy(withIds, null, null, name == null ? withIds.getName() : name, null, null, null, null, null, null, null, null, null, null, null, options, false, 196599);
    }

    public final JsonElement jobStatus(String client, String jobId) {
        Intrinsics.checkNotNullParameter(client, "client");
        LinkedHashMap jobs = (LinkedHashMap) this.index;
        JsonElement status;
        // Lookup, expiry check and keep-alive all run under the jobs map lock.
        synchronized (jobs) {
            AsyncJob job = (AsyncJob) ((LinkedHashMap) this.index).get(jobId);
            // a job is only visible to its own client and expires five minutes after it finished
            if (job != null && (!Intrinsics.areEqual(job.clientId, client) || job.finishedAt != 0L && ((Number) ((TimeSource) this.sink).now()).longValue() - job.finishedAt >= 300000L)) {
                // A foreign job and an expired one both become not-found, the same as an unknown
                // id. A finishedAt of 0 means the job has not finished, so it never expires.
                job = null;
            }
            if (job == null) {
                throw new IllegalStateException("job_not_found");
            }
            job.keepAlive.touch();
            Codec json = SourceResolver.gsonInstance;
            status = json.toJsonTree(MapsKt.mapOf(new kotlin.Pair("jobId", jobId), new kotlin.Pair("state", job.state), new kotlin.Pair("result", job.result), new kotlin.Pair("error", job.error), new kotlin.Pair("hint", ErrorHints.hintFor(job.error))));
        }
        Intrinsics.checkNotNullExpressionValue(status, "synchronized(...)");
        return status;
    }

    @Override
    public final long timeUsForIndex(int eventIndex) {
        // No bounds check: an index outside 0..getSampleCount()-1 throws
        // ArrayIndexOutOfBoundsException.
        return ((long[]) this.lookup)[eventIndex];
    }

    public final void normalizeUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        if (StringsKt.startsWith(url, "ws:", true)) {
            String rest = url.substring(3);
            Intrinsics.checkNotNullExpressionValue(rest, "this as java.lang.String).substring(startIndex)");
            url = "http:".concat(rest);
        } else if (StringsKt.startsWith(url, "wss:", true)) {
            String rest = url.substring(4);
            Intrinsics.checkNotNullExpressionValue(rest, "this as java.lang.String).substring(startIndex)");
            url = "https:".concat(rest);
        }
        Intrinsics.checkNotNullParameter(url, "<this>");
        UrlBuilder httpUrlBuilder = new UrlBuilder(2);
        httpUrlBuilder.parse(null, url);
        this.filter = httpUrlBuilder.build();
    }

    /**
     * Image cues come first, in cue order. Text cues follow in key order from the TreeMap.
     */
    @Override
    public final List samplesAt(long timeUs) {
        char c;
        CueIndex cueIndex = (CueIndex) this.filter;
        Map styles = (Map) this.source;
        HashMap regions = (HashMap) this.sink;
        HashMap images = (HashMap) this.index;
        ArrayList cues = new ArrayList();
        cueIndex.collectCues(timeUs, cueIndex.timeline, cues);
        TreeMap orderedCues = new TreeMap();
        cueIndex.collectStyles(timeUs, false, cueIndex.timeline, orderedCues);
        cueIndex.collectRegions(timeUs, styles, regions, cueIndex.timeline, orderedCues);
        ArrayList result = new ArrayList();
        int count = cues.size();
        int position = 0;
        while (position < count) {
            Pair pair = (Pair) cues.get(position);
            position++;
            String imageData = (String) images.get(pair.second);
            if (imageData != null) {
                byte[] bytes = Base64.decode(imageData, 0);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                CueStyle cueArea = (CueStyle) regions.get(pair.first);
                // An image cue whose region is missing from regions throws here.
                cueArea.getClass();
                float areaPosition = cueArea.position;
                float line = cueArea.line;
                int lineAnchor = cueArea.lineAnchor;
                float size = cueArea.size;
                float bitmapHeight = cueArea.bitmapHeight;
                int windowColor = cueArea.windowColor;
                result.add(new Hn(null, null, null, bitmap, line, 0, lineAnchor, areaPosition, 0, Integer.MIN_VALUE, -3.4028235E38f, size, bitmapHeight, false, -16777216, windowColor, 0.0f, 0));
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) orderedCues.entrySet()) {
            CueStyle cueArea = (CueStyle) regions.get(entry.getKey());
            cueArea.getClass();
            CueBuilder cueBuilder = (CueBuilder) entry.getValue();
            CharSequence charSequence = cueBuilder.text;
            charSequence.getClass();
            SpannableStringBuilder text = (SpannableStringBuilder) charSequence;
            // Marker spans are cut out of the text before whitespace is normalized.
            for (EmptyMarker5 marker : (EmptyMarker5[]) text.getSpans(0, text.length(), EmptyMarker5.class)) {
                text.replace(text.getSpanStart(marker), text.getSpanEnd(marker), (CharSequence) "");
            }
            // collapse runs of spaces into one
            int start = 0;
            while (true) {
                c = ' ';
                if (start >= text.length()) {
                    break;
                }
                if (text.charAt(start) == ' ') {
                    int runStart = start + 1;
                    int runEnd = runStart;
                    while (runEnd < text.length() && text.charAt(runEnd) == ' ') {
                        runEnd++;
                    }
                    int extra = runEnd - runStart;
                    if (extra > 0) {
                        text.delete(start, extra + start);
                    }
                }
                start++;
            }
            // With runs collapsed, at most one space can sit at each edge or next to a newline.
            // For example, "  a  \n  b " becomes "a\nb".
            if (text.length() > 0 && text.charAt(0) == ' ') {
                text.delete(0, 1);
            }
            for (int k = 0; k < text.length() - 1; k++) {
                if (text.charAt(k) == '\n' && text.charAt(k + 1) == ' ') {
                    text.delete(k + 1, k + 2);
                }
            }
            if (text.length() > 0 && text.charAt(text.length() - 1) == ' ') {
                text.delete(text.length() - 1, text.length());
            }
            int k = 0;
            while (k < text.length() - 1) {
                if (text.charAt(k) == c && text.charAt(k + 1) == '\n') {
                    text.delete(k, k + 1);
                }
                k++;
                c = ' ';
            }
            if (text.length() > 0 && text.charAt(text.length() - 1) == '\n') {
                text.delete(text.length() - 1, text.length());
            }
            float line = cueArea.line;
            int lineType = cueArea.lineType;
            cueBuilder.line = line;
            cueBuilder.lineType = lineType;
            cueBuilder.lineAnchor = cueArea.lineAnchor;
            cueBuilder.position = cueArea.position;
            cueBuilder.size = cueArea.size;
            float textSize = cueArea.textSize;
            int verticalType = cueArea.verticalType;
            cueBuilder.textSize = textSize;
            cueBuilder.verticalType = verticalType;
            cueBuilder.windowColor = cueArea.windowColor;
            result.add(cueBuilder.build());
        }
        return result;
    }

    @Override
    public final Object get() {
        // Builds a new TaskRunner on every call from the current provider values.
        return new TaskRunner((Executor) ((Provider4) this.filter).get(), (Scheduler) ((Provider4) this.lookup).get(), (TaggedHolder) ((TaggedHolder) this.source).get(), (SourceCloseable) ((Provider4) this.sink).get(), (Listener) ((Provider4) this.index).get());
    }

    /** A task's channel as its audience may use it; a channel that cannot be found refuses the call. */
    public final Channel channelFor(TvTask task) {
        RowSelection row = findEntry(task);
        Channel channel = row != null ? ((ChannelAccessPolicy) this.filter).findChannel(row, (Audience2) this.lookup) : null;
        if (channel == null) {
            throw new IllegalStateException("channel_not_cached");
        }
        return channel;
    }
}
