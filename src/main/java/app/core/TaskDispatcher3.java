/*
 * Runs one deferred callback, picked by kind. Most kinds first check that the work still applies:
 * kinds 0 and 1 compare index with the controller's retries count, kind 4 with the tracker's
 * generation, and kind 5 with the dialog's generation and dismissed flag. Work from an older
 * request is therefore dropped before it touches shared state. Kind 2 instead does blocking
 * directory listing, closes every store it opened and passes success or failure back through the
 * view's post. Each case casts the untyped slots back, so the constructor used must fill them in
 * that kind's layout.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;

import bg.orbit.tv.R;

import java.util.Objects;

import java.io.Closeable;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CancellationException;

import androidx.media3.common.C;
import androidx.media3.common.TrackSelectionParameters;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

/**
 * Runs one of several tasks chosen by kind. The fields source, target, index and payload mean
 * different things for each kind. (The transport upload that shared this class is Firebase's, kept
 * in TransportUploadTask.)
 */
public final class TaskDispatcher3 implements Runnable {
    /**
     * Selects the branch in run. It is set by each constructor and never changes.
     */
    public final int kind;
    /**
     * In kinds 0, 1, 4 and 5 this is a stamp compared with the owner's current counter. In kind 2
     * it is the task id sent back with the result.
     */
    public final int index;
    public final Object source;
    public final Object target;
    public final Object payload;

    /**
     * Kind 4 layout: index is the tracker generation, source the tracker, target a countdown
     * shared by sibling tasks, and payload the player to activate.
     */
    public TaskDispatcher3(int index, PlaybackTracker owner, Ref.IntRef source, ExoPlayer target) {
        this.kind = 4;
        this.index = index;
        this.source = owner;
        this.target = source;
        this.payload = target;
    }

