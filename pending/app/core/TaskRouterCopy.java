package app.core;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Media3's decoder ranking and selection, ExoPlayer's listener and session dispatch steps, and media3-session's
 * controller chains, as the app's copy had them merged into TaskRouter. The app plays through the real Media3
 * 1.8.0, so these are kept unchanged and not built.
 */
final class TaskRouterCopy {
    /** The members as they stood in the app's TaskRouter. */
    static final class TaskRouter {

    // 0 ranks a usable codec first, anything else goes last
    @Override
    public int rankDecoder(MediaCodecInfo info) {
        String mime = (String) arg1;
        CodecRequirement requirement = (CodecRequirement) arg2;
        // Throws NullPointerException for a null requirement before any codec check runs.
        requirement.getClass();
        // Integer.MAX_VALUE sorts unusable codecs after every usable one.
        return CodecChecks.isUsableFor(info, mime, requirement) ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public void accept(Object target) {
        switch (type) {
            case 11 -> {
                ControllerConnectionTask task = (ControllerConnectionTask) arg1;
                TrackSelectionSettings settings = (TrackSelectionSettings) arg2;
                ActionTarget player = (ActionTarget) target;
                OverrideTable overrides = settings.overrides;
                // With no overrides the settings go to the player unchanged.
                if (!overrides.isEmpty()) {
                    // swap each override's group for the current group with the same id and track count
                    TrackSelectionSettingsBuilder builder = settings.toBuilder().withoutOverrides();
                    Iterator iterator = overrides.overrideValues().valueIterator();
                    while (iterator.hasNext()) {
                        TrackOverride override = (TrackOverride) iterator.next();
                        TrackGroupInfo group = override.group;
                        TrackGroupInfo current = (TrackGroupInfo) task.currentTracks.groupsById.get(group.id);
                        // A group with the same id but a different track count keeps the old
                        // override, because its track indices were chosen against the old group's
                        // size.
                        if (current != null && override.group.trackCount == current.trackCount) {
                            builder.addOverride(new TrackOverride(current, override.trackIndices));
                            continue;
                        }
                        builder.addOverride(override);
                    }
                    settings = builder.build();
                }
                player.setTrackSelectionSettings(settings);
            }
            case 12 -> {
                ControllerConnectionTask z = (ControllerConnectionTask) arg1;
                ConnectedController controller = (ConnectedController) arg2;
                ActionTarget player = (ActionTarget) target;
                ControllerSession session = z.sessionRef.get();
                // Disconnect is skipped when the session is gone or already closed.
                if (session != null && !session.isClosed()) {
                    session.disconnect(controller, false);
                }
            }
            case 13 -> {
                ControllerConnectionTask z = (ControllerConnectionTask) arg1;
                Surface surface = (Surface) arg2;
                ActionTarget player = (ActionTarget) target;
                ControllerSession session = z.sessionRef.get();
                // Throws NullPointerException when the session is gone, before the player or
                // surfaceWrapper are touched.
                session.getClass();
                if (surface == null) {
                    player.setVideoSurface(null);
                    // A null surface clears both the player's video surface and the stored
                    // wrapper.
                    z.surfaceWrapper = null;
                } else {
                    // The stored wrapper is the same object the player receives, so later code can
                    // compare against it.
                    SurfaceWrapper surfaceWrapper = new SurfaceWrapper(surface);
                    z.surfaceWrapper = surfaceWrapper;
                    player.setVideoSurface(surfaceWrapper);
                }
            }
            default -> {
                PendingEvent pending = (PendingEvent) arg1;
                Reporter reporter = (Reporter) arg2;
                ((EventListener2) target).dispatch(pending.source, (PlaybackPosition) pending.position, reporter);
            }
        }
    }

    @Override
    public void sendTo(Object target) {
        switch (type) {
            case 3 -> ((Session6) target).deliver((SessionSnapshot) arg1, (Reporter) arg2);
            case 4 -> ((Session6) target).deliverFormat((SessionSnapshot) arg1, (StreamFormat) arg2);
            default -> {
                ReadyTask args = (ReadyTask) arg1;
                RendererException error = (RendererException) arg2;
                Waiter waiter = (Waiter) target;
                // Throws NullPointerException on a null owner before the waiter is changed.
                args.owner.getClass();
                // The error is set before countDown, so a thread released from the latch sees it.
                waiter.error.set(error);
                waiter.latch.countDown();
            }
        }
    }

    @Override
    public List selectDecoders(String mimeType, boolean secure, boolean encoder) throws DecoderQueryException {
        HwAccelMode videoPreference = (HwAccelMode) arg1;
        HwAccelMode audioPreference = (HwAccelMode) arg2;

        LinkedHashSet set = MainActivity.orderedEntries;
        Intrinsics.checkNotNullParameter(mimeType, "mime");
        Iterable<CodecDescriptor> decoderInfos =
                DecoderRegistry.getDecoderInfos(mimeType, secure, encoder);
        Intrinsics.checkNotNullExpressionValue(decoderInfos, "getDecoderInfos(...)");
        // Mime types starting with "video/" use the video preference; every other type uses the
        // audio one.
        HwAccelMode mode = StringsKt.startsWith(mimeType, "video/", false) ? videoPreference : audioPreference;

        Iterable<CodecDescriptor> iterable = decoderInfos;
        // Initial capacity is the size when known, else 10.
        ArrayList<CodecInfo> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault((Iterable) iterable, 10));
        for (CodecDescriptor descriptor : iterable) {
            String name = descriptor.name;
            Intrinsics.checkNotNullExpressionValue(name, "name");
            list.add(new CodecInfo(name, descriptor.hardwareAccelerated));
        }
        Intrinsics.checkNotNullParameter(mode, "preference");
        List sorted = list;
        // AUTO keeps registry order; HARDWARE and SOFTWARE reorder the copy only.
        switch (mode) {
            case AUTO -> {
                // keep original order
            }
            case HARDWARE -> sorted = CollectionsKt.sortedWith(sorted, new SortComparator(8));
            case SOFTWARE -> sorted = CollectionsKt.sortedWith(sorted, new SortComparator(9));
            default -> throw new FormattedException(false);
        }

        IndexedIterable indexed = CollectionsKt.withIndex((Iterable) sorted);
        int coerced = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(indexed, 10));
        // The map's capacity is never below 16.
        if (coerced < 16) coerced = 16;
        LinkedHashMap rankMap = new LinkedHashMap(coerced);
        Iterator it = indexed.iterator();
        while (true) {
            TransformingIterator at = (TransformingIterator) it;
            if (!at.source.hasNext()) break;
            IndexedValue2 pair = (IndexedValue2) at.next();
            int index = pair.index;
            // Maps codec name to its position in the sorted list; when names repeat, the later
            // position wins.
            rankMap.put(((CodecInfo) pair.value).name, index);
        }
        // Returns the registry's own descriptors, reordered by each name's rank.
        return CollectionsKt.sortedWith(decoderInfos, new RankComparator(rankMap, 1));
    }

