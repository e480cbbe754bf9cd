package app.core;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * The guide calls of the web panel and the agent (MethodRegistry lists them): one channel's
 * programmes for a time range (guide.get), one channel's day page by page (guide.day.get), and a
 * guide refresh run as a job (guide.refresh) whose state guide.status reads.
 */
public final class GuideMethods {
    /** Refresh jobs by id; a finished job is forgotten five minutes after it was started. */
    public static final ConcurrentHashMap jobs = new ConcurrentHashMap();
    public static final long JOB_KEPT_MS = 300000L;
    public static final int DEFAULT_LIMIT = 50;

    public final ChannelAccess channels;
    public final GuideRepository guide;

    public GuideMethods(ChannelAccess channels, GuideRepository guide) {
        this.channels = channels;
        this.guide = guide;
    }

    /** Runs one guide call; checkActive runs before each step so a caller that gave up stops it. */
    public final Object dispatch(String method, JsonObject args, ResultTask checkActive) {
        checkActive.call();
        switch (method) {
            case "guide.get": {
                Channel channel = channel(args);
                long now = System.currentTimeMillis();
                JsonElement hours = args.get("hours");
                long from = args.has("fromMs") ? args.get("fromMs").getAsLong() : now;
                long to = args.has("toMs") ? args.get("toMs").getAsLong() : from + (hours != null ? hours.getAsLong() : 2L) * 3600000L;
                if (to <= from) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                List programmes = (List) guide.groupProgrammesForChannels(CollectionsKt.listOf(channel), new GuideTimeSpan(from, to), RequestAudience.REMOTE).get(channel.getId());
                return MapsKt.mapOf(new Pair("sourceId", channel.getSourceId()), new Pair("channelId", channel.getId()),
                        new Pair("fromMs", from), new Pair("toMs", to), new Pair("programmes", format(programmes == null ? CollectionsKt.emptyList() : programmes)));
            }
            case "guide.day.get": {
                Channel channel = channel(args);
                ZoneId zone = ZoneId.systemDefault();
                LocalDate date = LocalDate.parse(args.get("date").getAsString());
                GuideResult result = guide.queryGuide(new GuideQuery(new SourceChannelKey(channel.getSourceId(), channel.getId()), date, zone, 0L), RequestAudience.REMOTE);
                List programmes = Schedules.prepare(result.programmes);
                // The cursor is the position of the next programme with the day's size, so a day
                // that changed in between is told apart from a page that goes on.
                String cursor = args.has("cursor") ? args.get("cursor").getAsString() : "";
                int offset = 0;
                if (!cursor.isEmpty()) {
                    String[] parts = cursor.split(":");
                    if (parts.length != 2 || !parts[1].equals(String.valueOf(programmes.size()))) {
                        throw new IllegalStateException("stale_cursor");
                    }
                    offset = Integer.parseInt(parts[0]);
                }
                int limit = args.has("limit") ? args.get("limit").getAsInt() : DEFAULT_LIMIT;
                List page = CollectionsKt.take(CollectionsKt.drop(programmes, offset), limit);
                int next = offset + page.size();
                return MapsKt.mapOf(new Pair("date", date.toString()), new Pair("programmes", format(page)),
                        new Pair("cursor", next < programmes.size() ? next + ":" + programmes.size() : null));
            }
            case "guide.refresh": {
                Channel channel = channel(args);
                long from = args.get("fromMs").getAsLong();
                long to = args.get("toMs").getAsLong();
                if (to <= from) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                PlaybackEnded task = guide.requestGuide(CollectionsKt.listOf(channel), new GuideTimeSpan(from, to), true, RequestAudience.REMOTE, new ValueSupplier2(1));
                long now = System.currentTimeMillis();
                jobs.entrySet().removeIf(entry -> now - ((Long) ((Pair) ((Map.Entry) entry).getValue()).getFirst()) > JOB_KEPT_MS);
                String jobId = UUID.randomUUID().toString();
                jobs.put(jobId, new Pair(now, task));
                return MapsKt.mapOf(new Pair("jobId", jobId), new Pair("state", task.getState().name()));
            }
            case "guide.status": {
                Pair job = (Pair) jobs.get(args.get("jobId").getAsString());
                if (job == null) {
                    throw new IllegalStateException("guide_job_not_found");
                }
                PlaybackEnded task = (PlaybackEnded) job.getSecond();
                Throwable error = task.getError();
                return MapsKt.mapOf(new Pair("state", task.getState().name()), new Pair("error", error != null ? ErrorMessages.getErrorKey(error) : null));
            }
            default:
                throw new IllegalStateException("unsupported_method");
        }
    }

    /** The same call, under the name the agent's dispatcher uses. */
    public final Object handle(String method, JsonObject args, ResultTask checkActive) {
        return dispatch(method, args, checkActive);
    }

    private Channel channel(JsonObject args) {
        Channel channel = channels.library().getDatabase().getChannel(args.get("sourceId").getAsString(), args.get("channelId").getAsString());
        if (channel == null) {
            throw new IllegalStateException("channel_not_cached");
        }
        return channel;
    }

    private static List format(List programmes) {
        ZoneId zone = ZoneId.systemDefault();
        ArrayList maps = new ArrayList(programmes.size());
        for (Object programme : programmes) {
            maps.add(ProgrammeFormat.toProgrammeMap((Programme) programme, zone, 200));
        }
        return maps;
    }
}
