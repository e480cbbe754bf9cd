/*
 * A holder whose five untyped slots mean different things depending on which constructor filled
 * them, and each method casts the slots to the types it needs. The roles are: an EPG listener that
 * maps parsed programmes onto wanted channel ids; a resolver that checks a task's channel against
 * an access policy through a cache; a permission-settings launcher; a crash-report uploader; a
 * config builder that adds server and user ids; and a reader of agent job status. A method works
 * only on an instance built with the matching slot types, and any other pairing throws
 * ClassCastException.
 */
package app.core;

import androidx.activity.result.ActivityResultLauncher;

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
import androidx.activity.result.ActivityResultLauncher;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ChannelTaskHolder implements EpgListener {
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
        // Locking the job map itself makes pruning and lookup one step for all code that locks the
        // same map.
        synchronized ((LinkedHashMap) this.index) {
            // Expired jobs are removed before the lookup, using ActionFunction as the removal
            // predicate.
            CollectionsKt.removeAll(((LinkedHashMap) this.index).entrySet(), new ActionFunction(2, this));
            ClientJob job = (ClientJob) ((LinkedHashMap) this.index).get(jobId);
            // A job that belongs to another client gets the same error as an unknown id.
            if (job == null || !Intrinsics.areEqual(job.client, client)) {
                throw new IllegalStateException("job_not_found");
            }
            LinkedHashMap status = new LinkedHashMap();
            status.put("jobId", jobId);
            status.put("state", job.state);
            // value is omitted when it is null or an EmptyInstance, and error is omitted when
            // empty, so a status may hold only jobId and state.
            if (job.value != null && !(job.value instanceof EmptyInstance)) {
                status.put("value", job.value);
            }
            if (!job.error.isEmpty()) {
                status.put("error", job.error);
            }
            // The LinkedHashMap keeps key order jobId, state, value, error in the JSON tree built
            // by the shared Gson instance.
            return SourceResolver.gsonInstance.toJsonTree(status);
        }
    }

    /**
     * The parameter order is filter, lookup, source, sink, index; lookup comes before source.
     */
    public ChannelTaskHolder(Object filter, Object lookup, Object source, Object sink, Object index) {
        this.filter = filter;
        this.lookup = lookup;
        this.source = source;
        this.sink = sink;
        this.index = index;
    }

    /**
     * attempt works as a bit mask: bit 16 swaps map for an empty map and bit 32 drops baseUrl. For
     * example, 48 does both and 0 keeps both.
     */
    public ChannelTaskHolder(String query, String normalized, String query2, Map map, String baseUrl, int attempt) {
        map = (attempt & 16) != 0 ? EmptyReadOnlyMap.EMPTY : map;
        String name = (attempt & 32) != 0 ? null : baseUrl;
        // This is the slot layout read by withServerAndUser: filter server id, lookup user id,
        // sink extra options, index name override.
        this.filter = query;
        this.lookup = normalized;
        this.source = query2;
        this.sink = map;
        this.index = name;
    }

    /**
     * This is the slot layout used by findEntry, waitForResult and channelFor: filter policy,
     * index source configs keyed by source id, lookup audience, source resolver.
     */
    public ChannelTaskHolder(ChannelAccessPolicy policy, LinkedHashMap sourceIndexes, RequestAudience audience, Function2 resolver) {
        Intrinsics.checkNotNullParameter(audience, "audience");
        this.filter = policy;
        this.index = sourceIndexes;
        this.lookup = audience;
        this.source = (ReflectiveFunction) resolver;
        // A fresh cache per instance, keyed by (source id, channel id) pairs and filled by
        // findEntry.
        this.sink = new LruMap(80 + 1, 0.75f, true, 5);
    }

    @Override
    public final void onProgramme(Programme output) {
        // EPG slot layout: filter is the set of ids kept directly, lookup maps source ids to
        // matched channel ids (filled by onChannel), sink is the output list and source is the
        // running size counter.
        ArrayList programmes = (ArrayList) this.sink;
        ByteCounter byteCounter = (ByteCounter) this.source;
        // An id in the filter set maps only to itself; any other id maps to the channels onChannel
        // matched for it, or to nothing.
        List list = ((Set) this.filter).contains(output.getChannelId()) ? CollectionsKt.listOf(output.getChannelId()) : (List) ((HashMap) this.lookup).get(output.getChannelId());
        if (list == null) {
            list = EmptyList.INSTANCE;
        }
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            String channelId = (String) iterator.next();
            // Each target channel gets its own copy of the programme, carrying that channel's id.
            Programme programmeCopy = Programme.copy(output, channelId, 0L, 0L, null, 62);
            // The counter grows by title plus description length per copy, so a programme fanned
            // out to three channels counts three times.
            byteCounter.value += output.getTitle().length() + output.getDescription().length();
            // The limits are checked after counting but before adding. The 5001st copy, or the
            // copy that pushes the count past 4194304 characters (4 MiB), throws instead of being
            // stored.
            if (programmes.size() >= 5000 || byteCounter.value > 4194304) {
                throw new IllegalArgumentException("core.xmltv.too_large");
            }
            programmes.add(programmeCopy);
        }
    }

    @Override
    public final void onChannel(String sourceId, List titles) {
        HashMap map = (HashMap) this.lookup;
        Intrinsics.checkNotNullParameter(sourceId, "id");
        LinkedHashMap linkedHashMap = (LinkedHashMap) this.index;
        // Matching is skipped when no titles are indexed, when the id is already kept directly, or
        // once 20000 sources are mapped; the last rule caps lookup's growth.
        if (linkedHashMap.isEmpty() || ((Set) this.filter).contains(sourceId) || map.size() >= 20000) {
            return;
        }
        ArrayList matches = new ArrayList();
        Iterator iterator = titles.iterator();
        while (iterator.hasNext()) {
            String title = (String) iterator.next();
            Regex abi = EpgParsingUtils.qualityPattern;
            // Each title is looked up by its normalized form, and all hits are concatenated,
            // duplicates included.
            List list = (List) linkedHashMap.get(EpgParsingUtils.normalizeTitle(title));
            if (list == null) {
                list = EmptyList.INSTANCE;
            }
            Collection collection = list;
            Intrinsics.checkNotNullParameter(collection, "<this>");
            matches.addAll(collection);
        }
        // Only non-empty match lists are stored, so a source missing from lookup had no match.
        Collection collectionUnmodifiableCopy = CollectionsKt.toList(matches);
        if (!collectionUnmodifiableCopy.isEmpty()) {
            map.put(sourceId, collectionUnmodifiableCopy);
        }
    }

    public final RowSelection findEntry(TvTask task) {
        Channel toFound;
        ChannelAccessPolicy channelAccessPolicy = (ChannelAccessPolicy) this.filter;
        Object cache = this.sink;
        // Without a config for the task's source, no live channel is resolved and toFound stays
        // null.
        Config sourceConfig = (Config) ((LinkedHashMap) this.index).get(task.getChannel().getSourceId());
        if (sourceConfig != null) {
            String sourceKey = sourceConfig.getId();
            String channelKey = task.getChannel().getId();
            kotlin.Pair key = new kotlin.Pair(sourceKey, channelKey);
            // The resolver runs once per (source id, channel id) pair, and later calls read the
            // cached result.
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
                RequestAudience audience = (RequestAudience) this.lookup;
                Intrinsics.checkNotNullParameter(task.getChannel(), "snapshot");
                Intrinsics.checkNotNullParameter(audience, "audience");
                // RECORD falls back to the task's own channel snapshot when no live channel
                // exists, but only if the policy applies to this audience; the row is always built
                // with true.
                Channel target = channel != null ? channel : channelAccessPolicy.appliesTo(audience) ? task.getChannel() : null;
                if (target != null) {
                    return channelAccessPolicy.toFound(target, true);
                }
                return null;
            case REMIND:
                // REMIND needs both a source config and a live channel, and passes on the source's
                // enabled flag. Any other kind throws.
                if (sourceConfig == null || toFound == null) {
                    return null;
                }
                return channelAccessPolicy.toFound(toFound, sourceConfig.isEnabled());
            default:
                throw new FormattedException(false);
        }
    }

    public final void requestPermission(PermissionStep type) {
        MainActionTask mainActionTask = (MainActionTask) this.lookup;
        MainActivity mainActivity = (MainActivity) this.filter;
        // The pending step is kept in sink, and it is cleared together with source whenever no
        // settings screen can be shown.
        this.sink = type;
        // Notifications use the app's notification-settings intent. Other steps open the
        // exact-alarm request screen on API 31 (S) and later, and have no intent below that.
        Intent intentSettingsIntent = type == PermissionStep.NOTIFICATIONS ? NotificationSettings.settingsIntent(mainActivity) : Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", Uri.parse("package:" + mainActivity.getPackageName())) : null;
        // With no intent, or no activity to handle it, the follow-up task runs at once instead of
        // waiting for a result.
        if (intentSettingsIntent == null) {
            this.source = null;
            this.sink = null;
            mainActionTask.call();
            return;
        }
        try {
            ((ActivityResultLauncher) this.index).launch(intentSettingsIntent, null);
        } catch (ActivityNotFoundException e) {
            this.source = null;
            this.sink = null;
            mainActionTask.call();
        }
    }

    public final Channel waitForResult(TvTask task) {
        ErrorCauseKind subtitleStore = ErrorCauseKind.ALLOWED;
        Intrinsics.checkNotNullParameter(task, "task");
        RowSelection rowSelectionFindEntry = findEntry(task);
        // No row means the task fails with its own not-found key.
        if (rowSelectionFindEntry == null) {
            throw new IllegalStateException(task.getNotFoundKey().toString());
        }
        ErrorCauseKind errorCauseKind = ErrorCauseKind.FORBIDDEN;
        ChannelAccessPolicy channelAccessPolicy = (ChannelAccessPolicy) this.filter;
        AccessResult accessResultResolveAccess = channelAccessPolicy.resolveAccess(rowSelectionFindEntry, (RequestAudience) this.lookup);
        Object outcome;
        // When this audience gets no access result, the VIEWER audience decides the error: a row a
        // viewer can resolve yields FORBIDDEN, otherwise not found. A non-blocked result allows
        // the call, and a blocked one is FORBIDDEN.
        if (accessResultResolveAccess == null) {
            outcome = channelAccessPolicy.resolveAccess(rowSelectionFindEntry, RequestAudience.VIEWER) == null ? null : errorCauseKind;
        } else if (!accessResultResolveAccess.blocked) {
            outcome = subtitleStore;
        } else {
            outcome = errorCauseKind;
        }
        // Allowed returns the row's header channel, forbidden throws ErrorException, and anything
        // else ends in the not-found error.
        if (Intrinsics.areEqual(outcome, subtitleStore)) {
            return rowSelectionFindEntry.header;
        }
        if (Intrinsics.areEqual(outcome, errorCauseKind)) {
            throw new ErrorException(errorCauseKind);
        }
        throw new IllegalStateException(task.getNotFoundKey().toString());
    }

    public final void uploadCrashReports() {
        // Upload slot layout: filter crash store, sink on/off check, lookup client supplier,
        // source token supplier, index logger.
        Function1 logger = (Function1) this.index;
        ArrayList reports = ((CrashReportStore) this.filter).listCrashFiles();
        if (reports.isEmpty()) {
            return;
        }
        // When the check returns false, every report stays on disk and only the count is logged.
        if (!(Boolean) ((Function0) this.sink).invoke()) {
            logger.invoke("crash_reports off, " + reports.size() + " report(s) kept");
            return;
        }
        // The client and token are fetched once per run, and only when there are reports.
        ApiClient client = (ApiClient) ((Function0) this.lookup).invoke();
        Token endpoint = (Token) ((Function0) this.source).invoke();
        Iterator iterator = reports.iterator();
        int position = 0;
        while (iterator.hasNext()) {
            int nextPosition = position + 1;
            File file = (File) iterator.next();
            Object content;
            // A file that cannot be read as UTF-8 text is skipped without logging and stays on
            // disk.
            try {
                content = FilesKt.readText(file, Charsets.UTF_8);
            } catch (Throwable e) {
                content = ResultKt.createFailure(e);
            }
            if (content instanceof kotlin.Result.Failure) {
                content = null;
            }
            String report = (String) content;
            if (report != null) {
                String name = file.getName();
                Iterator lines = StringsKt.lineSequence(report).iterator();
                // The log line names the file and shows the report's first line.
                logger.invoke("sending " + name + " (" + String.valueOf(!lines.hasNext() ? null : lines.next()) + ")");
                client.getClass();
                Result response = client.request("crash", null, new DeviceReportRequest(client, endpoint, report));
                Result outcome;
                // A body that is not a JsonElement becomes response.invalid with status 502, and
                // any other OK body counts as success. An ApiError keeps its code, status and
                // detail.
                if (response instanceof OkResult) {
                    try {
                        JsonElement body = (JsonElement) ((OkResult) response).value;
                        Unit done = Unit.INSTANCE;
                        outcome = new OkResult(done);
                    } catch (RuntimeException e) {
                        outcome = new ApiError("response.invalid", 502, null);
                    }
                } else if (response instanceof ApiError) {
                    ApiError error = (ApiError) response;
                    outcome = new ApiError(error.code, error.status, error.detail);
                } else {
                    // DefaultSettings.INSTANCE is the only other accepted result and means
                    // offline; anything else throws.
                    outcome = DefaultSettings.INSTANCE;
                    if (!response.equals(outcome)) {
                        throw new FormattedException(false);
                    }
                }
                if (outcome instanceof OkResult) {
                    // Only a sent report is deleted; a refused report is logged and kept.
                    file.delete();
                    logger.invoke("sent " + file.getName());
                } else {
                    if (outcome instanceof DefaultSettings) {
                        // Offline ends the run. reports.size() - position counts the current file
                        // and all later ones; for example, failing on the second of five files
                        // logs 4 kept.
                        logger.invoke("offline, " + (reports.size() - position) + " report(s) kept for next launch");
                        return;
                    }
                    if (!(outcome instanceof ApiError)) {
                        throw new FormattedException(false);
                    }
                    String refusedName = file.getName();
                    ApiError error = (ApiError) outcome;
                    String code = error.code;
                    int status = error.status;
                    logger.invoke("server refused " + refusedName + ": " + code + " (" + status + "), kept");
                }
            }
            position = nextPosition;
        }
    }

    public final Config withServerAndUser(Config base) {
        String serverId = (String) this.filter;
        String userId = (String) this.lookup;
        // The first copy merges serverId and userId into the base options, replacing keys of the
        // same names.
        Config withIds = Config.copy(base, null, null, null, null, null, null, null, null, null, null, null, null, null, null, MapsKt.plus(base.getOptions(), MapsKt.mapOf(new kotlin.Pair("serverId", serverId), new kotlin.Pair("userId", userId))), false, 196607);
        // Extra options from sink are merged last, so they override serverId and userId as well.
        LinkedHashMap options = new LinkedHashMap(MapsKt.plus(withIds.getOptions(), (Map) this.sink));
        String name = (String) this.index;
        // The name changes only when index holds a non-null name, so bit 32 in the constructor
        // keeps the base name.
        return Config.copy(withIds, null, null, name == null ? withIds.getName() : name, null, null, null, null, null, null, null, null, null, null, null, options, false, 196599);
    }

    /** A task's channel as its audience may use it; a channel that cannot be found refuses the call. */
    public final Channel channelFor(TvTask task) {
        // Unlike waitForResult, a missing row and a denied channel both end in the same
        // channel_not_cached error.
        RowSelection row = findEntry(task);
        Channel channel = row != null ? ((ChannelAccessPolicy) this.filter).findChannel(row, (RequestAudience) this.lookup) : null;
        if (channel == null) {
            throw new IllegalStateException("channel_not_cached");
        }
        return channel;
    }
}
