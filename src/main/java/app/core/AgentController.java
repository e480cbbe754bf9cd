/*
 * Gatekeeper and dispatcher for calls made by an agent client. The constructor wires a job holder
 * with two single-thread executors, the installer, lazily built helpers and a CaptionSession,
 * which receives allow as its permission callback. allow checks a command against UI availability,
 * granted settings and whether the screen is awake, and throws IllegalStateException with a short
 * reason code when it is refused; isAllowed turns that into a boolean. handleCall first requires
 * session permission. It answers four method names directly; any other call goes through the
 * session's task queue, and the reply then gets a snapshot of the guide, channel, programme,
 * multiview, view settings, time and volume.
 */
package app.core;

import android.content.Context;
import android.media.AudioManager;

import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AgentController implements AutoCloseable {
    public final Context context;
    public final AppComponent backend;
    public final ResultTask clock;
    public final HandleRegistry handles;
    public final ChannelTaskHolder jobs;
    public final AgentInstaller installer;
    public final MultiTask multiTask;
    public final SynchronizedLazy deferredPrimary;
    /**
     * Created on first use; handleCall reads it as an AudioService.
     */
    public final LazyValue2 audio;
    public final SynchronizedLazy deferredSecondary;
    public final CaptionSession session;
    /** Turns catalogue entries into the agent's payloads, made on first use. */
    public final kotlin.Lazy payloads = kotlin.LazyKt.lazy(this::newPayloads);

    private PayloadBuilder newPayloads() {
        return new PayloadBuilder(handles, backend.getCatalogueService());
    }

    public AgentController(Context context, AppComponent appComponent, BaseComponent eventSource) {
        ElapsedRealtimeReference elapsedRealtime = ElapsedRealtimeReference.ELAPSED_REALTIME;
        ContextualTask task = new ContextualTask(context, 3);
        SynchronizedLazy lazyContext = new SynchronizedLazy(task);
        ValueSupplier2 onMain = MainThreadExecutor.dispatcher;
        ActionRouter router = new ActionRouter(context, appComponent);
        Intrinsics.checkNotNullParameter(appComponent, "backend");
        Intrinsics.checkNotNullParameter(eventSource, "events");
        Intrinsics.checkNotNullParameter(onMain, "onMain");
        this.context = context;
        this.backend = appComponent;
        this.clock = elapsedRealtime;
        this.handles = new HandleRegistry();
        // Callback bound to the event source's completed method, which takes three strings; it
        // becomes the job holder's filter.
        SwitchLambda onCompleted = new SwitchLambda(
            3, eventSource, BaseComponent.class, "completed",
            "completed(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", 0, 0, 0
        );
        TimeUnit sec = TimeUnit.SECONDS;
        // One thread, a keep-alive of 20 seconds and a queue of 4. Once the thread is busy and 4
        // tasks are queued, the next submission is rejected by ThreadPoolExecutor's default
        // handler with RejectedExecutionException.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
            1, 1, 20, sec, new ArrayBlockingQueue(4), new NamedThreadFactory(0)
        );
        // Lets the single core thread exit after 20 idle seconds instead of staying alive.
        executor.allowCoreThreadTimeOut(true);
        // Same shape as the first executor, but with a queue of only 2.
        ThreadPoolExecutor executor2 = new ThreadPoolExecutor(
            1, 1, 20, sec, new ArrayBlockingQueue(2), new NamedThreadFactory(0)
        );
        executor2.allowCoreThreadTimeOut(true);
        CurrentTimeSupplier currentTimeSupplier = CurrentTimeSupplier.CURRENT_TIME;
        ChannelTaskHolder channelTaskHolder = new ChannelTaskHolder();
        channelTaskHolder.filter = onCompleted;
        channelTaskHolder.lookup = executor;
        channelTaskHolder.source = executor2;
        channelTaskHolder.sink = currentTimeSupplier;
        channelTaskHolder.index = new LinkedHashMap();
        this.jobs = channelTaskHolder;
        this.installer = new AgentInstaller(context, appComponent.authorizer(), appComponent.settings());
        this.multiTask = new MultiTask(context, appComponent, this.handles);
        this.deferredPrimary = new SynchronizedLazy(new ControllerLambda(this, 0));
        this.audio = lazyContext;
        this.deferredSecondary = new SynchronizedLazy(new ControllerLambda(this, 1));
        // The session gets allow as a callback, so commands it runs pass the same checks as direct
        // calls.
        this.session = new CaptionSession(
            appComponent.getPlaybackCoordinator(),
            appComponent.screen,
            appComponent.changeDispatcher,
            new ActionDispatcher2(1, this, AgentController.class, "allow", "allow(Lbg/orbit/tv/agent/AgentPermissions$Need;)V", 0, 0, 1),
            new CommandHandler(0, this),
            router,
            this.clock,
            onMain
        );
    }

    /**
     * Returns normally when the command is allowed and otherwise throws. For most kinds the checks
     * run in the order unavailable, disabled, permission_denied, user_priority, so the first
     * failing one names the error. For example, a mutating Control with the agent enabled and
     * agent_control granted still fails with user_priority while the screen is awake. LeaseRequest
     * and MediumRequest skip the UI check, and PriorityMarker checks only the awake state. An
     * unknown command kind throws FormattedException.
     */
    public final void allow(Command command) {
        Set<String> agentFeaturesSet = AgentFeatures.agentFeatures;
        // A UI counts as present when the screen has a state holder.
        boolean hasUi = this.backend.screen.stateHolder != null;
        ActionDispatcher2 lambda = new ActionDispatcher2(
            1, this.backend.settings(), AgentSettings.class, "granted", "granted(Ljava/lang/String;)Z", 0, 0, 0
        );
        boolean isAwake = this.backend.screen.isAwake();
        AgentSettings settings = this.backend.settings();

        Intrinsics.checkNotNullParameter(command, "need");
        // lambda.convert asks the settings whether the named key is granted.
        boolean enabled = ((Boolean) lambda.convert("agent_enabled")).booleanValue();
        if (command.equals(EnabledState.INSTANCE)) {
            if (!enabled) {
                throw new IllegalStateException("disabled");
            }
        } else if (command.equals(SessionKey.INSTANCE)) {
            if (!hasUi) throw new IllegalStateException("unavailable");
            if (!enabled) throw new IllegalStateException("disabled");
        } else if (command instanceof Control) {
            if (!hasUi) {
                throw new IllegalStateException("unavailable");
            }
            if (!enabled) {
                throw new IllegalStateException("disabled");
            }
            if (!((Boolean) lambda.convert("agent_control")).booleanValue()) {
                throw new IllegalStateException("permission_denied");
            }
            if (((Control) command).mutating && isAwake) {
                throw new IllegalStateException("user_priority");
            }
        } else if (command instanceof PermissionOperation) {
            if (!hasUi) {
                throw new IllegalStateException("unavailable");
            }
            Set<String> set2 = AgentFeatures.agentFeatures;
            PermissionOperation op = (PermissionOperation) command;
            // A permission outside the known agent feature set fails with a generic check error
            // rather than permission_denied.
            if (!set2.contains(op.permission)) {
                throw new IllegalStateException("Check failed.");
            }
            if (!enabled || !((Boolean) lambda.convert(op.permission)).booleanValue()) {
                throw new IllegalStateException("permission_denied");
            }
            if (op.mutating && isAwake) {
                throw new IllegalStateException("user_priority");
            }
        } else if (command instanceof LeaseRequest) {
            if (!enabled || !((Boolean) lambda.convert(((LeaseRequest) command).key)).booleanValue()) {
                throw new IllegalStateException("permission_denied");
            }
        } else if (command.equals(PriorityMarker.INSTANCE)) {
            if (isAwake) {
                throw new IllegalStateException("user_priority");
            }
        } else if (command instanceof MediumRequest) {
            // Media requests are judged only by the per-track flags in the audio AI settings; the
            // agent_enabled flag is not consulted.
            ScheduleUtils features = settings.readAudioAiSettings();
            TrackType lock = ((MediumRequest) command).key;
            boolean allowed;
            switch (lock) {
                case AUDIO:
                    allowed = features.audio;
                    break;
                case VIDEO:
                    allowed = features.video;
                    break;
                case CAPTIONS:
                    allowed = features.captions;
                    break;
                default:
                    throw new FormattedException(false);
            }
            if (!allowed) {
                throw new IllegalStateException("permission_denied");
            }
        } else {
            throw new FormattedException(false);
        }
    }

    /** allow, under the name the dispatchers use. */
    public final void enforce(Command need) {
        allow(need);
    }

    /**
     * Any Throwable from allow, not only IllegalStateException, makes this return false.
     */
    public final boolean isAllowed(Command need) {
        Object result;
        try {
            allow(need);
            result = Unit.INSTANCE;
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        return !(result instanceof kotlin.Result.Failure);
    }

    /**
     * The availability check runs first. The token must then equal the authorizer's owner id
     * exactly, or the call fails with revoked.
     */
    public final void checkRevoked(TaskRunner7 isAvailable, String token) {
        if (!((Boolean) isAvailable.call()).booleanValue()) {
            throw new IllegalStateException("unavailable");
        }
        if (!this.backend.authorizer().ownerId().equals(token)) {
            throw new IllegalStateException("revoked");
        }
    }

    @Override
    public final void close() throws Exception {
        // Only the caption session is closed here.
        this.session.close();
    }

    public final JsonElement handleCall(String auth, String method, JsonObject params) {
        JsonObject result;
        long start = ((Number) this.clock.call()).longValue();
        // The deadline is 750 clock units after the start; later waits are measured against it in
        // the clock's own units.
        long deadline = start + 750;

        SessionKey key = SessionKey.INSTANCE;
        // The session check comes before the method switch, so every method, including the listing
        // ones, needs an enabled agent and a UI.
        this.allow(key);

        switch (method) {
            case "operations.list":
                ArrayList<Tool> toolsList = ToolRegistry.tools;
                int page = params.get("page").getAsInt();
                Codec gsonEncoder = new Codec();

                ArrayList<Tool> tools = ToolRegistry.tools;
                // Pages hold 20 tools. For example, page 2 covers offsets 40 to 59; with 55 tools
                // it returns 15 items, and hasMore is false because 60 is not below 55.
                int offset = page * 20;
                Iterable chunks = CollectionsKt.take(CollectionsKt.drop(tools, offset), 20);

                ArrayList items = new ArrayList(CollectionsKt.collectionSizeOrDefault(chunks, 10));
                for (Object next : chunks) {
                    Pair[] pairs = new Pair[4];

                    Tool tool = (Tool) next;

                    String name = tool.name;
                    pairs[0] = new Pair("name", name);

                    String permission = tool.permission;
                    pairs[1] = new Pair("permission", permission);

                    Boolean readOnly = tool.readOnly;
                    pairs[2] = new Pair("readOnly", readOnly);

                    String description = tool.description;
                    pairs[3] = new Pair("description", description);

                    Map m = MapsKt.mapOf(pairs);
                    // The tool's parameter map is added after the four base keys, so a parameter
                    // with the same key replaces the base value.
                    m = MapsKt.plus(m, tool.parameters.asMap());
                    items.add(m);
                }

                Boolean hasMore = ((page + 1) * 20 < tools.size());
                Pair[] pairs1 = new Pair[4];

                pairs1[0] = new Pair("items", items);
                pairs1[1] = new Pair("hasMore", hasMore);
                pairs1[2] = new Pair("page", page);

                ArrayList playbackActions = Commands.commandList;
                pairs1[3] = new Pair("playbackActions", playbackActions);

                Map map = MapsKt.mapOf(pairs1);
                JsonElement tree = gsonEncoder.toJsonTree(map);
                Intrinsics.checkNotNullExpressionValue(tree, "toJsonTree(...)");
                return tree;

            case "settings.get":

                MultiTask loader = this.backend.settings().loadEntries(this.getLanguageTag());
                Codec gsonEncoder2 = new Codec();
                Pair schemaPair = new Pair("schema", loader.source);
                Pair valuesPair = new Pair("values", loader.target);

                AgentSettings settings = this.backend.settings();
                ViewerSettingsStore prefs = settings.prefs;
                // The settings are writable only when the agent_settings preference is set; it
                // defaults to false.
                Boolean val = prefs.prefs.getBoolean("agent_settings", false);

                Pair writablePair = new Pair("writable", val);
                Map settingsMapx = MapsKt.mapOf(schemaPair, valuesPair, writablePair);

                JsonElement settingsTree = gsonEncoder2.toJsonTree(settingsMapx);
                Intrinsics.checkNotNullExpressionValue(settingsTree, "let(...)");
                return settingsTree;

            case "settings.update":
                AgentSettings settings2 = this.backend.settings();
                JsonObject values = params.getAsJsonObject("values");
                Intrinsics.checkNotNullExpressionValue(values, "getAsJsonObject(...)");
                JsonObject base = params.getAsJsonObject("base");
                PermissionTier tier = PermissionTier.AGENT;
                // Remaining time is the deadline minus now, floored at 1. For example, starting at
                // 1000 and reading 1760 gives -10, so 1 is passed.
                long waitMs = deadline - ((Number) this.clock.call()).longValue();
                settings2.sendChanges(
                    values, base, tier, waitMs < 1L ? 1L : waitMs,
                    new ControllerLambda(this, 2)
                );
                // The reply is the value set reloaded after the update, not the values sent in.
                return (JsonObject) this.backend.settings().loadEntries(this.getLanguageTag()).target;

            case "operations.status":
                ChannelTaskHolder jobs = this.jobs;
                JsonElement jobIdJson = params.get("jobId");
                String jobId = jobIdJson.getAsString();
                Intrinsics.checkNotNullExpressionValue(jobId, "getAsString(...)");
                // The job is looked up for this client's auth, not only by its id.
                return jobs.getJobStatus(auth, jobId);
        }

        CaptionSession adapter = this.session;

        Intrinsics.checkNotNullParameter(auth, "client");
        Intrinsics.checkNotNullParameter(params, "args");

        // Any method name not matched above is run by the session as a queued command with the
        // same deadline.
        long delay = adapter.remainingDelay(deadline);
        CommandTask task = new CommandTask(
                adapter,
                deadline,
                auth,
                method,
                params
        );

        // When the session's fallbackClock returns true, the call is refused instead of queued.
        if (!((Boolean) adapter.fallbackClock.call()).booleanValue()) {
            Object thing = adapter.taskQueue.submitAndWait(delay, task);
            result = (JsonObject) thing;
        } else {
            throw new IllegalStateException("an agent's call comes off the main thread");
        }

        // The command's own reply object is extended in place with the status fields below.
        JsonObject main = result;
        Codec gsonEncoder5 = new Codec();
        JsonElement guideBrowser = gsonEncoder5.toJsonTree(this.backend.screen.lastValue);
        main.add("guideBrowser", guideBrowser);


        PlayerState playbackState = this.backend.getPlaybackCoordinator().state;

        Codec gsonEncoder6 = new Codec();
        Channel nativeSource = playbackState.getNativeSource();
        Map channelMapx = null;
        if (nativeSource != null) {
            channelMapx = CommonUtils3.toChannelMap(nativeSource);
        }
        JsonElement channelElement = gsonEncoder6.toJsonTree(channelMapx);
        main.add("channel", channelElement);


        Codec gsonEncoder7 = new Codec();
        Map programmeMap = null;
        ChannelState channelState = playbackState.playingItem;
        LiveChannelState live = channelState instanceof LiveChannelState ? (LiveChannelState) channelState : null;
        // A programme is looked up only when a live channel is playing; otherwise programme is
        // serialized from null.
        if (live != null) {
            ChannelAccess channels1 = this.backend.channels();
            Channel channel = live.channel;
            String sourceId = channel.getSourceId();
            String id2 = live.channel.getId();
            RequestAudience audience = RequestAudience.REMOTE;

            Intrinsics.checkNotNullParameter(sourceId, "sourceId");
            Intrinsics.checkNotNullParameter(id2, "channelId");
            Intrinsics.checkNotNullParameter(audience, "audience");

            LibraryDatabase database = channels1.library.getDatabase();
            // The channel is re-read from the library database, then filtered through the parental
            // policy for remote audiences. If the filter drops it, resolvedChannel stays null and
            // no programme is reported.
            Channel playableChannel = database.getChannel(sourceId, id2);

            ChannelHolder resolvedChannel = null;
            if (playableChannel != null) {
                ChannelSettings settings1 = database.getChannelSetting(playableChannel.getId());
                PinStatus status = channels1.parental.getStatus();

                Iterable iterable2 = CollectionsKt.listOfNotNull(settings1);
                int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
                // The map capacity is never below 16.
                if (capacity < 16) {
                    capacity = 16;
                }

                LinkedHashMap map3 = new LinkedHashMap(capacity);
                for (Object obj : iterable2) {
                    map3.put(((ChannelSettings) obj).getId(), obj);
                }

                ChannelAccessPolicy policy = new ChannelAccessPolicy(map3, status);

                List pairsList = channels1.findPlayablePairs(policy, CollectionsKt.listOf(playableChannel), audience);
                resolvedChannel = (ChannelHolder) CollectionsKt.firstOrNull(pairsList);
            }
            if (resolvedChannel != null) {
                Channel ch = resolvedChannel.channel;
                long now = System.currentTimeMillis();
                Programme currentProgramme;
                try {
                    // An archive programme on the live state is used as it is; only without one is
                    // the guide queried.
                    Programme prog = live.archive;
                    if (prog == null) {
                        GuideRepository remoteTask = this.backend.getGuideRepository();
                        List channelKey = CollectionsKt.listOf(ch);
                        // The guide is asked for a one-millisecond window starting now, and
                        // findCurrent picks the programme covering now from what comes back.
                        GuideTimeSpan span = new GuideTimeSpan(now, now + 1);
                        RequestAudience aud = RequestAudience.REMOTE;
                        Map progMap = remoteTask.groupProgrammesForChannels(channelKey, span, aud);
                        String chId = ch.getId();
                        List resultList = (List) progMap.get(chId);
                        if (resultList == null) {
                            resultList = EmptyList.INSTANCE;
                        }
                        prog = HttpUtils.findCurrent(now, resultList);
                    }
                    currentProgramme = prog;
                } catch (ErrorException e) {
                    currentProgramme = null;
                }
                if (currentProgramme != null) {
                    DateTimeFormatter formatter = ProgrammeFormat.timeFormat;
                    ZoneId zone = ZoneId.systemDefault();
                    Intrinsics.checkNotNullExpressionValue(zone, "systemDefault(...)");
                    programmeMap = ProgrammeFormat.toProgrammeMap(currentProgramme, zone, 200);
                }
            }
        }
        JsonElement programmeElement = gsonEncoder7.toJsonTree(programmeMap);
        main.add("programme", programmeElement);


        Codec gsonEncoder8 = new Codec();
        Map multiview = null;
        MultiViewState multiViewState = playbackState.multiview;
        if (multiViewState != null) {
            Pair[] outerPairs = new Pair[3];
            outerPairs[0] = new Pair("audioSlot", multiViewState.audioSlot);
            Integer fullscreenSlot = multiViewState.fullscreenSlot;
            Integer intVal;
            if (fullscreenSlot != null) {
                intVal = fullscreenSlot.intValue();
            } else {
                // When no slot is fullscreen, -1 is reported.
                intVal = -1;
            }
            outerPairs[1] = new Pair("fullscreenSlot", intVal);

            ArrayList slotsInner = multiViewState.slots;
            ArrayList list1All = new ArrayList(CollectionsKt.collectionSizeOrDefault(slotsInner, 10));
            Iterator slotIterator = slotsInner.iterator();
            // The loop is bounded by size but reads through the iterator, so the slots must not
            // change during it.
            for (int i = 0; i < slotsInner.size(); i++) {
                ViewSlot slot = (ViewSlot) (slotIterator.next());
                Pair[] slotPairs = new Pair[7];
                slotPairs[0] = new Pair("slot", slot.number);
                slotPairs[1] = new Pair("channelId", slot.channelId);
                slotPairs[2] = new Pair("mediaId", slot.mediaId);
                slotPairs[3] = new Pair("sourceId", slot.sourceId);
                slotPairs[4] = new Pair("title", slot.title);
                slotPairs[5] = new Pair("playing", slot.playing);
                slotPairs[6] = new Pair("suspended", slot.suspended);

                Map inner = MapsKt.mapOf(slotPairs);
                list1All.add(inner);
            }
            outerPairs[2] = new Pair("slots", list1All);

            multiview = MapsKt.mapOf(outerPairs);
        }
        JsonElement multiviewElement = gsonEncoder8.toJsonTree(multiview);
        main.add("multiview", multiviewElement);


        ViewSettings viewSettings = this.backend.settings().readViewSettings();
        String subtitleMode = viewSettings.subtitleMode;
        main.addString("subtitleMode", subtitleMode);
        long timeMs = System.currentTimeMillis();
        main.addNumber("nowMs", timeMs);
        ChannelPlaybackMode capture = playbackState.capture;
        // This is true only while capture is not IDLE and playback is paused.
        Boolean timeshiftPaused = capture != ChannelPlaybackMode.IDLE && playbackState.paused;
        main.addBoolean("timeshiftPaused", timeshiftPaused);
        int aspect = viewSettings.aspect;
        main.addNumber("aspect", aspect);


        Codec gsonEncoder9 = new Codec();
        AudioService audio = (AudioService) (this.audio.getValue());
        AudioManager audioManager = audio.audioManager;

        Pair[] volumePairs = new Pair[4];
        // All four volume fields read the music stream, so level, maximum and mute describe the same
        // stream.
        Integer level = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumePairs[0] = new Pair("level", level);

        Integer maximum = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumePairs[1] = new Pair("maximum", maximum);

        Boolean muted = audioManager.isStreamMute(AudioManager.STREAM_MUSIC);
        volumePairs[2] = new Pair("muted", muted);

        Boolean fixed = audioManager.isVolumeFixed();
        volumePairs[3] = new Pair("fixed", fixed);

        Map volumeMap = MapsKt.mapOf(volumePairs);
        JsonElement volumeElement = gsonEncoder9.toJsonTree(volumeMap);
        main.add("volume", volumeElement);

        return main;
    }

    /**
     * Reads app_language from the viewer preferences, defaulting to system, and normalizes it. A
     * normalized value becomes a full language tag. If normalization gives null, the first locale
     * of the current configuration supplies a bare language code, and if that is missing or blank
     * the result is en.
     */
    public final String getLanguageTag() {
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "context");
        String languageTag = "system";

        String setting = context.getSharedPreferences("viewer", Context.MODE_PRIVATE).getString("app_language", languageTag);
        if (setting == null) {
            setting = languageTag;
        }
        String normalized = LanguageCodes.normalizeLanguage(setting);
        Locale selected = normalized != null ? Locale.forLanguageTag(normalized) : null;
        if (selected != null) {
            String tag = selected.toLanguageTag();
            if (tag != null) {
                return tag;
            }
        }
        Locale fromContext = androidx.core.os.ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);
        if (fromContext != null) {
            String language = fromContext.getLanguage();
            if (language != null && !StringsKt.isBlank(language)) {
                return language;
            }
        }
        return "en";
    }
}