    @Override
    public void handle(ConnectedController controller) {
        switch (type) {
            case 9 -> ((PredefinedCommand) arg2).runOn(((MediaItemList) arg1).owner.player);
            default -> {
                MediaItemList stub = (MediaItemList) arg1;
                MediaDescriptionRecord item = (MediaDescriptionRecord) arg2;
                stub.getClass();
                String mediaId = item.mediaId;
                if (TextUtils.isEmpty(mediaId)) {
                    CommonUtils3.logWarning("MediaSessionLegacyStub", "onRemoveQueueItem(): Media ID shouldn't be null");
                } else {
                    ActionTarget player = stub.owner.player;
                    // Command 17 must be available to read the timeline; without it the id cannot
                    // be mapped to an index.
                    if (player.isCommandAvailable(17)) {
                        PlaybackTimeline currentTimeline = player.getCurrentTimeline();
                        TimelineState window = new TimelineState();
                        for (int i = 0; i < currentTimeline.getWindowCount(); i++) {
                            if (TextUtils.equals(
                                    currentTimeline.getWindow(i, window, 0L).mediaItem.mediaId, mediaId)) {
                                player.removeMediaItem(i);
                                // Only the first window whose media id matches is removed.
                                break;
                            }
                        }
                    } else {
                        CommonUtils3.logWarning(
                                "MediaSessionLegacyStub",
                                "Can't remove item by ID without COMMAND_GET_TIMELINE being available");
                    }
                }
            }
        }
    }

    @Override
    public void accept3(Object sess, EventFlags flagSet) {
        MediaSource2 source = (MediaSource2) arg2;
        ((Session6) sess).deliverEvents(source, new ServiceHub(flagSet, ((Transport2) arg1).snapshots));
    }

    @Override
    public Object chainFuture(ControllerSession session, ConnectedController controller, int seq) {
        return switch (type) {
            case 14 -> {
                ChainStep step = (ChainStep) arg1;
                SessionCallback callback = (SessionCallback) arg2;
                // A closed session returns result code -100 right away and never runs the step.
                if (session.isClosed()) {
                    yield AbstractListenableFuture.immediateFuture(new ResultCode2(-100));
                }
                // Otherwise the step's future result goes through a PostingFunction that uses the
                // callback, mode 0.
                yield MediaUtil.transformFuture(
                        (ListenableFuture) step.chainFuture(session, controller, seq),
                        new PostingFunction(session, controller, callback, 0));
            }
            default -> {
                ChainStep step = (ChainStep) arg1;
                ControllerNotifier notifier = (ControllerNotifier) arg2;
                if (session.isClosed()) {
                    yield AbstractListenableFuture.immediateFuture(new ResultCode2(-100));
                }
                // Same as the callback branch, but the PostingFunction uses the notifier, mode 1.
                yield MediaUtil.transformFuture(
                        (ListenableFuture) step.chainFuture(session, controller, seq),
                        new PostingFunction(session, controller, notifier, 1));
            }
        };
    }

    /**
     * The OverloadTag only selects this constructor; type 4 makes sendTo call deliverFormat.
     */
    public TaskRouter(SessionSnapshot snapshot, StreamFormat format, OverloadTag tag) {
        this.type = 4;
        this.arg1 = snapshot;
        this.arg2 = format;
    }

    /**
     * The FailureContext is not stored; type 22 makes sendTo use its waiter branch.
     */
    public TaskRouter(ReadyTask task, FailureContext context, RendererException error) {
        this.type = 22;
        this.arg1 = task;
        this.arg2 = error;
    }
    }
}
