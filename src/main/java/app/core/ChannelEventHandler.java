/*
 * Handles playback failures and channel switches for a MainActivity, resolves the audio mode for
 * the current channel, stops the player and hands background work to an executor. The error and
 * switch handlers act only while the player is ready and the event's channel id equals the current
 * channel's; for any other channel they do nothing. Both update the activity's fields and its
 * guide screen, and throw UninitializedPropertyAccessException wherever the screen is null. The
 * kind set at construction matters only to dispatchEvent: 0 uses the activity's worker, and any
 * other value uses its subtitle executor.
 */
package app.core;

import android.content.SharedPreferences;

import androidx.media3.common.Player;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class ChannelEventHandler {
    public final int kind;
    public final MainActivity activity;

    public ChannelEventHandler(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Each error either takes a buffer recovery step, which shows a message and returns, or
     * reaches an action chosen by direct. A direct failure plays the stream, speaks the error or
     * shows it, while any other failure first tries to reconnect to the archive target. Example:
     * with direct false, a recoverable ProviderException and the local buffer not ready, only the
     * buffering-from-start message appears.
     */
    public void handleChannelError(Channel channel, Throwable error, boolean speak, boolean direct, ResolvedStream stream) {
        Intrinsics.checkNotNullParameter(channel, "channel");
        if (this.activity.isPlayerReady) {
            Channel current = this.activity.currentChannel;
            // With no current channel, null is compared against the failed channel's id, which
            // never matches a non-null id.
            if (Intrinsics.areEqual(current != null ? current.getId() : null, channel.getId())) {
                this.activity.lastChannelId2 = null;
                ChannelGuideView screen = this.activity.screen;
                if (screen != null) {
                    screen.clearSelection();
                    if (!direct) {
                        Set errorSet = RecoverableErrors.VALUES;
                        // Buffer recovery is tried only when playback state is enabled, the error
                        // is a ProviderException, and its code is recoverable.
                        if (this.activity.getPlaybackState().isActive() && error instanceof ProviderException) {
                            Set recoverable = RecoverableErrors.VALUES;
                            String currentCode = error.getMessage();
                            // The code checked is the text after the last '|' in the message, or
                            // the whole message when it has no '|'; for example, a|b gives b. A
                            // null message gives null, which is then looked up in the set.
                            if (CollectionsKt.contains(recoverable, currentCode != null ? StringsKt.substringAfterLast(currentCode, '|', currentCode) : null)) {
                                Player player = this.activity.player;
                                // Without a ready local buffer, no seek is made and only the
                                // buffering message is shown.
                                if (!((ChannelPlaybackState) this.activity.getPlaybackState().stateMachine.secondary).localBufferReady) {
                                    MainActivity mainActivity = this.activity;
                                    ChannelGuideView screen2 = this.activity.screen;
                                    if (screen2 != null) {
                                        CoreUtils.showStringResource(mainActivity, R.string.main_buffering_from_the_start_of_this_channel_ab1e7d, "getString(...)", screen2);
                                        return;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                                    throw null;
                                } else if (((ChannelPlaybackState) this.activity.getPlaybackState().stateMachine.secondary).mode != ChannelPlaybackMode.LOCAL_BUFFER || player == null || player.getCurrentPosition() > 1000) {
                                    this.activity.getPlaybackState().seekTo(0L);
                                    MainActivity mainActivity2 = this.activity;
                                    ChannelGuideView screen3 = this.activity.screen;
                                    if (screen3 != null) {
                                        CoreUtils.showStringResource(mainActivity2, R.string.main_start_of_the_available_local_buffer_95c05a, "getString(...)", screen3);
                                        return;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                                    throw null;
                                } else {
                                    MainActivity mainActivity3 = this.activity;
                                    ChannelGuideView screen4 = this.activity.screen;
                                    if (screen4 != null) {
                                        CoreUtils.showStringResource(mainActivity3, R.string.main_start_of_the_available_local_buffer_95c05a, "getString(...)", screen4);
                                        return;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                                    throw null;
                                }
                            }
                        }
                    }
                    String errorMessage = ErrorMessages.getErrorMessage(this.activity, error);
                    if (direct) {
                        // A non-provider error always fails the channel. A provider error is
                        // spoken when speak is set and is otherwise played directly from the given
                        // stream.
                        ChannelAction action = !(error instanceof ProviderException) ? ChannelAction.CHANNEL_FAILED : speak ? ChannelAction.SAY_SO : ChannelAction.PLAY_DIRECTLY;
                        switch (action) {
                            case PLAY_DIRECTLY:
                                MainActivity.showError(this.activity, error);
                                MainActivity.startPlayback(this.activity, channel, stream, null, 4);
                                return;
                            case SAY_SO:
                                MainActivity.showError(this.activity, error);
                                ChannelGuideView screen5 = this.activity.screen;
                                if (screen5 != null) {
                                    screen5.speakMessage(errorMessage);
                                    ChannelGuideView screen6 = this.activity.screen;
                                    if (screen6 != null) {
                                        // After the message is spoken, the status overlay is
                                        // requested.
                                        screen6.requestControls(OverlayPanel.STATUS);
                                        return;
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                                    throw null;
                                }
                            case CHANNEL_FAILED:
                                ChannelGuideView screen7 = this.activity.screen;
                                if (screen7 != null) {
                                    screen7.showMessage(errorMessage);
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                                    throw null;
                                }
                            default:
                                throw new UnexpectedBranchException(false);
                        }
                    } else {
                        // The flag is cleared before the reconnect attempt. The error message is
                        // shown only if there is no archive target or tryReconnect, called with an
                        // offset of 0, returns false.
                        this.activity.updateLayoutFlag = false;
                        Target target = this.activity.archiveTarget;
                        if (target == null || !MainActivity.tryReconnect(this.activity, channel, error, target, 0L)) {
                            ChannelGuideView screen8 = this.activity.screen;
                            if (screen8 != null) {
                                screen8.showMessage(errorMessage);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("screen");
                                throw null;
                            }
                        }
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                    throw null;
                }
            }
        }
    }

    public void handleChannelSwitch(ChannelSwitch event) {
        if (this.activity.isPlayerReady) {
            Channel current = this.activity.currentChannel;
            if (Intrinsics.areEqual(current != null ? current.getId() : null, event.channel.getId())) {
                // The load count goes up on every matching switch. The recording and the entry are
                // each cleared with a refresh scheduled after each one.
                this.activity.activeLoadCount++;
                this.activity.setCurrentProgram(event.programme);
                this.activity.currentRecording = null;
                this.activity.scheduleRefresh();
                this.activity.currentEntry = null;
                this.activity.scheduleRefresh();
                if (event.status == ChannelPlaybackMode.PROVIDER_ARCHIVE) {
                    this.activity.updateLayoutFlag = false;
                    MainActivity mainActivity = this.activity;
                    Programme programme = event.programme;
                    Intrinsics.checkNotNull(programme);
                    // The archive target starts at the programme start plus the position, with a
                    // negative position counted as 0, and its flag is the opposite of
                    // resumePlaying. With a start of 1000, position -5 gives 1000 and position 300
                    // gives 1300. A null programme throws here.
                    mainActivity.archiveTarget = new Target(programme.getStartTime() + (event.position < 0 ? 0 : event.position), !event.resumePlaying);
                    ChannelGuideView screen = this.activity.screen;
                    if (screen != null) {
                        screen.setProgrammeTitle(null);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }
                }
                ChannelGuideView screen2 = this.activity.screen;
                if (screen2 != null) {
                    screen2.setPlaying(event.channel);
                    ChannelGuideView screen3 = this.activity.screen;
                    if (screen3 != null) {
                        Programme programme2 = event.programme;
                        screen3.setChannelName(programme2 != null ? programme2.getTitle() : null);
                        // A paused start that a tune command set before the switch wins over the event's.
                        if (this.activity.resumePlaying == null) {
                            this.activity.resumePlaying = Boolean.valueOf(event.resumePlaying);
                        }
                        // The player is reused only if the event asks for it and a player already
                        // exists.
                        MainActivity.playWithOptions(this.activity, event.stream, event.title, event.position, 0, event.reusePlayer && this.activity.player != null, 40);
                        HostUi flags = this.activity.disposables;
                        Player player = this.activity.player;
                        boolean playing = player != null && player.isPlaying();
                        ChannelPlaybackMode status = event.status;
                        // getClass() makes a null status throw NullPointerException before the
                        // comparisons.
                        status.getClass();
                        // Live covers the waiting and the running live pipe and the local buffer;
                        // every other mode, PROVIDER_ARCHIVE included, sets live to false.
                        boolean isLive = status == ChannelPlaybackMode.WAITING_LIVE_PIPE || status == ChannelPlaybackMode.LIVE_PIPE || status == ChannelPlaybackMode.LOCAL_BUFFER;
                        flags.playing = playing;
                        flags.live = isLive;
                        flags.apply();
                        // Provider archive playback enters fullscreen when archiveSeek is set and
                        // leaves it otherwise; other modes leave fullscreen untouched.
                        if (event.status == ChannelPlaybackMode.PROVIDER_ARCHIVE) {
                            if (this.activity.archiveSeek) {
                                ChannelGuideView screen4 = this.activity.screen;
                                if (screen4 != null) {
                                    screen4.enterFullscreen();
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                                    throw null;
                                }
                            } else {
                                ChannelGuideView screen5 = this.activity.screen;
                                if (screen5 != null) {
                                    screen5.leaveFullscreen();
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                                    throw null;
                                }
                            }
                        } else {
                            return;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                    throw null;
                }
            }
        }
    }

    /**
     * Returns what PlayerRouting resolves for the preferred engine. The agent is allowed only when
     * agent preferences are fully enabled and the current channel's id is absent from the first
     * set of the audio state. With no current channel, the id checked is the empty string.
     */
    public AudioMode resolveSource() {
        OrderedSetPair pair = this.activity.audioState;
        Channel current = this.activity.currentChannel;
        String id = current != null ? current.getId() : null;
        if (id == null) {
            id = "";
        }
        MainActivity mainActivity = this.activity;
        AudioMode audioMode = mainActivity.getPreferredEngine();
        Set set = AgentPrefs.agentKeys;
        SharedPreferences prefs = mainActivity.getPreferences();
        Intrinsics.checkNotNullExpressionValue(prefs, "access$getPreferences(...)");
        boolean availability = AgentPrefs.isAgentFullyEnabled(prefs);
        pair.getClass();
        Intrinsics.checkNotNullParameter(audioMode, "chosen");
        LinkedHashSet set2 = PlayerRouting.knownSchemes;
        return PlayerRouting.resolveAgentAudio(audioMode, availability && !pair.first.contains(id));
    }

    /**
     * Stops the player before releasing it and clears the activity's pending error handler
     * callbacks in between; with no player it does nothing.
     */
    public void stopPlayback() {
        Player player = this.activity.player;
        if (player != null) {
            player.stop();
            this.activity.clearPending(this.activity.errorHandler);
            player.release();
        }
    }

    /**
     * Kind 0 passes the action to the activity's worker as it is. Any other kind wraps the action,
     * the activity and both converters in a TaskRunner5 and runs it on the subtitle executor,
     * which must be non-null.
     */
    public void dispatchEvent(Action action, Converter onSuccess, Converter onError) {
        switch (kind) {
            case 0:
                LinkedHashSet set = MainActivity.preserveKeys;
                this.activity.runOnWorker(action, onSuccess, onError);
                return;
            default:
                MainActivity mainActivity = this.activity;
                Executor executor = mainActivity.subtitleWorker;
                Intrinsics.checkNotNullExpressionValue(executor, "access$getSubtitleWorker$p(...)");
                executor.execute(new TaskRunner5(action, mainActivity, onSuccess, onError, 5));
                return;
        }
    }

    /**
     * The same as dispatchEvent for any task: runs it off the caller's thread and reports to
     * onSuccess or onError, on the executor kind chooses.
     */
    public void dispatchEvent(ResultTask task, Converter onSuccess, Converter onError) {
        switch (kind) {
            case 0:
                this.activity.runOnWorker(task, onSuccess, onError);
                return;
            default:
                MainActivity mainActivity = this.activity;
                Executor executor = mainActivity.subtitleWorker;
                Intrinsics.checkNotNullExpressionValue(executor, "access$getSubtitleWorker$p(...)");
                executor.execute(new TaskRunner5(task, mainActivity, onSuccess, onError, 5));
                return;
        }
    }
}