    /**
     * Builds a kind 0 or 1 task: 0 (a Wrapper with the pipe handle, the controller, the pipe's URI), 1 (the
     * channel, the controller, the buffer's stream URL); index holds the controller's retries value.
     */
    public TaskDispatcher3(int kind, int index, Object source, Object target, Object payload) {
        this.kind = kind;
        this.index = index;
        this.source = source;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // A kind with no case here, 3 included, leaves run without doing anything.
        switch (this.kind) {
            case 0: {
                Wrapper wrapper = (Wrapper) this.source;
                int expectedVersion = this.index;
                ChannelPlaybackController controller = (ChannelPlaybackController) this.target;
                Uri uri = (Uri) this.payload;
                // wrapper.value is read when the task runs, not when it was built, so it sees
                // whatever handle the wrapper holds at that moment.
                PipeHandle handle = (PipeHandle) wrapper.value;
                // If retries has moved on, a newer attempt has started, and the task ends without
                // effect.
                if (expectedVersion == controller.retries) {
                    // The handle must be the very instance the controller is using, compared by
                    // reference.
                    if (handle != null && controller.streamConfig == handle) {
                        Intrinsics.checkNotNullParameter(uri, "uri");
                        List pathSegments = uri.getPathSegments();
                        Intrinsics.checkNotNullExpressionValue(pathSegments, "getPathSegments(...)");
                        Long segment = null;
                        // CollectionsKt.last throws on a URI without path segments. The last
                        // segment must parse as a long: "42" gives 42, while "live" gives null and
                        // the URI is ignored.
                        String last = (String) CollectionsKt.last(pathSegments);
                        if (last != null) {
                            segment = StringsKt.toLongOrNull(last);
                        }
                        // The URI is adopted only if the pipe reports that generation number.
                        if (segment != null && handle.pipe.hasGeneration(segment.longValue())) {
                            controller.uri = uri;
                            TimeshiftMachine sm = controller.stateMachine;
                            ChannelPlaybackState state = (ChannelPlaybackState) sm.secondary;
                            // LivePipeReady goes only to a controller that is playing and still
                            // waiting for the live pipe. A paused controller just records the URI.
                            if (!state.paused && state.mode == ChannelPlaybackMode.WAITING_LIVE_PIPE) {
                                sm.reduceState(LivePipeReady.INSTANCE);
                            }
                        }
                    }
                    return;
                }
                return;
            }
            case 1: {
                int expectedVersion = this.index;
                ChannelPlaybackController controller = (ChannelPlaybackController) this.target;
                Channel channel = (Channel) this.source;
                String url = (String) this.payload;
                PassThroughState passThrough = PassThroughState.INSTANCE;
                // Same staleness check as kind 0. After it, the channel ids must match, so a URL
                // for a channel that is no longer current is dropped.
                if (expectedVersion == controller.retries) {
                    Channel currentChannel = controller.currentItem;
                    String currentId = null;
                    if (currentChannel != null) {
                        currentId = currentChannel.getId();
                    }
                    if (Intrinsics.areEqual(currentId, channel.getId())) {
                        // streamUrl is stored first, whichever transition follows.
                        controller.streamUrl = url;
                        TimeshiftMachine sm2 = controller.stateMachine;
                        ChannelPlaybackState state2 = (ChannelPlaybackState) sm2.secondary;
                        // Branch order sets priority: a pending buffer position beats paused, and
                        // paused beats waiting. Example: paused with a pending position gives
                        // PassThroughState, not UseLocalBuffer(false).
                        if (state2.pendingBufferPositionMs != null) {
                            sm2.reduceState(passThrough);
                        } else if (state2.paused) {
                            sm2.reduceState(new UseLocalBuffer(false));
                        } else if (state2.mode == ChannelPlaybackMode.WAITING_LIVE_PIPE) {
                            sm2.reduceState(new UseLocalBuffer(true));
                        } else {
                            sm2.reduceState(passThrough);
                        }
                    }
                }
                return;
            }
            case 2: {
                // Kind 2 layout: source is the browser view, target the folder to list, index the
                // task id, and payload a ResultTask handed on with the result.
                FileBrowserView fileBrowserView = (FileBrowserView) this.source;
                FileLocation fileLocation = (FileLocation) this.target;
                int taskId = this.index;
                ResultTask resultTask = (ResultTask) this.payload;
                Serializable result;
                // The outer try turns every failure, cancellation and a vanished folder included,
                // into a Result failure, so the view is always posted a result.
                try {
                    // Every opened store is pushed here, root first, so both exit paths can close
                    // all of them in reverse order.
                    ArrayList stores = new ArrayList<>();
                    try {
                        List segments = fileLocation.segments;
                        // Opens the root named by the location. MapsKt.getValue throws if the view
                        // has no such root, and the outer catch reports that as a failure.
                        FileStore current = (FileStore) ((FileTreeRoot) MapsKt.getValue(fileBrowserView.roots, fileLocation.root)).openAction.call();
                        stores.add(current);
                        for (String segment : (List<String>) segments) {
                            // Checked once per segment, so an interrupted thread stops between
                            // directory opens.
                            if (Thread.currentThread().isInterrupted()) {
                                throw new CancellationException();
                            }
                            RecordingEntry sub = null;
                            for (Object element : current.listNames()) {
                                RecordingEntry entry = (RecordingEntry) element;
                                // Only a real directory entry with the exact name counts. A
                                // symbolic link with that name is treated as gone.
                                if (Intrinsics.areEqual(entry.name, segment) && entry.directory && !entry.symbolicLink) {
                                    sub = entry;
                                    break;
                                }
                            }
                            if (sub == null) {
                                Context context = fileBrowserView.getContext();
                                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                                throw new IllegalArgumentException(MediaUtils.getStringFormat(context, R.string.files_folder_gone).toString());
                            }
                            current = current.openSubdirectory(segment, false);
                            stores.add(current);
                        }
                        // The listing comes from the final store only. More than 20000 entries
                        // fails with files_too_many before any filtering.
                        List entries = current.listNames();
                        if (entries.size() > 20000) {
                            Context context = fileBrowserView.getContext();
                            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                            throw new IllegalArgumentException(MediaUtils.getStringFormat(context, R.string.files_too_many).toString());
                        }
                        List visibleNames = new ArrayList();
                        for (Object element : entries) {
                            RecordingEntry item = (RecordingEntry) element;
                            String name = item.name;
                            // Skip links and hidden entries; files only pass when the mode and filter allow them
                            if (!item.symbolicLink && !name.startsWith(".")
                                    && (item.directory || fileBrowserView.mode != PathKind.DIRECTORY
                                            && (Boolean) fileBrowserView.onLocationChange.convert(name))) {
                                visibleNames.add(element);
                            }
                        }
                        SortComparator comparator2 = new SortComparator(14);
                        Iterable sorted = CollectionsKt.sortedWith(visibleNames, new FieldComparator(1, comparator2));
                        // Presized from the sorted list. Each name passes
                        // MediaUtils.validateFilename, and its location extends the current
                        // segments by that one name.
                        ArrayList nodes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sorted, 10));
                        for (RecordingEntry entry : (Iterable<RecordingEntry>) sorted) {
                            String name = entry.name;
                            MediaUtils.validateFilename(name);
                            FileLocation childLocation = FileLocation.withSegments(fileLocation, CollectionsKt.plus(segments, name));
                            nodes.add(new DirectoryNode(childLocation, entry.name, entry.directory));
                        }
                        result = nodes;
                    } catch (Throwable e) {
                        // On failure, every opened store is closed deepest first and the error is
                        // then rethrown. A close error is wrapped and discarded, so the remaining
                        // stores still close.
                        Iterator reversed = new ReversedArrayList(stores).iterator();
                        while (true) {
                            ListIterator delegate = ((CloseableListIterator) reversed).delegate;
                            if (!delegate.hasPrevious()) {
                                break;
                            }
                            Closeable closeable = (FileStore) delegate.previous();
                            try {
                                closeable.close();
                            } catch (Throwable closeError) {
                                ResultKt.createFailure(closeError);
                            }
                        }
                        throw e;
                    }
                    // The success path repeats the same reverse close once the node list is
                    // complete.
                    Iterator reversed = new ReversedArrayList(stores).iterator();
                    while (true) {
                        ListIterator delegate = ((CloseableListIterator) reversed).delegate;
                        if (!delegate.hasPrevious()) {
                            break;
                        }
                        Closeable closeable = (FileStore) delegate.previous();
                        try {
                            closeable.close();
                        } catch (Throwable closeError) {
                            ResultKt.createFailure(closeError);
                        }
                    }
                } catch (Throwable e) {
                    // Any failure becomes the result as a Result failure object instead of
                    // propagating.
                    result = (Serializable) ResultKt.createFailure(e);
                }
                // Handed to the view together with taskId, the location and the ResultTask. This
                // runs for both success and failure.
                fileBrowserView.post(new DispatchTask13(fileBrowserView, taskId, result, fileLocation, resultTask));
                return;
            }
            case 4: {
                PlaybackTracker owner = (PlaybackTracker) this.source;
                int expected = this.index;
                Ref.IntRef holder = (Ref.IntRef) this.target;
                ExoPlayer player = (ExoPlayer) this.payload;
                // After a generation change the task returns without touching the shared counter.
                if (expected != owner.generation) return;
                // Each sibling task decrements the shared counter, and only the one that brings it
                // to zero activates the player. Example: starting at 2, the first run leaves 1 and
                // returns, and the second reaches 0.
                int n = holder.element;
                --n;
                holder.element = n;
                if (n != 0) return;
                // The player becomes current, audio is re-enabled in its track selection and the
                // volume is set to full (1.0).
                owner.currentPlayer = player;
                TrackSelectionParameters parameters = player.getTrackSelectionParameters();
                TrackSelectionParameters.Builder builder = parameters.buildUpon();
                builder.setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, false);
                player.setTrackSelectionParameters(builder.build());
                player.setVolume(1.0F);
                return;
            }
            case 5: {
                MultiViewDialog dialog = (MultiViewDialog) this.source;
                int expected = this.index;
                Object outcome = this.target;
                Converter callback = (Converter) this.payload;
                // A dismissed dialog or a newer generation drops the outcome. Otherwise loading
                // ends, whatever the outcome.
                if (dialog.dismissed || expected != dialog.generation) return;
                dialog.loading = false;
                // A success outcome goes to the callback. A failure is taken from
                // Outcomes.exceptionOf and handled below.
                if (!(outcome instanceof kotlin.Result.Failure)) {
                    callback.convert(outcome);
                }
                Throwable failure = Outcomes.exceptionOf(outcome);
                if (failure != null) {
                    // Only the exception's class name is logged.
                    Log.w("MultiviewPicker", failure.getClass().getSimpleName());
                    TextView textView2 = dialog.status;
                    if (textView2 == null) {
                        // status and contentAdapter are set late. Reaching this point before they
                        // are set throws UninitializedPropertyAccessException.
                        Intrinsics.throwUninitializedPropertyAccessException("status");
                        throw null;
                    }
                    Context context = dialog.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    textView2.setText(ErrorMessages.getErrorMessage(context, failure));
                    Context context2 = dialog.getContext();
                    Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                    String retryLabel = IconRegistry.getString(context2, R.string.multiview_retry);
                    MultiViewTabsLoader retryCallback = new MultiViewTabsLoader(dialog, 0);
                    // On failure the rows are replaced by one retry row backed by
                    // MultiViewTabsLoader(dialog, 0), and the adapter is told the data changed.
                    dialog.rows = CollectionsKt.listOf(new ListRow(retryLabel, null, null, retryCallback, 6));
                    BaseAdapter baseAdapter = dialog.contentAdapter;
                    if (baseAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rowAdapter");
                        throw null;
                    }
                    baseAdapter.notifyDataSetChanged();
                }
                // Buttons are refreshed after both success and failure.
                dialog.updateButtons();
                return;
            }
        }
    }

    /**
     * Generic layout ordered source, target, index, payload, then kind, unlike the earlier generic
     * constructor, which takes kind first.
     */
    public TaskDispatcher3(Object object, Object object2, int n, Object object3, int n2) {
        this.kind = n2;
        this.source = object;
        this.target = object2;
        this.index = n;
        this.payload = object3;
    }

    /**
     * Typed shortcut for kind 1. It fills the same slots as the generic constructor's kind 1
     * layout.
     */
    public TaskDispatcher3(int n, ChannelPlaybackController channelPlaybackController, Channel channel, String string) {
        this.kind = 1;
        this.index = n;
        this.target = channelPlaybackController;
        this.source = channel;
        this.payload = string;
    }

    /**
     * Another generic layout, ordered source, index, target, payload, kind. It differs from the
     * one above only in argument order.
     */
    public TaskDispatcher3(Object object, int n, Object object2, Object object3, int n2) {
        this.kind = n2;
        this.source = object;
        this.index = n;
        this.target = object2;
        this.payload = object3;
    }
}
