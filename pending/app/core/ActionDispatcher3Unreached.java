package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;
import bg.orbit.tv.download.MediaDownloadService;
import bg.orbit.tv.recording.RecordingService;
import java.util.concurrent.ConcurrentHashMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import kotlin.Unit;
import androidx.media3.common.Player;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Tracks;
import kotlin.Pair;
import app.core.JsonElement;
import app.core.JsonObject;
import app.core.JsonPrimitive;
import android.os.storage.StorageVolume;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;

/**
 * ActionDispatcher3's kinds that no code creates (no "new ActionDispatcher3(KIND, ...)" in Java or Kotlin):
 * 2, 3, 6, 10, 11, 13, 14, 18 and 19 (kind 1, the backup operation's end, is built by StreamTask and is in
 * ActionDispatcher3). Kept here as written, out of the build.
 */
final class ActionDispatcher3Unreached {
    int kind;
    Object first;
    Object second;
    Object third;

    final Object convert(Object obj) {
        switch (this.kind) {
                case 2: {
                    ActivitySession session = (ActivitySession) this.first;
                    Wrapper ref = (Wrapper) this.second;
                    ActivityCallback component = (ActivityCallback) this.third;
                    CatalogScreen view = (CatalogScreen) obj;
                    Intrinsics.checkNotNullParameter(view, "view");
                    Set resources = session.resources;
                    Object removed = ref.value;
                    // ref.value is read twice and checked both times. A null value ends in the
                    // WL.R call and a thrown null instead of a removal.
                    if (removed == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    resources.remove((VfsBrowseClient) removed);
                    VfsBrowseClient active = session.activeResource;
                    Object current = ref.value;
                    if (current == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    // activeResource is cleared only when it is the resource just removed. Another
                    // active resource stays.
                    if (active == (VfsBrowseClient) current) {
                        session.activeResource = null;
                    }
                    component.convert(view);
                    return Unit.INSTANCE;
                }
                case 3: {
                    VfsBrowseClient browseClient = (VfsBrowseClient) this.first;
                    CatalogScope filter = (CatalogScope) this.second;
                    Wrapper ref = (Wrapper) this.third;
                    CatalogItem entry = (CatalogItem) obj;
                    Intrinsics.checkNotNullParameter(entry, "entry");
                    Callback8 debouncer = browseClient.debouncer;
                    if (debouncer != null) {
                        ActionTask7 actionTask7 = new ActionTask7(browseClient, ref, filter, entry, 4);
                        // Without a debouncer, or once it is closed, the entry is dropped.
                        // Otherwise any pending run is cancelled before a new one is scheduled.
                        // The new run gets a fresh scope and the generation read at this moment.
                        if (!debouncer.closed) {
                            debouncer.cancel();
                            long generation = debouncer.generation;
                            CancellableScope cancellableScope = new CancellableScope();
                            debouncer.scope = cancellableScope;
                            debouncer.pending = debouncer.scheduler.schedule(new DeferredTask3(cancellableScope, debouncer, filter, entry, generation, actionTask7, 0), debouncer.delayMs, TimeUnit.MILLISECONDS);
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 6: {
                    Context context = (Context) this.first;
                    ApiClient token = (ApiClient) this.second;
                    ValueSelector selector = (ValueSelector) this.third;
                    List<String> lines = (List) obj;
                    Intrinsics.checkNotNullParameter(lines, "fields");
                    String line = (String) CollectionsKt.first(lines);
                    UiHandler.executor.execute(new TaskRunner5(selector, token, line, context, 2));
                    return null;
                }
                case 10: {
                    MainActivity activity = (MainActivity) this.first;
                    RequestHandle mine = (RequestHandle) this.second;
                    Converter component = (Converter) this.third;
                    // The result is forwarded only while the player is ready and this handle is
                    // still the active session. A stale handle is closed instead, so its result is
                    // dropped.
                    if (activity.isPlayerReady && activity.activeSession == mine) {
                        component.convert(obj);
                    } else {
                        mine.close();
                    }
                    return Unit.INSTANCE;
                }
                case 11: {
                    MainActivity activity = (MainActivity) this.first;
                    String channel = (String) this.second;
                    String url = ((StreamSubtitle) this.third).url;
                    ResolvedStream made = (ResolvedStream) obj;
                    LinkedHashSet<String> ids = MainActivity.sharedIds;
                    Intrinsics.checkNotNullParameter(made, "made");
                    activity.chAutoSwitch = false;
                    LinkedHashMap linkedHashMap = activity.channelMap2;
                    // The channel and its subtitle URL are cleaned up here. The player is touched
                    // only when the channel is the one now shown.
                    if (Intrinsics.areEqual(channel, activity.getCurrentTitle())) {
                        StreamSubtitle streamSubtitle = (StreamSubtitle) linkedHashMap.get(channel);
                        // The map entry is removed only when it still holds this same URL. A newer
                        // subtitle stored for the channel is kept.
                        if (Intrinsics.areEqual(streamSubtitle == null ? null : streamSubtitle.url, url)) {
                            linkedHashMap.remove(channel);
                        }
                        FeatureRequest featureRequest = activity.lockState;
                        featureRequest.getClass();
                        Intrinsics.checkNotNullParameter(channel, "playback");
                        Intrinsics.checkNotNullParameter(url, "url");
                        // The lock state is cleared only when both its target and its extra match
                        // this channel and URL.
                        if (channel.equals((String) featureRequest.target)) {
                            if (Intrinsics.areEqual((String) featureRequest.extra, url)) {
                                featureRequest.target = null;
                                featureRequest.extra = null;
                            }
                        }
                        if (channel.equals(activity.getCurrentTitle())) {
                            ResolvedStream withoutChannel = activity.withoutCurrentChannel(made);
                            Player player = activity.player;
                            // With a live player and outside recording mode, the stream is
                            // replayed from the same position. The position and playing flag are
                            // saved on the activity first. Otherwise only the buffered sources are
                            // replaced.
                            if (player != null && !activity.isRecordingMode) {
                                long currentPosition = player.getCurrentPosition();
                                boolean wasPlaying = player.isPlaying();
                                MediaItem mediaItem = player.getCurrentMediaItem();
                                MediaMetadata details;
                                CharSequence title;
                                String titleText;
                                if (mediaItem != null && (details = mediaItem.mediaMetadata) != null && (title = details.title) != null) {
                                    titleText = title.toString();
                                } else {
                                    titleText = null;
                                }
                                // A missing title becomes an empty string for the replay.
                                String displayTitle = titleText == null ? "" : titleText;
                                Tracks tracks = player.getCurrentTracks();
                                Intrinsics.checkNotNullExpressionValue(tracks, "getCurrentTracks(...)");
                                ListedTrack findMatchingSubtitle = MiscUtils.findMatchingSubtitle(url, AppUtils.tracksOfType(tracks, SelectableTrackType.SUBTITLE));
                                if (findMatchingSubtitle != null && findMatchingSubtitle.selected) {
                                    activity.showOverlay(player, SelectableTrackType.SUBTITLE, OverlayMode.DEFAULT);
                                }
                                activity.lastPositionMs = currentPosition;
                                activity.resumePlaying = wasPlaying;
                                MainActivity.playWithOptions(activity, withoutChannel, displayTitle, currentPosition, 0, true, 40);
                            } else {
                                activity.bufferState = withoutChannel;
                                activity.updateVisibleSources(withoutChannel);
                            }
                        }
                        ChannelGuideView channelGuideView = activity.screen;
                        if (channelGuideView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("screen");
                            throw null;
                        }
                        String subtitle_found_deleted = activity.getString(R.string.subtitle_found_deleted);
                        Intrinsics.checkNotNullExpressionValue(subtitle_found_deleted, "getString(...)");
                        StatusBanner statusBanner = channelGuideView.statusBanner;
                        statusBanner.getClass();
                        statusBanner.text = subtitle_found_deleted;
                        channelGuideView.showStatus(subtitle_found_deleted);
                    } else {
                        // For a channel that is not current, only the matching map entry is
                        // dropped. Playback and the status banner are left alone.
                        StreamSubtitle streamSubtitle = (StreamSubtitle) linkedHashMap.get(channel);
                        if (Intrinsics.areEqual(streamSubtitle == null ? null : streamSubtitle.url, url)) {
                            linkedHashMap.remove(channel);
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 13: {
                    MainActivity activity = (MainActivity) this.first;
                    Config base = (Config) this.second;
                    Config edit = (Config) this.third;
                    Converter progress = (Converter) obj;
                    LinkedHashSet<String> ids = MainActivity.sharedIds;
                    Intrinsics.checkNotNullParameter(progress, "progress");
                    SourceRepository optionsStore = activity.getOptionsStore();
                    String id = base.getId();
                    LinkedHashSet<String> defaultOrder = ConfigMerger.DEFAULT_ORDER;
                    ConfigMerger configMerger = FormatSupport2.merge(base, edit);
                    ActionDispatcher2 actionDispatcher2 = new ActionDispatcher2(1, configMerger, ConfigMerger.class, "apply", "apply(Lbg/orbit/providers/Config;)Lbg/orbit/providers/Config;", 0, 0, 29);
                    Objects.requireNonNull(optionsStore);
                    Intrinsics.checkNotNullParameter(id, "id");
                    LockedCache lockedCache = optionsStore.edits;
                    // When entries.call() is true the lock is only tried, never waited for.
                    // Otherwise the wait is 10000 ms, already inside the clamp range [0, 10000].
                    long timeoutMs = ((Boolean) ((ResultTask) lockedCache.entries).call()).booleanValue() ? 0L : RangesKt.coerceIn(10000L, 0L, 10000L);
                    ReentrantLock reentrantLock = (ReentrantLock) lockedCache.lock;
                    // If the lock is not acquired in time, the edit is abandoned with
                    // BusyException and nothing is refreshed or reloaded.
                    boolean acquired;
                    try {
                        acquired = reentrantLock.tryLock(timeoutMs, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        acquired = false;
                    }
                    if (!acquired) {
                        throw new BusyException(lockedCache.isLocked);
                    }
                    Pair whenReady;
                    try {
                        whenReady = optionsStore.refreshLocked(id, actionDispatcher2);
                    } finally {
                        ((ReentrantLock) lockedCache.lock).unlock();
                    }
                    Config oldConfig = (Config) whenReady.getFirst();
                    Config newConfig = (Config) whenReady.getSecond();
                    // BASE_KEYS are always added to the changed keys, so they are reloaded even
                    // when the merge left them equal.
                    optionsStore.loadMap(id, SetsKt.plus(SettingsKeys.changedKeys(oldConfig, newConfig), SettingsKeys.BASE_KEYS), true, new ProxyCallable(optionsStore, newConfig, progress, 0));
                    return Unit.INSTANCE;
                }
                case 14: {
                    DetailsLoader loader = (DetailsLoader) this.first;
                    Converter setState = (Converter) this.second;
                    ResultTask clearLoading = (ResultTask) this.third;
                    Outcome4 result = (Outcome4) obj;
                    // Nothing is applied once the screen is gone or the activity is destroyed. A
                    // success value goes to setState, and a failure clears the loading state.
                    if (loader.detailsView != null && !loader.activity.isDestroyed()) {
                        Object value = result.value;
                        if (!(value instanceof kotlin.Result.Failure)) {
                            setState.convert(value);
                        }
                        if (Outcome.exceptionOf(value) != null) {
                            clearLoading.call();
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 18: {
                    Handler uiPost = (Handler) this.first;
                    LayerHost host = (LayerHost) this.second;
                    ScreenActionHandler dismiss = (ScreenActionHandler) this.third;
                    Config config = (Config) obj;
                    Intrinsics.checkNotNullParameter(config, "config");
                    uiPost.post(new DispatchTask9(0, host, dismiss, config));
                    return Unit.INSTANCE;
                }
                case 19: {
                    Handler uiPost = (Handler) this.first;
                    LayerHost ui = (LayerHost) this.second;
                    ServerRegistry args = (ServerRegistry) this.third;
                    BackupFile file = (BackupFile) obj;
                    Intrinsics.checkNotNullParameter(file, "file");
                    uiPost.post(new TaskRunner(29, ui, args, file));
                    return Unit.INSTANCE;
                }
        }
        return null;
    }
}
