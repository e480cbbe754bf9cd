/*
 * Routes three-argument calls to one of several behaviours, chosen by an integer kind and applied
 * to a target object given at construction. Kind 0 turns a remote command name and JSON arguments
 * into player, audio, catalogue or settings actions on a controller's player session. Kind 4
 * builds one catalogue page whose items are paired with watch progress. Kind 5 checks a billing
 * owner before queuing an entitlement request. Any other kind treats the target as an SMB file and
 * starts an asynchronous write. The write method reaches that file branch by passing its data,
 * offset and length through invoke, so it fits only instances whose kind is not 0, 4 or 5.
 */
package app.core;

import android.media.AudioManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.text.Typography;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * One class serves both as a three-argument function and as a write channel. The kind fixed at
 * construction decides which branch of invoke every call takes, and nothing in the class changes
 * it afterward.
 */
public final class CommandHandler implements Function3, WriteChannel {
    /**
     * Selects the branch in invoke. The values 0, 4 and 5 have their own cases, and every other
     * value falls through to the file write.
     */
    public final int kind;
    /**
     * Object the chosen branch acts on. Invoke casts it to the type that branch expects, so a kind
     * paired with the wrong target fails with a class cast error on the first call.
     */
    public final Object target;

    public CommandHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * The meaning of p1, p2 and p3 depends on kind: method name, JSON arguments and timeout for 0;
     * item type and two integers for 4; expected owner, token and completion callback for 5;
     * bytes, offset and length otherwise. Branch 4 returns a pair, the default returns whatever
     * the file write returns, and the others return Unit or throw.
     */
    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (kind) {
            case 0: {
                AgentController controller = (AgentController) target;
                String commandMethod = (String) p1;
                JsonObject args = (JsonObject) p2;
                // The timeout arrives boxed and is unboxed here, so a null third argument fails
                // before any command work starts. The same value is passed on to every send and
                // dispatch below.
                long timeoutMs = (Long) p3;
                Intrinsics.checkNotNullParameter(commandMethod, "method");
                Intrinsics.checkNotNullParameter(args, "args");
                PlayerSession session = (PlayerSession) controller.deferredSecondary.getValue();
                // The application.control envelope carries the real command name in action and its
                // arguments in parameters. Every other name is taken as is, minus a leading
                // playback. prefix, so playback.seek and seek reach the same case below.
                boolean equals = commandMethod.equals("application.control");
                if (equals) {
                    commandMethod = args.get("action").getAsString();
                } else {
                    commandMethod = StringsKt.removePrefix(commandMethod, "playback.");
                }
                if (equals) {
                    // Replacing args only for the envelope means the switch below reads fields
                    // from the command's own argument object whichever form the request arrived
                    // in.
                    args = args.getAsJsonObject("parameters");
                }
                // 指令参数校验
                if (equals) {
                    Commands commands = Commands.INSTANCE;
                    Intrinsics.checkNotNull(commandMethod);
                    // Only envelope commands are looked up and checked against a schema here.
                    // Names arriving bare or with the playback. prefix skip this validation and
                    // rely on the field reads inside each case. A name with no schema is rejected
                    // as unsupported_method before validation.
                    ToolSchema schema = (ToolSchema) Commands.commandsByName.get(commandMethod);
                    if (schema == null) {
                        throw new IllegalStateException("unsupported_method");
                    }
                    Intrinsics.checkNotNull(args);
                    // Validation runs against the parameters object, labelled parameters, before
                    // any action is taken. A schema failure therefore leaves the player untouched.
                    ArgumentValidator.validate(schema, args, "parameters");
                }

                // Reserved names bypass the switch. They are parsed into a phase, wrapped in a
                // CommandEvent and dispatched, so a name in this set never reaches a matching case
                // below even if one exists.
                if (Phase.RESERVED_METHODS.contains(commandMethod)) {
                    Intrinsics.checkNotNull(commandMethod);
                    Intrinsics.checkNotNull(args);
                    Phase phase = AppUtils.parseEventMethod(commandMethod, args);
                    CommandEvent event = new CommandEvent(phase);
                    session.dispatcher.dispatch(event, timeoutMs);
                    return Unit.INSTANCE;
                }

                // Each case either sends a command object to the session with the timeout or
                // dispatches an event through its dispatcher. A name with no case falls to
                // default, and a null name falls to the throw after the switch; both end in
                // unsupported_method.
                if (commandMethod != null) {

                    switch (commandMethod) {
                        case "live" -> {
                            PlayerSession.send(session, timeoutMs, CommandConstants.LIVE);
                            return Unit.INSTANCE;
                        }
                        case "channel.play" -> {
                            Channel channel;
                            // A handle identifies the channel directly. Without one, the channel
                            // is resolved from sourceId and channelId against the policy that
                            // channel access currently holds.
                            if (args.has("handle")) {
                                MediaHub actions = session.hub;
                                String handle = args.get("handle").getAsString();
                                Intrinsics.checkNotNullExpressionValue(handle, "getAsString(...)");
                                channel = actions.getChannel2(handle);
                            } else {
                                MediaHub actions2 = session.hub;
                                String sourceId = CommonUtils.parseJsonField("sourceId", "getAsString(...)", args);
                                String channelId = CommonUtils.parseJsonField("channelId", "getAsString(...)", args);
                                AppComponent app = actions2.primary;
                                ChannelAccess portal = app.channelAccess();
                                ChannelAccessPolicy entitlements = app.channelAccess().current();
                                RowSelection resolved = portal.resolve(entitlements, sourceId, channelId);
                                channel = resolved.channel;
                            }
                            // TuneState with a null second argument is the same command play
                            // builds below to retune the last live channel.
                            PlayerSession.send(session, timeoutMs, new TuneState(channel, null));
                            return Unit.INSTANCE;
                        }
                        case "channel.step" -> {
                            // The direction integer is passed through unchecked here, unlike
                            // volume.adjust, which limits its direction to the allowed signs.
                            PlayerSession.send(session, timeoutMs, new ChannelStepCommand(args.get("direction").getAsInt()));
                            return Unit.INSTANCE;
                        }
                        case "media.play" -> {
                            MediaHub need = session.hub;
                            String token = args.get("handle").getAsString();
                            Intrinsics.checkNotNullExpressionValue(token, "getAsString(...)");
                            CatalogItem entry = need.resolveHandle(token);
                            boolean truth = args.get("fromStart").getAsBoolean();
                            PlayerSession.send(session, timeoutMs, new MediaPlayCommand(entry, truth, false, null, 12));
                            return Unit.INSTANCE;
                        }
                        case "recording.play" -> {
                            MediaHub need2 = session.hub;
                            String handle = CommonUtils.parseJsonField("id", "getAsString(...)", args);
                            AppComponent app = need2.primary;
                            RecordingProvider portal2 = app.recordings();
                            TvTask recording = portal2.find(handle, RequestAudience.REMOTE);
                            // A blank part falls back to the recording's main part. For example,
                            // part "" with main part p1 plays p1. A null main part fails the
                            // not-null check on the next line.
                            String part = args.get("part").getAsString();
                            if ((part == null || StringsKt.isBlank(part))) {
                                part = recording.mainPart();
                            }
                            Intrinsics.checkNotNull(part);
                            if (!(part == null || StringsKt.isBlank(part))) {
                                // A part other than the main one must appear in the recording's
                                // part list, with a null list counted as empty; otherwise the
                                // command throws recording_not_found. The main part needs no list
                                // check.
                                if (!part.equals(recording.mainPart())) {
                                    List list = recording.parts();
                                    if (list == null) {
                                        list = EmptyList.INSTANCE;
                                    }
                                    if (!list.contains(part)) {
                                        throw new IllegalStateException("recording_not_found");
                                    }
                                }
                                // The play command receives a copy built with the chosen part
                                // rather than the fetched recording itself.
                                TvTask copied = TvTask.copy(recording, null, null, 0L, 0L, null, 0L, part, null, null,
                                        null, null,
                                        32511);
                                PlayerSession.send(session, timeoutMs, new RecordingPlayCommand(copied, true, null));
                                return Unit.INSTANCE;
                            }
                            // Reached when the part is still blank after the main-part fallback,
                            // so a recording with no usable part is reported as not found.
                            throw new IllegalStateException("recording_not_found");
                        }
                        case "play" -> {
                            PlayerState playbackState = session.host.state;
                            Marker6 command;
                            // With no player present and capture idle, play restarts the last item
                            // with a command that matches its type. A film replays its catalogue
                            // entry, a recording replays its task, and a live channel is tuned
                            // again. Otherwise, or when there is no last item, play sends
                            // PauseCommand(true), the counterpart of the PauseCommand(false) that
                            // pause sends.
                            if (!playbackState.playerPresent && playbackState.capture == ChannelPlaybackMode.IDLE) {
                                ChannelState last = playbackState.playingItem;
                                if (last instanceof Film) {
                                    CatalogItem media = ((Film) last).entry;
                                    command = new MediaPlayCommand(media, false, false, null, 14);
                                } else if (last instanceof Recording) {
                                    TvTask recording = ((Recording) last).task;
                                    command = new RecordingPlayCommand(recording, true, null);
                                } else if (last instanceof LiveChannelState) {
                                    Channel channel = ((LiveChannelState) last).channel;
                                    command = new TuneState(channel, null);
                                } else {
                                    // A last item of any other type throws rather than falling
                                    // back to the pause command. Adding a new playing-item type
                                    // therefore needs a branch here.
                                    if (last != null) {
                                        throw new FormattedException(false);
                                    }
                                    command = new PauseCommand(true);
                                }
                            } else {
                                command = new PauseCommand(true);
                            }
                            PlayerSession.send(session, timeoutMs, command);
                            return Unit.INSTANCE;
                        }
                        case "pause" -> {
                            PlayerSession.send(session, timeoutMs, new PauseCommand(false));
                            return Unit.INSTANCE;
                        }
                        case "stop" -> {
                            PlayerSession.send(session, timeoutMs, DefaultProvider.instance);
                            return Unit.INSTANCE;
                        }
                        case "seek" -> {
                            long value = args.get("positionMs").getAsLong();
                            PlayerState fPlayerAction = session.host.state;
                            // The duration bound applies only when a player is present and
                            // seekable; otherwise the position is sent unchecked. With a duration
                            // of 60000 ms, positionMs 60000 passes and 60001 throws. A null
                            // duration rejects every seek while the check applies.
                            if (!fPlayerAction.playerPresent || !fPlayerAction.seekable) {
                                fPlayerAction = null;
                            }
                            if (fPlayerAction != null) {
                                Number number = fPlayerAction.durationMs;
                                if (number == null || value > number.longValue()) {
                                    throw new IllegalArgumentException("Failed requirement.");
                                }
                            }
                            PlayerSession.send(session, timeoutMs, new SeekToPosition(value));
                            return Unit.INSTANCE;
                        }
                        case "skip" -> {
                            // deltaMs is a relative offset and gets no bounds check here. Its sign
                            // is passed through to the session unchanged.
                            long positionMs = args.get("deltaMs").getAsLong();
                            PlayerSession.send(session, timeoutMs, new SeekPosition(positionMs));
                            return Unit.INSTANCE;
                        }
                        case "mute" -> {
                            AudioService service = session.audio;
                            // Flag 0 shows no volume UI.
                            boolean result = args.get("muted").getAsBoolean();
                            service.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, result ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
                            return Unit.INSTANCE;
                        }
                        case "volume" -> {
                            AudioService service2 = session.audio;
                            int result = args.get("percent").getAsInt();
                            AudioManager audioManager = service2.audioManager;
                            IntRange range = ParsingConstants.PERCENT_RANGE;
                            int min = range.getFirst();
                            // An out-of-range percent is rejected before the fixed-volume check,
                            // so it reports a failed requirement even on a device with fixed
                            // volume.
                            if (result > range.getLast() || min > result) {
                                throw new IllegalArgumentException("Failed requirement.");
                            }
                            if (audioManager.isVolumeFixed()) {
                                throw new IllegalStateException("volume_fixed");
                            }
                            // The stream index is scaled from the percent and truncated toward
                            // zero. With a maximum of 15, percent 50 gives 750 / 100.0 = 7.5,
                            // which is set as 7. Percent 100 gives the maximum itself. Flag 0
                            // again shows no volume UI.
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * result / 100.0F), 0);
                            return Unit.INSTANCE;
                        }
                        case "volume.adjust" -> {
                            AudioService service3 = session.audio;
                            int delta = args.get("direction").getAsInt();
                            AudioService systemAudio = service3;
                            // direction must be one of the allowed signs. An accepted positive
                            // value raises the music stream one step, and any other accepted value
                            // lowers it one step.
                            if (!ParsingConstants.SIGNS.contains(delta)) {
                                throw new IllegalArgumentException("Failed requirement.");
                            }
                            systemAudio.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, delta > 0 ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, 0);
                            return Unit.INSTANCE;
                        }
                        case "speed" -> {
                            float value = args.get("value").getAsFloat();
                            SpeedEvent event = new SpeedEvent(value);
                            session.dispatcher.dispatch(event, timeoutMs);
                            return Unit.INSTANCE;
                        }
                        case "aspect" -> {
                            MediaHub actions3 = session.hub;
                            int mode = args.get("mode").getAsInt();
                            AppComponent app = actions3.primary;
                            Integer valueOf = mode;
                            // The aspect mode is not range-checked here. It is stored under the
                            // aspect key through the agent settings, using the same timeout.
                            app.agentSettings().collectViewed(new Pair[]{new Pair("aspect", valueOf)}, timeoutMs);
                            return Unit.INSTANCE;
                        }
                        case "fullscreen" -> {
                            boolean flag = args.get("enabled").getAsBoolean();
                            FullscreenEvent fullscreenEvent = new FullscreenEvent(flag);
                            session.dispatcher.dispatch(fullscreenEvent, timeoutMs);
                            return Unit.INSTANCE;
                        }
                        case "pip" -> {
                            // The dispatcher's Boolean result decides the outcome. True returns
                            // normally, and false becomes pip_unavailable.
                            if ((Boolean) session.dispatcher.dispatch(
                                    PictureInPictureMode.INSTANCE, timeoutMs)) {
                                return Unit.INSTANCE;
                            }
                            throw new IllegalStateException("pip_unavailable");
                        }
                        case "subtitle.file" -> {
                            String folderId = CommonUtils.parseJsonField("folderId", "getAsString(...)", args);
                            String path = CommonUtils.parseJsonField("path", "getAsString(...)", args);
                            SubtitleFileEvent subtitleEvent = new SubtitleFileEvent(folderId, path);
                            session.dispatcher.dispatch(subtitleEvent, timeoutMs);
                            return Unit.INSTANCE;
                        }
                        case "tracks.mode" -> {
                            int value = args.get("type").getAsInt();
                            // Only type 1 maps to audio and type 3 to subtitle. Any other number
                            // leaves trackType null and ends in the required-value error.
                            SelectableTrackType trackType = (value == 1) ? SelectableTrackType.AUDIO :
                                    (value == 3) ? SelectableTrackType.SUBTITLE : null;
                            if (trackType != null) {
                                String mode3 = args.get("mode").getAsString();
                                // Only the exact string off turns the track type off. Any other
                                // mode string, including a misspelling, turns it on.
                                TrackMode state2 = Intrinsics.areEqual(mode3, "off") ? OffMode.OFF : OnMode.ON;
                                TracksModeEvent event2 = new TracksModeEvent(trackType, state2);
                                session.dispatcher.dispatch(event2, timeoutMs);
                                return Unit.INSTANCE;
                            }
                            throw new IllegalArgumentException("Required value was null.");
                        }
                        case "browse" -> {
                            String value = CommonUtils.parseJsonField("sourceId", "getAsString(...)", args);
                            String value2 = CommonUtils.parseJsonField("group", "getAsString(...)", args);
                            // All three browse fields are read as strings and passed to the
                            // request without further checks.
                            String value3 = CommonUtils.parseJsonField("filter", "getAsString(...)", args);
                            BrowseRequest browseRequest = new BrowseRequest(value, value2, value3);
                            session.dispatcher.dispatch(browseRequest, timeoutMs);
                            return Unit.INSTANCE;
                        }
                        case "group.select" -> {
                            String groupId = args.get("id").getAsString();
                            MediaHub hub = session.hub;
                            Intrinsics.checkNotNull(groupId);
                            // The id must equal the id of a stored channel group. An empty list or
                            // no match fails with a failed requirement, and the first match
                            // dispatches the selection and returns.
                            List list = hub.primary.channelAccess().groupPreferences.getAll();
                            if (!list.isEmpty()) {
                                Iterator iterator = list.iterator();
                                while (iterator.hasNext()) {
                                    if (Intrinsics.areEqual(((ChannelGroup) iterator.next()).id(), groupId)) {
                                        GroupSelect groupSelect = new GroupSelect(groupId);
                                        session.dispatcher.dispatch(groupSelect, timeoutMs);
                                        return Unit.INSTANCE;
                                    }
                                }
                            }
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        case "channel.favorite" -> {
                            MediaHub mediaHub = session.hub;
                            String handle = CommonUtils.parseJsonField("handle", "getAsString(...)", args);
                            boolean saved = args.get("saved").getAsBoolean();
                            AppComponent app = mediaHub.primary;
                            ChannelAccess portal3 = app.channelAccess();
                            // The handle is resolved through the secondary resolver, then opened
                            // again by source and channel id for the remote audience. The favorite
                            // is keyed by the id of the opened channel.
                            Channel resolved = mediaHub.secondary.resolve(handle);
                            String channelId = app.channelAccess()
                                    .openChannel(resolved.sourceId(), resolved.id(), RequestAudience.REMOTE).id();
                            Intrinsics.checkNotNullParameter(channelId, "channelId");
                            // The favorite change runs through the edits timeout runner. Only a
                            // true result publishes a library change for the favorites keys; a
                            // false one returns normally with no notification.
                            if ((Boolean) portal3.edits.runWithTimeout(timeoutMs, () -> portal3.favorites.setFavorite(channelId, saved))) {
                                ChangeDispatcher changes = portal3.changes;
                                Set scopes = SettingsKeys.FAVORITES_KEYS;
                                changes.dispatch(new bg.orbit.tv.LibraryChange(scopes, null, null, null, null, 30));
                            }
                            return Unit.INSTANCE;
                        }
                        case "sleep" -> {
                            // minutes is passed as is, and zero or negative values are not
                            // rejected here.
                            long minutes = args.get("minutes").getAsLong();
                            SleepEvent sleepEvent = new SleepEvent(minutes);
                            session.dispatcher.dispatch(sleepEvent, timeoutMs);
                            return Unit.INSTANCE;
                        }
                        case "archive.at" -> {
                            // timeMs is forwarded to the archive seek command without a range
                            // check.
                            long positionMs = args.get("timeMs").getAsLong();
                            PlayerSession.send(session, timeoutMs, new ArchiveSeekCommand(positionMs));
                            return Unit.INSTANCE;
                        }
                        case "multiview.grid" -> {
                            PlayerSession.send(session, timeoutMs, ModeCommand.GRID);
                            return Unit.INSTANCE;
                        }
                        case "multiview.open" -> {
                            ValueList read = args.getAsJsonArray("handles");
                            Intrinsics.checkNotNullExpressionValue(read, "getAsJsonArray(...)");
                            // Handles are resolved in array order, so the channel list, and with
                            // it the slot order, follows the order the caller gave.
                            ArrayList readLogLines = new ArrayList(CollectionsKt.collectionSizeOrDefault(read, 10));
                            Iterator iterator = read.iterator();
                            while (iterator.hasNext()) {
                                JsonElement element = (JsonElement) iterator.next();
                                MediaHub hotspot = session.hub;
                                String data = element.getAsString();
                                Intrinsics.checkNotNullExpressionValue(data, "getAsString(...)");
                                Channel resolved2 = hotspot.getChannel2(data);
                                readLogLines.add(resolved2);
                            }
                            ArrayList members = new ArrayList(CollectionsKt.collectionSizeOrDefault(readLogLines, 10));
                            Iterator iterator2 = readLogLines.iterator();
                            while (iterator2.hasNext()) {
                                Channel item = (Channel) iterator2.next();
                                members.add(item.id());
                            }
                            // every slot must show a different channel
                            if (CollectionsKt.distinct(members).size() != readLogLines.size()) {
                                throw new IllegalArgumentException("Failed requirement.");
                            }
                            // The slot count passed is the number of handles, so an empty array
                            // gives zero slots. Three handles resolving to channel ids x, y and x
                            // give 2 distinct ids against 3 and were rejected above.
                            PlayerSession.send(session, timeoutMs, new MultiViewCommand(readLogLines.size(), readLogLines, null));
                            return Unit.INSTANCE;
                        }
                        case "multiview.add" -> {
                            PlayerSession.send(session, timeoutMs, SharedInstanceHolder.INSTANCE);
                            return Unit.INSTANCE;
                        }
                        case "multiview.channel" -> {
                            // Slot indexes in the multiview cases are passed through without a
                            // range check. The session receives them exactly as given.
                            int slot = args.get("slot").getAsInt();
                            MediaHub connectivity = session.hub;
                            String handle = args.get("handle").getAsString();
                            Intrinsics.checkNotNullExpressionValue(handle, "getAsString(...)");
                            Channel channel = connectivity.getChannel2(handle);
                            PlayerSession.send(session, timeoutMs, new ChannelWindow(slot, channel));
                            return Unit.INSTANCE;
                        }
                        case "multiview.media" -> {
                            int offset = args.get("slot").getAsInt();
                            MediaHub focus = session.hub;
                            String handle = args.get("handle").getAsString();
                            Intrinsics.checkNotNullExpressionValue(handle, "getAsString(...)");
                            CatalogItem resolved3 = focus.resolveHandle(handle);
                            PlayerSession.send(session, timeoutMs, new MediaAction(offset, resolved3));
                            return Unit.INSTANCE;
                        }
                        case "multiview.remove" -> {
                            int index = args.get("slot").getAsInt();
                            PlayerSession.send(session, timeoutMs, new RemoveSlot(index));
                            return Unit.INSTANCE;
                        }
                        case "multiview.audio" -> {
                            int index = args.get("slot").getAsInt();
                            PlayerSession.send(session, timeoutMs, new AudioSlot(index));
                            return Unit.INSTANCE;
                        }
                        case "multiview.fullscreen" -> {
                            int index = args.get("slot").getAsInt();
                            PlayerSession.send(session, timeoutMs, new FullscreenSlot(index));
                            return Unit.INSTANCE;
                        }
                        case "multiview.close" -> {
                            PlayerSession.send(session, timeoutMs, ModeCommand.CLOSE);
                            return Unit.INSTANCE;
                        }
                        default -> {
                            throw new IllegalStateException("unsupported_method");
                        }
                    }
                }

