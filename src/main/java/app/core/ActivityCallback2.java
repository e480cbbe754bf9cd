/*
 * Converter that reacts to the outcome of MainActivity loads, with behaviour chosen by mode. Mode
 * 0 handles a channel-load error, 1 shows a movie-unavailable message, 2 shows an item error, and
 * any other mode applies a successful LibraryScan. Each branch acts only while requestId still
 * matches the activity's counter: destroyCount for mode 0 and the default, or activeLoadCount
 * together with isPlayerReady for modes 1 and 2. Results from older requests are ignored. Every
 * branch returns Unit unless the screen is unset.
 */
package app.core;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.LinkedHashSet;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityCallback2 implements Converter {
    public final MainActivity activity;
    public final int mode;
    public final int requestId;

    public ActivityCallback2(MainActivity mainActivity, int requestId, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
        this.requestId = requestId;
    }

    /**
     * Fixes mode 3, which falls to the default branch, so this form handles a LibraryScan result.
     */
    public ActivityCallback2(int requestId, MainActivity mainActivity) {
        this.mode = 3;
        this.requestId = requestId;
        this.activity = mainActivity;
    }

    @Override // app.core.Converter
    public final Object convert(Object obj) {
        final int id = this.requestId;
        switch (this.mode) {
            case 0:
                Throwable th = (Throwable) obj;
                LinkedHashSet linkedHashSet = MainActivity.preserveKeys;
                // Throws if the error is null, before any state is touched.
                Intrinsics.checkNotNullParameter(th, "error");
                PlaylistLoadState localSnapshot = this.activity.downloadState;
                // The download is marked inactive before the id check, so even a stale error
                // clears the active flag.
                localSnapshot.active = false;
                final MainActivity mainActivity = this.activity;
                // For example, a request started with id 3 is ignored once destroyCount has moved
                // on to 4.
                if (id == mainActivity.destroyCount) {
                    ChannelGuideView screen = mainActivity.screen;
                    if (screen != null) {
                        // Clears the channel-load indicator before the error is shown.
                        screen.setChannelLoad(null);
                        final String errorMessage = ErrorMessages.getErrorMessage(mainActivity, th);
                        ChannelGuideView screen2 = mainActivity.screen;
                        if (screen2 != null) {
                            screen2.showChannelError(errorMessage);
                            SourceTask callback = new SourceTask(mainActivity, errorMessage, 0);
                            // Queues a TaskRunnable2 carrying the same id, the message and a
                            // SourceTask, to run through runAfterReady.
                            mainActivity.runAfterReady(new TaskRunnable2(id, mainActivity, errorMessage, callback, 2));
                        } else {
                            // screen is a lateinit property, so reading it unset throws
                            // UninitializedPropertyAccessException; the throw null after it is
                            // never reached.
                            Intrinsics.throwUninitializedPropertyAccessException("screen");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
            case 1:
                Throwable th2 = (Throwable) obj;
                LinkedHashSet linkedHashSet2 = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(th2, "");
                MainActivity mainActivity2 = this.activity;
                // Both conditions are required: a matching id alone does nothing while the player
                // is not ready.
                if (mainActivity2.isPlayerReady && id == mainActivity2.activeLoadCount) {
                    ChannelGuideView screen3 = mainActivity2.screen;
                    if (screen3 != null) {
                        CoreUtils.showStringResource(mainActivity2, R.string.main_movie_unavailable_check_the_folder_and_connection_b80e31, "getString(...)", screen3);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
            case 2:
                Throwable th3 = (Throwable) obj;
                LinkedHashSet linkedHashSet3 = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(th3, "error");
                final MainActivity mainActivity3 = this.activity;
                if (mainActivity3.isPlayerReady && id == mainActivity3.activeLoadCount) {
                    // lastChannelId2 is cleared before the error is shown, and only for a current
                    // request.
                    mainActivity3.lastChannelId2 = null;
                    ChannelGuideView screen4 = mainActivity3.screen;
                    if (screen4 != null) {
                        screen4.showItemError(ErrorMessages.getErrorMessage(mainActivity3, th3));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
            default:
                LibraryScan scan = (LibraryScan) obj;
                LinkedHashSet linkedHashSet4 = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(scan, "value");
                MainActivity mainActivity4 = this.activity;
                if (id == mainActivity4.destroyCount) {
                    ChannelGuideView screen5 = mainActivity4.screen;
                    if (screen5 != null) {
                        screen5.setChannelLoad(null);
                        // The load indicator is cleared first, then the scanned library is applied
                        // to the home state.
                        mainActivity4.applyHomeState(scan);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
