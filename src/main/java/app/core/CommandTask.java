/*
 * Runs one named remote command, with JSON parameters and a caller identity, against a shared
 * CaptionSession and returns the session's snapshot. Each call first refreshes session state and
 * answers state.get, lease.release and client.close directly. Other methods must then name the
 * current session and lease epoch before being dispatched to caption, audio, video, lease or
 * playback-control handling. Rejections are thrown as IllegalStateException or
 * IllegalArgumentException whose message is a short code such as stale_timeline or lease_required.
 * The kind-1 form stamps two session fields, then runs a kind-0 copy.
 */
package app.core;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import app.core.JsonElement;
import app.core.JsonObject;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public final class CommandTask implements ResultTask {
    /**
     * 0 runs the command itself; 1, set only by the second constructor, prepares the session and
     * delegates to a new kind-0 task.
     */
    public final int kind;
    public final CaptionSession session;
    /**
     * Passed to session.remainingDelay when playback commands are forwarded; the kind-1 path also
     * stores it as session.targetDelayMs.
     */
    public final long receivedAt;
    /**
     * Caller identity, compared against the lease owner, the pending caption owner and the owners
     * recorded on the audio and video tap entries.
     */
    public final String owner;
    public final String method;
    public final JsonObject params;

    /**
     * Builds a task that runs the command directly. The argument order differs from the kind-1
     * constructor, which takes receivedAt second.
     */
    public CommandTask(CaptionSession session, String owner, String method, JsonObject params, long receivedAt) {
        this.kind = 0;
        this.session = session;
        this.owner = owner;
        this.method = method;
        this.params = params;
        this.receivedAt = receivedAt;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                CaptionSession session = this.session;
                String owner = this.owner;
                String method = this.method;
                JsonObject params = this.params;
                long receivedAt = this.receivedAt;
                // Runs for every method, including the three answered early, so even state.get
                // sees refreshed state and a cleared pending seek.
                session.onStateChanged(session.playback.state);
                session.resetPendingSeek();
                // "state.get", "lease.release" and "client.close" are handled before the session checks.
                int hashCode = method.hashCode();
                // The integer tests only narrow the string. Each branch confirms with equals, and
                // anything that fails those checks falls through to the general validation below.
                if (hashCode != -2087023495) {
                    if (hashCode != 981044339) {
                        if (hashCode == 1787197973 && method.equals("client.close")) {
                            // client.close releases only what this owner holds: its video session,
                            // its audio stream, its lease and its pending captions. Resources held
                            // by other owners are left as they are.
                            SegmentItem activeSession = session.videoTap.getActiveSession();
                            if (Intrinsics.areEqual(activeSession != null ? activeSession.owner : null, owner)) {
                                VideoSessionManager videoTap = session.videoTap;
                                videoTap.state = "client_closed";
                                videoTap.activeSession = null;
                            }
                            AudioTapStream validEntry = session.audioTap.getValidEntry();
                            if (Intrinsics.areEqual(validEntry != null ? validEntry.owner : null, owner)) {
                                session.audioTap.setStateReason("stopped");
                                session.stopPulse();
                            }
                            if (Intrinsics.areEqual(session.leaseOwner, owner)) {
                                // The lease ends when its expiry is zeroed and its owner cleared
                                // together.
                                session.lease.expiresAt = 0L;
                                session.leaseOwner = null;
                            }
                            if (Intrinsics.areEqual(session.pendingId, owner)) {
                                session.resetState();
                            }
                            return session.snapshot();
                        }
                    } else if (method.equals("lease.release")) {
                        // Only another owner's active lease blocks the release. A non-owner may
                        // still clear a lease that has already lapsed, and the owner can always
                        // release.
                        if (!Intrinsics.areEqual(session.leaseOwner, owner) && session.lease.isActive()) {
                            throw new IllegalStateException("lease_busy");
                        }
                        session.lease.expiresAt = 0L;
                        session.leaseOwner = null;
                        return session.snapshot();
                    }
                } else if (method.equals("state.get")) {
                    return session.snapshot();
                }
                Set allowedCommands = PlaybackCommands.ALLOWED_COMMANDS;
                boolean hasSessionId = params.members.containsKey("sessionId");
                boolean hasEpoch = params.members.containsKey("epoch");
                ValidationMode mode;
                // Methods outside ALLOWED_COMMANDS are always checked strictly. For allowed ones,
                // sessionId and epoch must come together: both present means strict, both absent
                // means implicit, and one without the other (for example sessionId alone) fails
                // with stale_timeline.
                if (!allowedCommands.contains(method)) {
                    mode = ValidationMode.STRICT;
                } else {
                    if (hasSessionId != hasEpoch) {
                        throw new IllegalStateException("stale_timeline");
                    }
                    mode = hasSessionId ? ValidationMode.STRICT : ValidationMode.IMPLICIT;
                }
                boolean implicit = mode == ValidationMode.IMPLICIT;
                if (!implicit) {
                    // In strict mode a missing sessionId compares as null and a missing epoch
                    // throws. Both must therefore be present and match the session id and the
                    // lease's current epoch.
                    JsonElement sessionIdElement = params.get("sessionId");
                    if (!Intrinsics.areEqual(sessionIdElement != null ? sessionIdElement.getAsString() : null, session.sessionId)) {
                        throw new IllegalStateException("stale_timeline");
                    }
                    JsonElement epochElement = params.get("epoch");
                    if (epochElement == null || epochElement.getAsLong() != session.lease.epoch) {
                        throw new IllegalStateException("stale_timeline");
                    }
                }
                // A method not listed here fails with unsupported_method once it has passed
                // validation, and no snapshot is returned.
                switch (method) {
                    case "audio.captions":
                    case "captions.put": {
                        TrackType captionsType = TrackType.CAPTIONS;
                        ActionDispatcher2 captionsSink = session.commandSink;
                        // The caption medium request is sent before the busy and player checks, so
                        // it goes out even when the command is then rejected.
                        captionsSink.convert(new MediumRequest(captionsType));
                        if (!session.canAccept(owner)) {
                            throw new IllegalStateException("captions_busy");
                        }
                        if (!session.playbackState.playerPresent) {
                            throw new IllegalStateException("no_player");
                        }
                        ValueList cues = params.getAsJsonArray("cues");
                        long offset;
                        // audio.captions cues are timed against the running audio stream, so no
                        // offset is applied, but taskId must equal the stream id of the current
                        // valid audio entry. captions.put cues are shifted by the period offset:
                        // startMs 12000 with periodOffsetMs 5000 becomes 7000.
                        if (method.equals("audio.captions")) {
                            ActionDispatcher2 audioSink = session.commandSink;
                            TrackType audioType = TrackType.AUDIO;
                            audioSink.convert(new MediumRequest(audioType));
                            AudioTapStream audioEntry = session.audioTap.getValidEntry();
                            String streamId = audioEntry != null ? audioEntry.streamId : null;
                            JsonElement taskElement = params.get("taskId");
                            if (!Intrinsics.areEqual(streamId, taskElement != null ? taskElement.getAsString() : null)) {
                                throw new IllegalStateException("audio_task_expired");
                            }
                            offset = 0L;
                        } else {
                            offset = session.playbackState.periodOffsetMs;
                        }
                        ArrayList cueList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(cues, 10));
                        ArrayList items = cues.items;
                        int itemCount = items.size();
                        int itemIndex = 0;
                        while (itemIndex < itemCount) {
                            Object item = items.get(itemIndex);
                            itemIndex++;
                            JsonObject cueObject = ((JsonElement) item).getAsJsonObject();
                            String id = CommonUtils.parseJsonField("id", "getAsString(...)", cueObject);
                            long start = cueObject.get("startMs").getAsLong() - offset;
                            long end = cueObject.get("endMs").getAsLong() - offset;
                            String text = CommonUtils.parseJsonField("text", "getAsString(...)", cueObject);
                            cueList.add(new GeneratedText(start, end, id, text));
                        }
                        LruCache4 captionStore = session.textCache;
                        // now is the current playback position. It anchors both the cue window
                        // check and the pruning of expired cues below.
                        long now = session.positionOf(session.currentState());
                        LinkedHashMap entries = captionStore.entries;
                        IntRange range = GeneratedText.COUNT_RANGE;
                        int minCount = range.getFirst();
                        int maxCount = range.getLast();
                        int batchSize = cueList.size();
                        // The batch size must lie within COUNT_RANGE, both ends inclusive, and is
                        // checked before any single cue is examined.
                        if (minCount > batchSize || batchSize > maxCount) {
                            throw new IllegalArgumentException("caption_batch");
                        }
                        // Every cue needs an id of 1..80 chars, text of 1..1200 chars, a span of at most 30 s
                        // and must overlap the window from now to two minutes ahead.
                        int cueCount = cueList.size();
                        int cueIndex = 0;
                        // Each failure throws at once with a code for the first rule broken:
                        // caption_size for id or text length, and caption_time for a negative
                        // start, a non-positive span or a span over 30000 ms. Then come
                        // caption_window and caption_text. With now 50000, a cue starting at
                        // 170001 or ending at 49999 is outside the window, while one ending
                        // exactly at 50000 passes.
                        while (cueIndex < cueCount) {
                            GeneratedText cue = (GeneratedText) cueList.get(cueIndex);
                            cueIndex++;
                            String cueId = cue.id;
                            String cueText = cue.text;
                            int idLength = cueId.length();
                            if (1 <= idLength && idLength < 81) {
                                int textLength = cueText.length();
                                if (1 <= textLength && textLength < 1201) {
                                    long cueStart = cue.start;
                                    if (cueStart >= 0L) {
                                        long cueEnd = cue.end;
                                        if (cueEnd > cueStart && cueEnd - cueStart <= 30000L) {
                                            if (cueStart > 120000 + now || cueEnd < now) {
                                                throw new IllegalArgumentException("caption_window");
                                            }
                                            for (int charIndex = 0; charIndex < cueText.length(); charIndex++) {
                                                char ch = cueText.charAt(charIndex);
                                                // Characters below space are rejected except newline
                                                // and tab, so a carriage return fails with
                                                // caption_text.
                                                if (ch < 32 && ch != '\n' && ch != '\t') {
                                                    throw new IllegalArgumentException("caption_text");
                                                }
                                            }
                                            continue;
                                        }
                                    }
                                    throw new IllegalArgumentException("caption_time");
                                }
                            }
                            throw new IllegalArgumentException("caption_size");
                        }
                        // Validation is complete before this point, so a rejected batch leaves the
                        // store untouched. Here, stored cues whose end is at or before now are
                        // dropped, and insertion order is kept.
                        AbstractMap liveCues = new LinkedHashMap<>();
                        for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
                            if (((GeneratedText) entry.getValue()).end > now) {
                                liveCues.put(entry.getKey(), entry.getValue());
                            }
                        }
                        Map merged = MapsKt.toMutableMap(liveCues);
                        int mergeCount = cueList.size();
                        int mergeIndex = 0;
                        // New cues are keyed by id, so a cue reusing a stored id replaces it.
                        // Within one batch, the later of two equal ids wins.
                        while (mergeIndex < mergeCount) {
                            GeneratedText cue = (GeneratedText) cueList.get(mergeIndex);
                            mergeIndex++;
                            merged.put(cue.id, cue);
                        }
                        // The limit applies after pruning and merging. On failure the store still
                        // holds its old contents, because it is rewritten only below.
                        if (merged.size() > 128) {
                            throw new IllegalArgumentException("caption_capacity");
                        }
                        // The existing map is refilled in place rather than replaced, so anything
                        // holding captionStore.entries sees the new set.
                        entries.clear();
                        entries.putAll(merged);
                        session.pendingPosition = (Long) session.clock.call();
                        // The summary is all cue texts of this batch joined by single spaces, cut
                        // to the first 160 characters.
                        session.pendingSession = StringsKt.take(CollectionsKt.joinToString(cueList, " ", "", "", -1, "...", (Converter) cue -> ((GeneratedText) cue).text), 160);
                        session.pendingId = owner;
                        // The pending claim lasts ten seconds of clock time, and the timer
                        // scheduled below calls resetPendingSeek after the same interval.
                        session.pendingUntil = ((Number) session.clock.call()).longValue() + 10000L;
                        // The previous timer is cancelled without interrupting it, so each
                        // accepted batch restarts the ten-second countdown instead of stacking
                        // timers.
                        Future future = session.resetTask;
                        if (future != null) {
                            future.cancel(false);
                        }
                        session.resetTask = session.scheduler.schedule(new DispatchRunnable4(session, () -> {
                            session.resetPendingSeek();
                            return Unit.INSTANCE;
                        }), 10000L, TimeUnit.MILLISECONDS);
                        ScreenController overlay = session.screen;
                        LruCache4 store = session.textCache;
                        Collection values = store.entries.values();
                        // The overlay receives a list of every stored cue, old and new, not only
                        // this batch.
                        List storedCues = CollectionsKt.toList(values);
                        TimeIntervals cueBatch = new TimeIntervals(storedCues);
                        ResetCommand overlayUpdate = new ResetCommand(cueBatch);
                        overlay.dispatcher.runOrPost(new StateUpdate(overlay, overlayUpdate, 1));
                        session.wasSent = true;
                        break;
                    }
                    case "audio.configure":
                    case "audio.start":
                    case "audio.stop": {
                        // audio.stop skips the audio medium request, and all three methods refresh
                        // the lease before acting.
                        if (!method.equals("audio.stop")) {
                            ActionDispatcher2 audioCommands = session.commandSink;
                            TrackType audioType = TrackType.AUDIO;
                            audioCommands.convert(new MediumRequest(audioType));
                        }
                        session.lease.refresh();
                        switch (method) {
                            case "audio.start": {
                                PlaybackStateTracker audioTap = session.audioTap;
                                String sessionId = session.sessionId;
                                long epoch = session.lease.epoch;
                                long positionBase = session.playbackState.tracks.revision;
                                // targetDelayMs must lie within DELAY_RANGE, both ends inclusive.
                                // It is checked before PCM support and before the single-stream
                                // rule, which rejects a start while another valid entry exists.
                                long targetDelay = params.get("targetDelayMs").getAsLong();
                                LongRange2 delayRange = ParamTypes.DELAY_RANGE;
                                long minDelay = delayRange.first;
                                if (targetDelay > delayRange.last || minDelay > targetDelay) {
                                    throw new IllegalArgumentException("Failed requirement.");
                                }
                                if (!audioTap.isPcmSupported()) {
                                    throw new IllegalStateException("pcm_unavailable");
                                }
                                if (audioTap.getValidEntry() != null) {
                                    throw new IllegalStateException("audio_busy");
                                }
                                // The new stream gets a fresh UUID string as its id. Later
                                // audio.configure and audio.captions calls must quote that id as
                                // taskId.
                                AudioTapStream streamSession = new AudioTapStream(CoreUtils.newUuidString("toString(...)"), owner, sessionId, epoch, positionBase, targetDelay, ((Number) audioTap.clock.call()).longValue());
                                audioTap.state = "active";
                                audioTap.entry = streamSession;
                                session.startPulse(false);
                                break;
                            }
                            case "audio.configure": {
                                // The stream must still be valid and its id must equal taskId;
                                // otherwise, including when there is no current entry, the command
                                // fails with audio_task_expired. On success only the stored delay
                                // changes.
                                AudioTapStream validEntry = session.audioTap.getValidEntry();
                                if (validEntry != null) {
                                    if (!validEntry.streamId.equals(params.get("taskId").getAsString())) {
                                        validEntry = null;
                                    }
                                    if (validEntry != null) {
                                        long targetDelay = params.get("targetDelayMs").getAsLong();
                                        LongRange2 delayRange = ParamTypes.DELAY_RANGE;
                                        if (targetDelay > delayRange.last || delayRange.first > targetDelay) {
                                            throw new IllegalArgumentException("Failed requirement.");
                                        }
                                        validEntry.position = targetDelay;
                                        session.startPulse(true);
                                        break;
                                    }
                                }
                                throw new IllegalStateException("audio_task_expired");
                            }
                            // audio.stop records the reason stopped and stops the pulse; it takes
                            // no taskId.
                            default:
                                session.audioTap.setStateReason("stopped");
                                session.stopPulse();
                                break;
                        }
                        break;
                    }
                    case "application.control":
                    case "playback.pause":
                    case "playback.play":
                    case "playback.seek":
                    case "tracks.select": {
                        // In implicit mode the caller first takes the lease itself; in strict mode
                        // it must already hold it. Either way, the owner and activity checks below
                        // decide.
                        if (implicit) {
                            session.acquireLease(owner);
                        }
                        ActionDispatcher2 leaseSink = session.commandSink;
                        // The lease request is sent and the lease refreshed before ownership is
                        // checked.
                        leaseSink.convert(new LeaseRequest("agent_control"));
                        session.lease.refresh();
                        if (!Intrinsics.areEqual(session.leaseOwner, owner)) {
                            throw new IllegalStateException("lease_required");
                        }
                        LeaseState lease = session.lease;
                        long epoch = lease.epoch;
                        if (epoch != epoch) {
                            throw new IllegalStateException("stale_timeline");
                        }
                        if (!lease.isActive()) {
                            throw new IllegalStateException("lease_required");
                        }
                        // At most five commands per wall-clock second.
                        long second = ((Number) lease.clock.call()).longValue() / 1000;
                        if (lease.rateWindow != second) {
                            lease.rateWindow = second;
                            lease.rateCount = 0;
                        }
                        // The count is incremented before the limit test, so rejected calls also
                        // use up the second. With the clock at 12300 ms, calls one to five in
                        // second 12 pass and the sixth fails until the clock reaches 13000.
                        if (++lease.rateCount > 5) {
                            throw new IllegalStateException("rate_limited");
                        }
                        if (method.equals("tracks.select")) {
                            // The requested group is looked up by index. A subtitle group needs
                            // subtitlesAllowed or the call fails with permission_denied, while an
                            // index that matches no group passes this check.
                            int group = params.get("group").getAsInt();
                            Iterator iterator = session.playbackState.tracks.groups.iterator();
                            Object candidate;
                            while (true) {
                                if (!iterator.hasNext()) {
                                    candidate = null;
                                    break;
                                }
                                candidate = iterator.next();
                                if (((TrackGroup2) candidate).index == group) {
                                    break;
                                }
                            }
                            TrackGroup2 trackGroup = (TrackGroup2) candidate;
                            if ((trackGroup != null ? trackGroup.type : null) != SelectableTrackType.SUBTITLE || session.playbackState.tracks.subtitlesAllowed) {
                                // Without trackRevision the call fails with stale_tracks. The
                                // revision, group and track go to the playback coordinator
                                // together with the time left since receivedAt.
                                JsonElement revisionElement = params.get("trackRevision");
                                if (revisionElement == null) {
                                    throw new IllegalStateException("stale_tracks");
                                }
                                long revision = revisionElement.getAsLong();
                                PlaybackCoordinator playbackCoordinator = session.playback;
                                int track = params.get("track").getAsInt();
                                PlaybackCoordinator.startCommand(playbackCoordinator, new SelectTrackEvent(revision, group, track), RequestAudience.REMOTE, null, null, session.remainingDelay(receivedAt), 12);
                            } else {
                                throw new IllegalStateException("permission_denied");
                            }
                        } else {
                            // Other control methods are forwarded unchanged to the event sink,
                            // together with the remaining delay.
                            session.eventSink.invoke(method, params, Long.valueOf(session.remainingDelay(receivedAt)));
                        }
                        // The session is given the current playback state again before the
                        // snapshot is taken.
                        session.onStateChanged(session.playback.state);
                        break;
                    }
                    case "video.capture":
                    case "video.configure":
                    case "video.start":
                    case "video.stop": {
                        // video.stop skips the video medium request.
                        if (!method.equals("video.stop")) {
                            ActionDispatcher2 videoSink = session.commandSink;
                            TrackType videoType = TrackType.VIDEO;
                            videoSink.convert(new MediumRequest(videoType));
                        }
                        switch (method) {
                            case "video.configure": {
                                JsonElement taskElement = params.get("taskId");
                                String taskId;
                                // taskId is required and must equal the active session's task id.
                                // intervalMs and maxWidth change only when present, and a mismatch
                                // or an absent session fails with video_task_expired.
                                if (taskElement == null || (taskId = taskElement.getAsString()) == null) {
                                    throw new IllegalStateException("video_task_expired");
                                }
                                SegmentItem activeSession = session.videoTap.getActiveSession();
                                if (activeSession != null) {
                                    if (!activeSession.taskId.equals(taskId)) {
                                        activeSession = null;
                                    }
                                    if (activeSession != null) {
                                        JsonElement intervalElement = params.get("intervalMs");
                                        if (intervalElement != null) {
                                            activeSession.intervalMs = intervalElement.getAsLong();
                                        }
                                        JsonElement maxWidthElement = params.get("maxWidth");
                                        if (maxWidthElement != null) {
                                            activeSession.maxWidth = maxWidthElement.getAsInt();
                                        }
                                        break;
                                    }
                                }
                                throw new IllegalStateException("video_task_expired");
                            }
                            // capture and start differ only in interval and last flag. Capture
                            // uses the lower bound of INTERVAL_RANGE and passes true; start uses
                            // intervalMs or 1000 ms and passes false. Both default maxWidth to 640
                            // and then start the pump.
                            case "video.capture": {
                                VideoSessionManager videoTap = session.videoTap;
                                String sessionId = session.sessionId;
                                long epoch = session.lease.epoch;
                                long positionBase = session.playbackState.tracks.revision;
                                long interval = ParamTypes.INTERVAL_RANGE.first;
                                JsonElement maxWidthElement = params.get("maxWidth");
                                videoTap.startSession(sessionId, epoch, positionBase, interval, maxWidthElement != null ? maxWidthElement.getAsInt() : 640, owner, true);
                                session.startPump();
                                break;
                            }
                            case "video.start": {
                                VideoSessionManager videoTap = session.videoTap;
                                String sessionId = session.sessionId;
                                long epoch = session.lease.epoch;
                                long positionBase = session.playbackState.tracks.revision;
                                JsonElement intervalElement = params.get("intervalMs");
                                long interval = intervalElement != null ? intervalElement.getAsLong() : 1000L;
                                JsonElement maxWidthElement = params.get("maxWidth");
                                videoTap.startSession(sessionId, epoch, positionBase, interval, maxWidthElement != null ? maxWidthElement.getAsInt() : 640, owner, false);
                                session.startPump();
                                break;
                            }
                            // video.stop marks the tap stopped and drops the active session.
                            default: {
                                VideoSessionManager videoTap = session.videoTap;
                                videoTap.state = "stopped";
                                videoTap.activeSession = null;
                                break;
                            }
                        }
                        break;
                    }
                    case "lease.acquire":
                        session.acquireLease(owner);
                        break;
                    case "captions.clear":
                        // captions.clear applies the same ownership rule as captions.put before
                        // resetting the pending state.
                        if (!session.canAccept(owner)) {
                            throw new IllegalStateException("captions_busy");
                        }
                        session.resetState();
                        break;
                    default:
                        throw new IllegalStateException("unsupported_method");
                }
                // Each successful branch returns a snapshot taken after its changes.
                return session.snapshot();
            }
            // targetDelayMs and refreshPending are set before the delegated task runs, so any of
            // its calls that read them see the new values. The result is cast to JsonObject.
            default: {
                CaptionSession session = this.session;
                long receivedAt = this.receivedAt;
                String owner = this.owner;
                String method = this.method;
                JsonObject params = this.params;
                CommandTask task = new CommandTask(session, owner, method, params, receivedAt);
                session.targetDelayMs = receivedAt;
                session.refreshPending = false;
                return (JsonObject) task.call();
            }
        }
    }

    /**
     * Builds the wrapping form: call then returns what a kind-0 task with the same arguments
     * returns.
     */
    public CommandTask(CaptionSession session, long receivedAt, String owner, String method, JsonObject params) {
        this.kind = 1;
        this.session = session;
        this.receivedAt = receivedAt;
        this.owner = owner;
        this.method = method;
        this.params = params;
    }
}
