/*
 * Runs one of twenty action or factory bodies against a ChannelGuideView, chosen by kind each time
 * call() is invoked. Kinds 0, 1 and 2 build gesture, nested-scroll and view-state helpers. The
 * predicate and action arguments those helpers receive are further suppliers of this class, so the
 * checks in kinds 4, 5, 11, 12 and 13 run only when a helper invokes those suppliers, not when the
 * helper is built. The remaining kinds return a Boolean, a PlaybackAbilities value or a new
 * WelcomeStateHandler, or change layers, preferences, search or the main activity and return Unit.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each kind is a separate action or factory for one ChannelGuideView. Cases 0, 1 and 2 build nested
 * suppliers of this class with other kinds, so renumbering a case changes those wirings.
 */
public final class PlayerSupplier implements ResultTask {

    public final int kind;
    public final ChannelGuideView player;

    public PlayerSupplier(ChannelGuideView player, int i) {
        this.kind = i;
        this.player = player;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                ChannelGuideView playerInstance = this.player;
                // The swipe handler receives suppliers of kinds 5 and 6 alongside three
                // ValueSupplier2 values.
                return new SwipeGestureHandler(playerInstance, new PlayerSupplier(playerInstance, 5),
                        new ValueSupplier2(17), new ValueSupplier2(18),
                        new PlayerSupplier(playerInstance, 6), new ValueSupplier2(19));
            case 1:
                ChannelGuideView playerInstance2 = this.player;
                // Kinds 11, 12 and 13 supply the touch check, the empty-layer check and the
                // playback abilities, and gestures go to the view's onPlaybackGesture method
                // through ActionDispatcher2.
                return new NestedScrollHelper(playerInstance2, new PlayerSupplier(playerInstance2, 11),
                        new PlayerSupplier(playerInstance2, 12),
                        new PlayerSupplier(playerInstance2, 13),
                        new ActionDispatcher2(1, playerInstance2, ChannelGuideView.class,
                                "onPlaybackGesture",
                                "onPlaybackGesture(Lbg/orbit/tv/ui/player/PlaybackGesture;)V",
                                0, 0, 22));
            case 2:
                ChannelGuideView playerInstance3 = this.player;
                // Pairs the D-pad check of kind 4 with a GuideHandler of kind 3.
                return new ViewState(playerInstance3,
                        new PlayerSupplier(playerInstance3, 4),
                        new GuideHandler(playerInstance3, 3));
            case 3:
                this.player.layers.removeLayer("programme:channels");
                return Unit.INSTANCE;
            case 4:
                ChannelGuideView playerInstance4 = this.player;
                // True only for D-pad input in fullscreen while a channel plays and the layers are
                // not trapping.
                return (playerInstance4.deviceMetrics.inputSource == InputMode.DPAD)
                        && playerInstance4.getFullscreen()
                        && !playerInstance4.layers.getTrapping()
                        && (playerInstance4.playingChannel != null);
            case 5:
                ChannelGuideView playerInstance5 = this.player;
                boolean allowed = false;
                // Touch input, touch lock off, a playing channel and fullscreen are all required.
                // Then an empty layer stack allows the gesture; otherwise only a top layer whose
                // id is controls does, so a search overlay on top gives false.
                if (playerInstance5.deviceMetrics.inputSource == InputMode.TOUCH
                        && !playerInstance5.touchLocked
                        && (playerInstance5.playingChannel != null)
                        && playerInstance5.getFullscreen()) {
                    LayerHost host = playerInstance5.layers;
                    allowed = true;
                    if (!host.stack.items.isEmpty()) {
                        OverlayView top = host.getTopLayer();
                        // A null top layer compares as null against "controls" and so yields
                        // false.
                        allowed = Intrinsics.areEqual(top != null ? top.getId() : null, "controls");
                    }
                }
                return allowed;
            case 6:
                this.player.onSwipeGesture(null);
                return Unit.INSTANCE;
            case 7:
                this.player.refreshSearch(null);
                return Unit.INSTANCE;
            case 8:
                this.player.mainActivity.requestExit();
                return Unit.INSTANCE;
            case 9:
                this.player.closeOverlay();
                return Unit.INSTANCE;
            case 10:
                ChannelGuideView playerInstance6 = this.player;
                // Removes the stored recent searches, then reruns refreshSearch so the view
                // reflects the cleared key.
                playerInstance6.preferences.edit().remove("search_recent").apply();
                playerInstance6.refreshSearch(null);
                return Unit.INSTANCE;
            case 11:
                ChannelGuideView playerInstance7 = this.player;
                boolean allowed2 = false;
                // Same rule as kind 5, except that no playing channel is needed.
                if (playerInstance7.deviceMetrics.inputSource == InputMode.TOUCH
                        && !playerInstance7.touchLocked
                        && playerInstance7.getFullscreen()) {
                    LayerHost host2 = playerInstance7.layers;
                    allowed2 = true;
                    if (!host2.stack.items.isEmpty()) {
                        OverlayView top2 = host2.getTopLayer();
                        allowed2 = Intrinsics.areEqual(top2 != null ? top2.getId() : null, "controls");
                    }
                }
                return allowed2;
            case 12:
                // True when no layer is stacked at all.
                return this.player.layers.stack.items.isEmpty();
            case 13:
                ChannelGuideView playerInstance8 = this.player;
                // The first flag needs a playing channel, no replay programme and at least two
                // channel rows. The second holds when a replay programme or a timeshift start
                // exists, or when live seeking is allowed.
                return new PlaybackAbilities(
                        (playerInstance8.playingChannel != null)
                                && (playerInstance8.replayProgramme == null)
                                && (playerInstance8.channelRows.size() > 1),
                        (playerInstance8.replayProgramme != null)
                                || (playerInstance8.timeshiftStart != null)
                                || playerInstance8.liveSeekable);
            case 14:
                this.player.layers.removeLayer("programme:views");
                return Unit.INSTANCE;
            case 15:
                // If the executor, its loader or the loader's current state is null, nothing
                // happens; otherwise the current query is reloaded through the static load with
                // the shown arguments.
                CloseableExecutor exec = this.player.programmeExecutor;
                if (exec != null) {
                    ProgrammeLoader pl = exec.dispatcher;
                    if (pl != null) {
                        ProgrammeBrowserState state = pl.currentState;
                        if (state != null) {
                            ProgrammeLoader.load(pl, state.query, true, 0L, null, 24);
                        }
                    }
                }
                return Unit.INSTANCE;
            case 16:
                this.player.mainActivity.reload("retry");
                return Unit.INSTANCE;
            case 17:
                this.player.openGuide();
                return Unit.INSTANCE;
            case 18:
                this.player.layers.removeLayer("programme:dates");
                return Unit.INSTANCE;
            default:
                // Any kind above 18 builds a new WelcomeStateHandler.
                return new WelcomeStateHandler(this.player);
        }
    }
}
