/*
 * Answers guide-state queries and handles hide and show for a ChannelGuideView. Hiding deactivates
 * the content, saves the programme guide's focus snapshot keyed by the current query's channel,
 * removes the scroll check and the pending seek task, and marks the guide loader closed with its
 * pending work cancelled. Showing reactivates the content and restores the snapshot only if the
 * guide is still the top layer for the same channel. It then reopens a closed loader with its last
 * query and refreshes state, overlay and playback. The saved focus pair and the loader's closed
 * flag carry state across a hide/show cycle.
 */
package app.core;

import android.view.ViewGroup;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class GuideController implements GuideHost {
    public final ChannelGuideView host;

    public GuideController(ChannelGuideView channelGuideView) {
        this.host = channelGuideView;
    }

    @Override
    public final boolean isGuideShowing() {
        ChannelGuideView channelGuideView = this.host;
        ScreenMetrics metrics = channelGuideView.deviceMetrics;
        boolean isTouch = metrics.inputSource == InputMode.TOUCH;
        if (isTouch && channelGuideView.playingChannel != null && channelGuideView.getPlayerView().getPlayer() != null) {
            OverlayView level = channelGuideView.getLayers().getTopLayer();
            if (Intrinsics.areEqual(level != null ? level.getId() : null, "guide")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean isGuideFocused() {
        // Focused means the guide is showing and the focused channel id equals the playing
        // channel's id. Showing already requires a playing channel.
        if (isGuideShowing()) {
            ChannelGuideView channelGuideView = this.host;
            String str = channelGuideView.focusedChannelId;
            Channel channel = channelGuideView.playingChannel;
            if (Intrinsics.areEqual(str, channel != null ? channel.getId() : null)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onHide() {
        ChannelGuideView channelGuideView = this.host;
        channelGuideView.content.setActive(false);
        PlayerOverlay viewGroup = channelGuideView.content;
        ProgrammeGuideView programmeGuideView = viewGroup instanceof ProgrammeGuideView ? (ProgrammeGuideView) viewGroup : null;
        SourceChannelKey channelKey = null;
        ProgrammeBrowserState browserState = channelGuideView.browserState;
        if (browserState != null) {
            GuideQuery query = browserState.query;
            if (query != null) {
                channelKey = query.channelKey;
            }
        }
        // The snapshot is saved only when the content is a ProgrammeGuideView and the query has a
        // channel key. Otherwise any earlier saved pair is left as it was.
        if (programmeGuideView != null && channelKey != null) {
            ProgrammeChromeState captureFocusSnapshot = programmeGuideView.captureSnapshot();
            channelGuideView.savedGuideFocus = new Pair(channelKey, captureFocusSnapshot);
        }
        channelGuideView.removeCallbacks(channelGuideView.scrollCheck);
        channelGuideView.mainActivity.cancelSeekTask();
        CloseableExecutor programmeGuideDataSource = channelGuideView.guideExecutor;
        if (programmeGuideDataSource != null) {
            ProgrammeLoader delegate = programmeGuideDataSource.dispatcher;
            if (delegate != null) {
                // Setting closed here is what lets onShow tell that this loader must reload.
                delegate.closed = true;
                delegate.cancelPending();
            }
        }
    }

    @Override
    public final void onShow() {
        ChannelGuideView channelGuideView = this.host;
        channelGuideView.content.setActive(true);
        Pair pair2 = channelGuideView.savedGuideFocus;
        if (pair2 != null) {
            SourceChannelKey channelKey = (SourceChannelKey) pair2.getFirst();
            ProgrammeChromeState programmeChromeState = (ProgrammeChromeState) pair2.getSecond();
            ProgrammeBrowserState programmeBrowserState = channelGuideView.browserState;
            if (programmeBrowserState != null) {
                OverlayView level = channelGuideView.layers.getTopLayer();
                // Restoring only when the guide is the top layer and the query's channel equals
                // the saved key keeps one channel's snapshot off another channel's guide.
                if (Intrinsics.areEqual(level != null ? level.getId() : null, "guide") && Intrinsics.areEqual(programmeBrowserState.query.channelKey, channelKey)) {
                    PlayerOverlay viewGroup = channelGuideView.content;
                    ProgrammeGuideView programmeGuideView = viewGroup instanceof ProgrammeGuideView ? (ProgrammeGuideView) viewGroup : null;
                    if (programmeGuideView != null) {
                        programmeGuideView.applySnapshot(programmeChromeState);
                    }
                }
            }
        }
        CloseableExecutor programmeGuideDataSource = channelGuideView.guideExecutor;
        if (programmeGuideDataSource != null) {
            ProgrammeLoader delegate = programmeGuideDataSource.dispatcher;
            // Only a loader marked closed is reopened, so a show with no earlier hide starts no
            // load.
            if (delegate != null && delegate.closed) {
                delegate.closed = false;
                ProgrammeBrowserState programmeBrowserState2 = delegate.currentState;
                if (programmeBrowserState2 != null) {
                    ProgrammeLoader.load(delegate, programmeBrowserState2.query, false, 0L, null, 24);
                }
            }
        }
        // These refreshes run on every show, whether or not focus was restored or the loader
        // reopened.
        channelGuideView.updateState();
        channelGuideView.updateOverlay();
        channelGuideView.refreshPlayback();
    }
}