                // Reached only when the method name is null, because every non-null name has
                // already returned or thrown inside the switch.
                throw new IllegalStateException("unsupported_method");
            }

            case 4: {
                PersonalListController aController = (PersonalListController) target;
                ItemType itemType = (ItemType) p1;
                int intValue = (Integer) p2;
                int intValue2 = (Integer) p3;
                Intrinsics.checkNotNullParameter(itemType, "kind");
                CatalogueService anotherMediaServiceAdapter = aController.catalogue;
                CatalogPage page = anotherMediaServiceAdapter.fetchPage(itemType, intValue, intValue2, SearchAudienceMode.VIEWER);
                Iterable iterable = page.items();
                // Ids are gathered first, so watch progress costs one fetchMetadata call per page
                // instead of one per item.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                Iterator iterator3 = iterable.iterator();
                while (iterator3.hasNext()) {
                    Object id = ((CatalogItem) iterator3.next()).id();
                    arrayList.add(id);
                }
                // Each item is paired with its entry from the map, and an item with no entry gets
                // null progress. The result pairs this list, kept in page order, with the page's
                // hasMore flag.
                LinkedHashMap map = anotherMediaServiceAdapter.fetchMetadata(arrayList);
                Iterable iterable2 = page.items();
                ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
                Iterator iterator4 = iterable2.iterator();
                while (iterator4.hasNext()) {
                    CatalogItem info = (CatalogItem) iterator4.next();
                    WatchProgress progress = (WatchProgress) map.get(info.id());
                    MediaItem2 mediaItem = new MediaItem2(info, progress);
                    arrayList2.add(mediaItem);
                }
                Boolean more = page.hasMore();
                return new Pair(arrayList2, more);
            }

            case 5: {
                BillingSession awsAuthStateController = (BillingSession) target;
                String expectedUserId = (String) p1;
                String authToken = (String) p2;
                Converter cn = (Converter) p3;
                Intrinsics.checkNotNullParameter(expectedUserId, "expected");
                Intrinsics.checkNotNullParameter(authToken, "token");
                Intrinsics.checkNotNullParameter(cn, "done");
                String attempt = awsAuthStateController.owner();
                // A mismatch between the current owner and the expected one completes the callback
                // at once with false and queues nothing.
                if (!Intrinsics.areEqual(attempt, expectedUserId)) {
                    cn.convert(Boolean.FALSE);
                } else {
                    EntitlementManager fEntitlementManager = awsAuthStateController.premium;
                    Receipt aDownloadEntitlement = new Receipt(authToken);
                    Long lastSync = Long.valueOf(awsAuthStateController.account.version);
                    CallbackAdapter awsStorage2 = new CallbackAdapter(1, cn);
                    // The receipt carries the token, together with the account version as read at
                    // this moment. The task runs on the entitlement manager's lane executor, with
                    // the adapter wrapping the done callback, and invoke returns Unit without
                    // waiting for it.
                    BackgroundTask task7 = new BackgroundTask(8, fEntitlementManager, aDownloadEntitlement, lastSync);
                    fEntitlementManager.lane.execute(new DispatchTask9(4, task7, fEntitlementManager, awsStorage2));
                }
                return Unit.INSTANCE;
            }

            default: {
                // Any other kind writes through the SMB file. p1 is the buffer, p2 the file offset
                // and p3 the length, with 0 as the starting index in the buffer.
                return ((com.hierynomus.smbj.share.File) target).writeAsync((byte[]) p1, (Long) p2, 0, (Integer) p3);
            }
        }
    }

    @Override
    public final Object write(byte[] data, long offset, int length) {
        // Boxes the offset and length and relies on invoke's default branch. On an instance of
        // kind 0, 4 or 5, that kind's casts run instead and fail on the byte array.
        return invoke(data, offset, length);
    }

}
