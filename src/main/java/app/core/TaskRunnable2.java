/*
 * Bundles several unrelated deferred actions behind one ResultTask; kind picks the branch in
 * call(), and each branch reads index, receiver, payload and extra differently. Kind 0 moves a
 * file browser forward one path segment at a time, and each step schedules the next. Kinds 1 to 3
 * show a message on the main activity's guide screen, but only while destroyCount still equals
 * index. The default branch, which gets kind 4 from its constructor, sends a switch task either to
 * the callback executor or to the host's guide screen. Every branch returns Unit.INSTANCE.
 */
package app.core;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class TaskRunnable2 implements ResultTask {
    // selects which of the bundled tasks call() runs
    public final int kind;
    public final int index;
    public final Object receiver;
    public final Object payload;
    public final Object extra;

    /**
     * Here kind is the final argument, and call() treats receiver as a MainActivity only in kinds
     * 1 to 3.
     */
    public TaskRunnable2(int i, MainActivity mainActivity, Object obj, Object obj2, int i2) {
        this.kind = i2;
        this.index = i;
        this.receiver = mainActivity;
        this.payload = obj;
        this.extra = obj2;
    }

    @Override
    public final Object call() {
        int i = this.index;
        switch (this.kind) {
            case 0:
                FileLocation current = (FileLocation) this.receiver;
                FileBrowserView browser = (FileBrowserView) this.extra;
                FileLocation target = (FileLocation) this.payload;
                // With segments [a,b,c] and index 1, it goes to [a,b] and queues index 2, then
                // goes to [a,b,c] and queues index 3; at 3 it selects the location it was handed,
                // which is the last one it moved to.
                if (i < current.segments.size()) {
                    int i3 = i + 1;
                    FileLocation forward = FileLocation.withPath(current, CollectionsKt.take(current.segments, i3));
                    FileBrowserView.navigate(browser, forward, new TaskRunnable2(i3, current, browser, forward), 2);
                } else {
                    browser.selectLocation(target);
                }
                return Unit.INSTANCE;
            case 1:
                MainActivity mainActivity = (MainActivity) this.receiver;
                // The message runs only while destroyCount equals the captured index; once the
                // count differs, the task does nothing.
                if (i == mainActivity.destroyCount) {
                    ChannelGuideView channelGuideView = mainActivity.screen;
                    if (channelGuideView == null) {
                        // A null screen throws Kotlin's uninitialized-property exception, so the
                        // throw null after it is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }
                    // The message is built from the payload name and the count held in the IntBox.
                    String string = mainActivity.getString(R.string.main_playlist_file_imported, (String) this.payload, Integer.valueOf(((IntBox) this.extra).value));
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    channelGuideView.showMessage(string);
                }
                return Unit.INSTANCE;
            case 2:
                MainActivity mainActivity2 = (MainActivity) this.receiver;
                if (i == mainActivity2.destroyCount) {
                    ChannelGuideView channelGuideView2 = mainActivity2.screen;
                    if (channelGuideView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }
                    // After the message, the chained task held in extra runs, and only when the
                    // count matched.
                    channelGuideView2.showMessage((String) this.payload);
                    ((ResultTask) this.extra).call();
                }
                return Unit.INSTANCE;
            case 3:
                MainActivity mainActivity3 = (MainActivity) this.receiver;
                if (i == mainActivity3.destroyCount) {
                    ChannelGuideView channelGuideView3 = mainActivity3.screen;
                    if (channelGuideView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }
                    String string2 = mainActivity3.getString(R.string.main_playlist_file_imported, ((Config) this.payload).getName(), Integer.valueOf(((IntBox) this.extra).value));
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                    channelGuideView3.showMessage(string2);
                }
                return Unit.INSTANCE;
            default:
                PlaybackCoordinator playback = (PlaybackCoordinator) this.receiver;
                Executor callbackExecutor = (Executor) this.payload;
                SwitchTask playTask = (SwitchTask) this.extra;
                Screen screen = playback.currentHost;
                // With no current host, the switch task is wrapped and handed to the executor; a
                // RejectedExecutionException is swallowed, so a refusing executor leaves the task
                // unrun.
                if (screen == null) {
                    try {
                        callbackExecutor.execute(new TaskRunnable(10, playTask, null));
                    } catch (RejectedExecutionException unused) {
                    }
                } else {
                    ActionDispatcher3 actionDispatcher3 = new ActionDispatcher3(20, playback, callbackExecutor, playTask);
                    MainActivity mainActivity4 = screen.activity;
                    ChannelGuideView channelGuideView4 = mainActivity4.screen;
                    if (channelGuideView4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }
                    // index is passed straight through to runAt for this kind.
                    channelGuideView4.runAt(i, new ActionFunction(26, actionDispatcher3));
                }
                return Unit.INSTANCE;
        }
    }

    public TaskRunnable2(int i, FileLocation fileLocation, FileBrowserView fileBrowserView, FileLocation fileLocation2) {
        this.kind = 0;
        this.index = i;
        this.receiver = fileLocation;
        this.extra = fileBrowserView;
        this.payload = fileLocation2;
    }

    /**
     * Parameter order differs from field order: the trailing int becomes index, and kind is fixed
     * at 4.
     */
    public TaskRunnable2(PlaybackCoordinator playbackCoordinator, ExecutorService executorService, SwitchTask switchTask, int i) {
        this.kind = 4;
        this.receiver = playbackCoordinator;
        this.payload = executorService;
        this.extra = switchTask;
        this.index = i;
    }
}
