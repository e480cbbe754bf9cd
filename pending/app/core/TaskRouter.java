package app.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaCodecInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Trace;
import android.text.TextUtils;
import android.view.Surface;

import bg.orbit.tv.MainActivity;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Each instance carries one behaviour picked by type; arg1 and arg2 hold the captured values, and
 * their classes depend on type and on which interface method is called.
 */
public final class TaskRouter
        implements Consumer2, ValueConsumer, ValueReceiver, TaskFactory, ResultHandler, ItemSink, ActionConsumer, ChainStep, TypeMarker {

    public final int type;
    public final Object arg1;
    public final Object arg2;

    public TaskRouter(int type, Object arg1, Object arg2) {
        this.type = type;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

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

    /** Type 0 marks the flag and dismisses the dialog; other types remove a pending callback from the handler. */
    public void cancelPending() {
        switch (type) {
            case 0 -> {
                BooleanHolder flag = (BooleanHolder) arg1;
                Dialog receiver = (AlertDialog) arg2;

                // The flag only moves from false to true.
                if (!flag.value) {
                    flag.value = true;
                }

                // Dismiss is only called while the dialog is showing.
                if (receiver.isShowing()) {
                    receiver.dismiss();
                }
            }
            default -> {
                CloseableExecutor executor = (CloseableExecutor) arg1;
                DelayedTask2 task = (DelayedTask2) arg2;
                // Removes this task's pending posts from the main handler; a task that already ran
                // is unaffected.
                executor.mainHandler.removeCallbacks(task);
            }
        }
    }

    public void onPurchasesUpdated(ResponseStatus result, List purchases) {
        BillingManager manager = (BillingManager) arg1;
        Converter converter = (Converter) arg2;

        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(purchases, "purchases");
        // A disposed manager ignores updates, and the converter is not called.
        if (manager.disposed) {
            return;
        }

        List tokens = null;
        // Any non-zero response code passes null to the converter.
        if (result.responseCode == 0) {
            ArrayList<PurchaseData> source = new ArrayList<>();

            for (PurchaseData purchase : (List<PurchaseData>) purchases) {
                // Purchases with purchaseState 4 are skipped; a missing state defaults to 1, so
                // the purchase is kept.
                if (purchase.parsed.optInt("purchaseState", 1) == 4) continue;

                ArrayList<String> ids = purchase.getProductIds();
                List premiumSkus = BillingManager.premiumSkus;
                // A purchase is kept only when at least one of its product ids is in premiumSkus.
                if (ids.isEmpty()) continue;
                boolean matched = false;

                for (int index = 0; index < ids.size(); ++index) {
                    String id = (String) ids.get(index);
                    if (premiumSkus.contains(id)) {
                        matched = true;
                        break;
                    }
                }

                if (matched) {
                    source.add(purchase);
                }
            }

            ArrayList<String> purchaseTokens = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(source, 10));

            for (PurchaseData d : source) {
                // purchase token, falling back to the "purchaseToken" field
                JSONObject json = d.parsed;
                // An empty string is added when neither field is present.
                purchaseTokens.add(json.optString("token", json.optString("purchaseToken")));
            }

            tokens = CollectionsKt.toList(purchaseTokens);
        }

        converter.convert(tokens);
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
