/*
 * Runs one of many small callbacks, chosen by an integer code, on three values captured at
 * construction. Each case casts first, second and third to the types that case needs. Most cases
 * check a guard first, such as a destroyed activity, a stopped controller, a one-shot flag or a
 * still-current pending request, so late or repeated runs have no effect. Code 28 calls a task,
 * wraps any throwable as a failed result and posts a new runner with code 26 to the UI thread.
 * Code 26 then delivers the value or shows an error sheet. Code 12 streams server-sent events on a
 * socket until the stream is no longer allowed, then releases the socket.
 */
package app.core;

import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Pair;
import android.view.KeyEvent;

import androidx.media3.common.Player;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;
import bg.orbit.tv.download.MediaDownloadService;

import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Logger;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.ResultKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

// Runnable that performs one of several small tasks, selected by type, on up to three captured values.
public final class TaskRunner implements Runnable {
    /**
     * Selects the case in run. A code with no case, such as 1 or 5, makes run return without doing
     * anything.
     */
    public final int type;
    /**
     * These values mean something different for each type. A combination that does not match its
     * case fails with ClassCastException when run.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskRunner(int type, Object first, Object second, Object third) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 2: {
                BackupManager backupManager = (BackupManager) this.first;
                PlaybackEnded operation = (PlaybackEnded) this.second;
                String message = (String) this.third;
                // A stale callback from an operation that was replaced leaves the manager
                // untouched. After a close, running is still reset but nothing is reported.
                if (backupManager.pendingRequest == operation) {
                    backupManager.pendingRequest = null;
                    backupManager.running = false;
                    if (!backupManager.closed) {
                        // The panel's closing step: the counts (or the error), with what its close runs.
                        backupManager.getLifecycleObserver().report(message, backupManager.lastError);
                    }
                }
                return;
            }
            case 3: {
                ArchiveKey logger = (ArchiveKey) this.first;
                Channel channel = (Channel) this.second;
                MultiTask task = (MultiTask) this.third;
                if (logger != null) {
                    logger.log("set_last_id sent ch=" + channel.getName());
                }
                Object outcome;
                // Any throwable from convert is captured as a failed result instead of escaping
                // run. It is used only for the log line, so with a null logger it is simply
                // dropped.
                try {
                    ((ActionDispatcher2) task.target).convert(channel);
                    outcome = Unit.INSTANCE;
                } catch (Throwable th) {
                    outcome = ResultKt.createFailure(th);
                }
                if (logger != null) {
                    Throwable error = Outcome4.exceptionOrNull(outcome);
                    String result;
                    if (error != null) {
                        ProviderException providerError = null;
                        if (error instanceof ProviderException) {
                            providerError = (ProviderException) error;
                        }
                        String message;
                        // Only a ProviderException with a non-null message shows that message.
                        // Anything else logs its simple class name, e.g. "error=IOException".
                        if (providerError == null || (message = providerError.getMessage()) == null) {
                            message = error.getClass().getSimpleName();
                        }
                        result = "error=" + message;
                    } else {
                        result = "ok";
                    }
                    logger.log("set_last_id answered " + result);
                }
                return;
            }
            case 4: {
                BitmapLoader loader = (BitmapLoader) this.first;
                String address = (String) this.second;
                Bitmap bitmap = (Bitmap) this.third;
                Set<String> set = (LinkedHashSet) loader.inFlight;
                LinkedHashSet linkedHashSet = (LinkedHashSet) loader.failedAddresses;
                // The address leaves the in-flight set whether the load succeeded or failed, and
                // even after shutdown.
                set.remove(address);
                if (!loader.shutdown) {
                    // On success the bitmap is cached under keyPrefix + address, for example "p" +
                    // "a.png" gives "pa.png". The assetSource is then notified, and the early
                    // return keeps the address out of the failure set.
                    if (bitmap != null) {
                        MemoryCache memoryCache = (MemoryCache) loader.diskCache;
                        if (memoryCache != null) {
                            String key = (String) loader.keyPrefix + address;
                            ((BitmapCache) memoryCache.store).put(key, bitmap);
                        }
                        ((Converter) loader.assetSource).convert(address);
                        return;
                    }
                    // The failure set is capped so it cannot grow without bound
                    if (linkedHashSet.size() >= 1000) {
                        // Clearing drops every recorded failure at once, so afterwards the set
                        // holds only the new address.
                        linkedHashSet.clear();
                    }
                    linkedHashSet.add(address);
                }
                return;
            }
            case 10: {
                ChannelGuideView playerView = (ChannelGuideView) this.first;
                KeyEvent keyEvent = (KeyEvent) this.second;
                String action = (String) this.third;
                // The action runs only if the pending key code still matches this event's key.
                // handled is set before handleAction is called.
                if (playerView.pendingKeyCode == keyEvent.getKeyCode() && action != null) {
                    playerView.handled = true;
                    playerView.actionHandler.handleAction(action);
                }
                return;
            }
            case 12: {
                WebServer server = (WebServer) this.first;
                Socket socket = (Socket) this.second;
                WebRequest request = (WebRequest) this.third;
                // The secret is captured at the start. If the current secret ever differs from it,
                // the stream ends, so changing the secret closes streams that are already open.
                String secret = server.auth.secret.current();
                // Shared with the watchdog scheduled below, and passed to every writeTracked call
                // on this socket.
                AtomicLong lastWrite = new AtomicLong(0);
                Future<?> future = null;
                try {
                    // First run after 1 s, then every 1 s. Each exit path below cancels it without
                    // interrupting a run in progress.
                    future = server.scheduler.scheduleAtFixedRate(new StalledWriteWatchdog(lastWrite, socket), 1, 1, TimeUnit.SECONDS);
                    OutputStream out = socket.getOutputStream();
                    // The SSE "retry: 1000" field asks the client to wait 1000 ms before
                    // reconnecting.
                    WebServer.writeTracked(lastWrite, out, "HTTP/1.1 200 OK\r\nContent-Type: text/event-stream; charset=" + "utf-8" + "\r\nCache-Control: no-store\r\nConnection: close\r\nX-Content-Type-Options: nosniff\r\nX-Accel-Buffering: no\r\n\r\n" + "retry: 1000\n\n");
                    // Null when the client sends no Last-Event-ID. It is passed to waitForEntries
                    // as the cursor and moves forward with each event read.
                    String lastEventId = (String) request.headers.get("last-event-id");
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // On /mcp the loop also requires status 200 from the MCP server. Events are
                    // sent there only as JSON-RPC resource-updated notifications.
                    boolean mcp = Intrinsics.areEqual(request.path, "/mcp");
                    // Events are streamed until the server stops, the session changes or access is no longer granted
                    loop0:
                    while (!server.closed && !socket.isClosed()
                            && server.auth.secret.current().equals(secret)
                            && server.auth.isAuthorized((String) request.headers.get("authorization"))
                            && (!mcp || server.mcpServer.getStatus(request) == 200)) {
                        // The secret is checked again for each event, so a change partway through
                        // a batch stops before the next write.
                        for (JsonObject event : (List<JsonObject>) CoreUtils.waitForEntries(server.events, lastEventId)) {
                            if (!server.auth.secret.current().equals(secret)) {
                                break loop0;
                            }
                            // The cursor advances even when an MCP client is not subscribed, so
                            // those events are skipped rather than replayed later.
                            lastEventId = event.get("id").getAsString();
                            if (!mcp) {
                                WebServer.writeTracked(lastWrite, out, "id: " + lastEventId + "\nevent: orbit.event\ndata: " + event + "\n\n");
                            } else if (server.mcpServer.isSubscribed(request)) {
                                Codec encoder = new Codec();
                                kotlin.Pair version = new kotlin.Pair("jsonrpc", "2.0");
                                kotlin.Pair method = new kotlin.Pair("method", "notifications/resources/updated");
                                Map params = MapsKt.mapOf(new kotlin.Pair("uri", "orbit://events"));
                                String payload = encoder.encode(MapsKt.mapOf(version, method, new kotlin.Pair("params", params)));
                                // The event id joins the session id and the event id, for example
                                // session "s1" and event "42" give "s1:42".
                                WebServer.writeTracked(lastWrite, out, "id: " + request.headers.get("mcp-session-id") + ":" + lastEventId + "\nevent: message\ndata: " + payload + "\n\n");
                            }
                        }
                        // Disabling the settings ends the stream only after the current batch has
                        // been written.
                        if (!server.settings.enabled()) {
                            break;
                        }
                        // Measured from the stream start or the last heartbeat, not from the last
                        // event. A line starting with ":" is an SSE comment that clients ignore.
                        if (SystemClock.elapsedRealtime() - elapsedRealtime >= 10000) {
                            WebServer.writeTracked(lastWrite, out, ": heartbeat\n\n");
                            elapsedRealtime = SystemClock.elapsedRealtime();
                        }
                    }
                    // The same cleanup runs after a normal exit, an Exception or any other
                    // Throwable. Close failures are captured and discarded so the socket is always
                    // removed from openSockets and listeners.
                    if (future != null) {
                        future.cancel(false);
                    }
                    try {
                        socket.close();
                    } catch (Throwable closeError) {
                        ResultKt.createFailure(closeError);
                    }
                    server.openSockets.remove(socket);
                    server.listeners.remove(socket);
                    return;
                } catch (Exception e) {
                    if (future != null) {
                        future.cancel(false);
                    }
                    try {
                        socket.close();
                    } catch (Throwable closeError) {
                        ResultKt.createFailure(closeError);
                    }
                    server.openSockets.remove(socket);
                    server.listeners.remove(socket);
                    return;
                } catch (Throwable th) {
                    if (future != null) {
                        future.cancel(false);
                    }
                    try {
                        socket.close();
                    } catch (Throwable closeError) {
                        ResultKt.createFailure(closeError);
                    }
                    server.openSockets.remove(socket);
                    server.listeners.remove(socket);
                    // Only this path propagates the failure. Exceptions caught above end the
                    // stream quietly.
                    throw sneakyThrow(th);
                }
            }
            case 13: {
                MainActivity activity = (MainActivity) this.first;
                CatalogItem entry = (CatalogItem) this.second;
                String message = (String) this.third;
                LinkedHashSet preserveKeys = MainActivity.preserveKeys;
                // A null entry means the message is shown on the main screen. Otherwise the
                // overlay panel is refreshed, but only while it is the visible screen.
                if (!activity.isDestroyed()) {
                    if (entry == null) {
                        ChannelGuideView screen = activity.screen;
                        if (screen == null) {
                            // screen is a late-initialized property, so reaching this before it is
                            // set throws.
                            Intrinsics.throwUninitializedPropertyAccessException("screen");
                            throw null;
                        }
                        screen.showMessage(message);
                    } else {
                        CatalogScreen panel = activity.overlayPanel;
                        if (panel != null && panel.isVisibleScreen()) {
                            panel.refresh();
                        }
                    }
                }
                return;
            }
            case 14: {
                MainActivity activity = (MainActivity) this.first;
                Iterable holders = (List) this.second;
                Object parents = this.third;
                LinkedHashSet preserveKeys = MainActivity.preserveKeys;
                if (!activity.isDestroyed()) {
                    ArrayList rows = new ArrayList();
                    // A holder becomes a row either from its catalog entry or from a channel found
                    // by id in the current playlist. Holders with neither, or whose channel is no
                    // longer in the playlist, are skipped.
                    for (ProgressHolder holder : (Iterable<ProgressHolder>) holders) {
                        kotlin.Pair row = null;
                        CatalogItem entry = holder.progress.getEntry();
                        if (entry != null) {
                            CatalogItem parent = (CatalogItem) ((Map) parents).get(entry.getId());
                            String parentTitle = parent != null ? parent.getTitle() : null;
                            String separator = activity.getString(R.string.media_details_metadata_separator);
                            String title;
                            // Only episodes get a composed title. Every other kind uses its own
                            // title as it is.
                            if (entry.getKind() != ItemType.EPISODE) {
                                title = entry.getTitle();
                            } else {
                                String series = null;
                                if (parentTitle != null) {
                                    String trimmed = StringsKt.trim(parentTitle).toString();
                                    if (trimmed.length() > 0) {
                                        series = trimmed;
                                    }
                                }
                                // The category stands in for the series only when there is no
                                // usable parent title and the entry has no portal type.
                                if (series == null) {
                                    String category = StringsKt.trim(entry.getCategory()).toString();
                                    if (category.length() > 0 && entry.getPortalType() == null) {
                                        series = category;
                                    }
                                }
                                String episodeCode = null;
                                if (entry.getSeason() > 0 && entry.getEpisode() > 0) {
                                    episodeCode = activity.getString(R.string.media_history_episode_code, Integer.valueOf(entry.getSeason()), Integer.valueOf(entry.getEpisode()));
                                }
                                String episodeTitle = StringsKt.trim(entry.getTitle()).toString();
                                if (episodeTitle.length() <= 0) {
                                    episodeTitle = null;
                                }
                                // With series "Show" and an episode code, the parts are just those
                                // two, and the episode title is dropped. With only "Show" the
                                // parts are "Show" and the trimmed title. With neither, the parts
                                // hold only the title, if it is not blank.
                                List parts = series != null && episodeCode != null
                                        ? CollectionsKt.listOf(new String[]{series, episodeCode})
                                        : CollectionsKt.listOfNotNull(new String[]{series != null ? series : episodeCode, episodeTitle});
                                title = CollectionsKt.joinToString(parts, separator, "", "", -1, "...", null);
                                // If every part was missing, the result falls back to the raw
                                // entry title.
                                if (title.length() == 0) {
                                    title = entry.getTitle();
                                }
                            }
                            row = new kotlin.Pair(title, new EntryAction(activity, entry, 2));
                        } else {
                            Channel channel = holder.callback;
                            if (channel != null) {
                                Library source = activity.channelGroup;
                                ChannelList playlist;
                                Channel match = null;
                                // Matching by id means the row uses the playlist's current channel
                                // object and name.
                                if (source != null && (playlist = source.playlist) != null) {
                                    Iterator iterator = ((Iterable) playlist.channels).iterator();
                                    while (iterator.hasNext()) {
                                        Channel candidate = (Channel) iterator.next();
                                        if (Intrinsics.areEqual(candidate.getId(), channel.getId())) {
                                            match = candidate;
                                            break;
                                        }
                                    }
                                }
                                if (match != null) {
                                    row = new kotlin.Pair(match.getName(), new MainActivityTask3(activity, match, 16));
                                }
                            }
                        }
                        if (row != null) {
                            rows.add(row);
                        }
                    }
                    String historyTitle = activity.getString(R.string.main_history_d5fec7);
                    String clearChannels = CoreUtils.getStringResource(historyTitle, "getString(...)", activity, R.string.main_clear_channels_only_6c974e, "getString(...)");
                    kotlin.Pair clearChannelsRow = new kotlin.Pair(clearChannels, new MainActivityTask(2, activity));
                    String clearMedia = activity.getString(R.string.main_clear_movies_and_series_only_4cf38a);
                    kotlin.Pair clearMediaRow = new kotlin.Pair(clearMedia, new MainActivityTask(3, activity));
                    // The history rows come first, followed by the two clear actions.
                    DeviceUtils.showSheet$default(activity, historyTitle, CollectionsKt.plus(rows, CollectionsKt.listOf(new kotlin.Pair[]{clearChannelsRow, clearMediaRow})), null, 0, null, null, null, null, null, null, null, null, 8188);
                }
                return;
            }
            case 15: {
                TrackRequest holder = (TrackRequest) this.first;
                ChannelLookup lookup = (ChannelLookup) this.second;
                MainActivity activity = (MainActivity) this.third;
                LinkedHashSet preserveKeys = MainActivity.preserveKeys;
                // The first lookup is kept, and later runs never replace it.
                if (holder.lookup == null) {
                    holder.lookup = lookup;
                }
                // Track selection is applied only if this request is still the activity's current
                // one and the activity is alive.
                if (activity.countdownTimer == holder && !activity.isDestroyed()) {
                    Player player = activity.player;
                    if (player != null) {
                        activity.applyTrackSelection(player);
                    }
                }
                return;
            }
            case 9: {
                BooleanHolder done = (BooleanHolder) this.first;
                Bitmap bitmap = (Bitmap) this.second;
                ActionFunction callback = (ActionFunction) this.third;
                // The flag lets this run at most once per holder. The bitmap is recycled before
                // the callback receives null.
                if (!done.value) {
                    done.value = true;
                    bitmap.recycle();
                    callback.convert(null);
                }
                return;
            }
            case 16: {
                BooleanHolder dismissed = (BooleanHolder) this.first;
                MainActivity activity = (MainActivity) this.second;
                UpdateOffer offer = (UpdateOffer) this.third;
                LinkedHashSet preserveKeys = MainActivity.preserveKeys;
                // The dismissal is recorded for this offer's version code only if it was not
                // already dismissed and no required-update layer is on the stack.
                if (!dismissed.value) {
                    ChannelGuideView screen = activity.screen;
                    if (screen == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }
                    if (!screen.getLayers().isInStack("update:required")) {
                        UpdateChecker updateChecker = activity.getAppComponents().updateChecker();
                        updateChecker.scheduleUpdate(InstallOutcome.DISMISSED, offer.versionCode);
                    }
                }
                return;
            }
            case 18: {
                BooleanHolder closed = (BooleanHolder) this.first;
                ArchiveKey logger = (ArchiveKey) this.second;
                ResultTask task = (ResultTask) this.third;
                LinkedHashSet preserveKeys = MainActivity.preserveKeys;
                // Once closed is set, later runs neither log nor call the task.
                if (!closed.value) {
                    logger.log("viewer: back");
                    task.call();
                }
                return;
            }
            case 19: {
                MediaDownloadService service = (MediaDownloadService) this.first;
                CatalogItem entry = (CatalogItem) this.second;
                String errorMsg = (String) this.third;
                // After the service is destroyed, the download is not finished here.
                if (!service.destroyed) {
                    service.finishDownload(new DownloadLogger(entry.getTitle(), errorMsg, false, 0L, null));
                }
                return;
            }
            case 20: {
                Object outcome = this.first;
                ActivityCallback callback = (ActivityCallback) this.second;
                MainActivityTask task = (MainActivityTask) this.third;
                // A successful outcome runs the task. The throwable from a failed outcome, if any,
                // goes to the callback instead.
                if (!(outcome instanceof kotlin.Result.Failure)) {
                    Unit unit = (Unit) outcome;
                    task.call();
                }
                Throwable error = Outcome4.exceptionOrNull(outcome);
                if (error != null) {
                    callback.convert(error);
                }
                return;
            }
            case 26: {
                MovieFoldersController controller = (MovieFoldersController) this.first;
                Object outcome = this.second;
                Converter converter = (Converter) this.third;
                // A stopped controller or a destroyed context discards the outcome entirely,
                // including any error.
                if (!controller.stopped && !controller.context.isDestroyed()) {
                    // A success value goes to the converter. A failure instead shows a sheet with
                    // a single close action.
                    if (!(outcome instanceof kotlin.Result.Failure)) {
                        converter.convert(outcome);
                    }
                    if (Outcome4.exceptionOrNull(outcome) != null) {
                        ActionContext activity = controller.context;
                        String closeLabel = AppInitializer.getString(activity, R.string.common_close);
                        ValueSupplier2 closeAction = new ValueSupplier2(1);
                        DeviceUtils.showSheetForResource(activity, R.string.logos_folder_unavailable, CollectionsKt.listOf(new kotlin.Pair(closeLabel, closeAction)), AppInitializer.getString(controller.context, R.string.movies_check_access), null, null, null, 504);
                    }
                }
                return;
            }
            case 27: {
                MovieFoldersController controller = (MovieFoldersController) this.first;
                DispatchTask2 task = (DispatchTask2) this.second;
                List list = (List) this.third;
                if (!controller.stopped && !controller.context.isDestroyed()) {
                    task.convert(list);
                }
                return;
            }
            case 28: {
                ResultTask task = (ResultTask) this.first;
                MovieFoldersController controller = (MovieFoldersController) this.second;
                Converter converter = (Converter) this.third;
                Object outcome;
                // Any throwable from the task becomes a failed result, so run never throws here.
                try {
                    outcome = task.call();
                } catch (Throwable th) {
                    outcome = ResultKt.createFailure(th);
                }
                // Passes the same controller and converter, so type 26 can check them and deliver
                // the outcome on the UI thread.
                controller.context.runOnUiThread(new TaskRunner(26, controller, outcome, converter));
                return;
            }
        }
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
