/*
 * Runs one of many actions, chosen by a kind fixed at construction, on the inherited target
 * object, which is cast to the type that kind expects. The kinds read values (a component, an
 * awake flag, a captions state, settings, a new UUID), steer a caption session's playback speed
 * and frame sending, close or delete resources, check cancellation, and enqueue actions on
 * MainActivity. Every call returns either the value read or Unit. A target of the wrong type for
 * its kind fails with ClassCastException.
 */
package app.core;

import bg.orbit.tv.MainActivity;

import java.util.LinkedHashSet;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import kotlin.Unit;

public final class TaskRunnable7 extends ReflectiveFunction implements ResultTask {
    public final int kind;

    public TaskRunnable7(int arity, Object receiver, Class owner, String name, String signature, int flags, int options, int kind) {
        super(arity, receiver, owner, name, signature, flags, options);
        this.kind = kind;
    }

    @Override
    public final Object call() {
        int i = this.kind;
        // Shared by cases 4 and 5; only case 4 assigns it, so the fallback in case 5 is always 0.
        long millis = 0;
        switch (i) {
            case 0:
                return ((BaseComponent) this.target).get();
            case 1:
                return Boolean.valueOf(((ScreenController) this.target).isAwake());
            case 2:
                return ((CaptionSession) this.target).captionsState();
            case 3: {
                CaptionSession captionSession = (CaptionSession) this.target;
                // Case 3 hands control to the user: with userPriority set, case 4 no longer
                // adjusts the speed, and the lease is expired and has no owner.
                captionSession.userPriority = true;
                captionSession.clearSpeedOverride();
                captionSession.lease.expiresAt = 0L;
                captionSession.leaseOwner = null;
                return Unit.INSTANCE;
            }
            case 4: {
                CaptionSession captionSession = (CaptionSession) this.target;
                AudioTapStream stream = captionSession.audioTap.getValidEntry();
                PlayerState currentState = captionSession.currentState();
                // Case 4 acts only when there is a valid audio stream entry and a player is
                // present. Otherwise it clears the override and cancels the pulse task without
                // interrupting it.
                if (stream != null && currentState.playerPresent) {
                    // trySend is attempted only while the user has no priority. Adjusting also
                    // needs an accepted lease and a running, live player; failing any of these
                    // clears the override.
                    if (!captionSession.userPriority && captionSession.trySend(new LeaseRequest("agent_control")) && currentState.running && currentState.live) {
                        Float saved = captionSession.savedSpeed;
                        // If the player's rate differs from the speed saved here, control passes
                        // to the user: the saved speed is dropped and userPriority is set, so
                        // later ticks leave the speed alone.
                        if (saved != null && currentState.rate != saved.floatValue()) {
                            captionSession.savedSpeed = null;
                            captionSession.userPriority = true;
                        } else {
                            Float current = captionSession.savedSpeed;
                            float targetSpeed = 1.0f;
                            // The speed is adjusted only when this task already owns it or the
                            // player is at exactly 1.0, so a speed chosen elsewhere is not
                            // overwritten.
                            if (current != null || currentState.rate == 1.0f) {
                                long sentMs = stream.bytesSent / 1000;
                                // The lag is bytesSent / 1000 minus positionOf(state), with
                                // negative values kept at 0, and it is measured against
                                // stream.position.
                                long positionOf = sentMs - captionSession.positionOf(currentState);
                                if (positionOf >= 0) {
                                    millis = positionOf;
                                }
                                long target = stream.position;
                                // Hysteresis: more than 1000 below the target gives 0.97 and more
                                // than 1000 above gives 1.03. Inside that band, an existing
                                // slowdown lasts until within 250 below, and an existing speed-up
                                // until within 250 above; otherwise the speed is 1.0. With target
                                // 2000: 900 gives 0.97, 1700 stays 0.97 if already slow, and 1800
                                // gives 1.0.
                                float floatValue = current != null ? current.floatValue() : 1.0f;
                                // Nudge the playback speed toward the target position
                                if (millis < target - 1000) {
                                    targetSpeed = 0.97f;
                                } else if (millis > target + 1000) {
                                    targetSpeed = 1.03f;
                                } else if (floatValue < 1.0f && millis < target - 250) {
                                    targetSpeed = 0.97f;
                                } else if (floatValue > 1.0f && millis > target + 250) {
                                    targetSpeed = 1.03f;
                                }
                                float rate = currentState.rate;
                                // The speed is saved only if the player already runs at it or
                                // trySetSpeed succeeds; a failed set keeps the old saved value.
                                if (rate == targetSpeed || captionSession.trySetSpeed(targetSpeed)) {
                                    captionSession.savedSpeed = Float.valueOf(targetSpeed);
                                }
                            }
                        }
                    } else {
                        captionSession.clearSpeedOverride();
                    }
                } else {
                    captionSession.clearSpeedOverride();
                    Future future = captionSession.pulseTask;
                    if (future != null) {
                        future.cancel(false);
                    }
                    captionSession.pulseTask = null;
                }
                return Unit.INSTANCE;
            }
            case 5: {
                CaptionSession captionSession = (CaptionSession) this.target;
                // Case 5: with no active video session, the pump task is cancelled without
                // interrupting it and then forgotten.
                if (captionSession.videoTap.getActiveSession() == null) {
                    Future future = captionSession.pumpTask;
                    if (future != null) {
                        future.cancel(false);
                    }
                    captionSession.pumpTask = null;
                } else {
                    captionSession.videoTap.available = captionSession.playback.state.playerPresent;
                    VideoSessionManager videoSessionManager = captionSession.videoTap;
                    long longValue = ((Number) captionSession.clock.call()).longValue();
                    SegmentItem activeSession = videoSessionManager.getActiveSession();
                    // A session is used only when it has fewer than 4 frames and at least
                    // intervalMs has passed since lastFrameAt. With interval 500 and the last
                    // frame at 1000, a clock of 1400 skips and 1500 proceeds.
                    if (activeSession == null || activeSession.frames.size() >= 4 || longValue - activeSession.lastFrameAt < activeSession.intervalMs) {
                        activeSession = null;
                    }
                    if (activeSession != null) {
                        Long adjustedPositionMs = captionSession.currentState().getAdjustedPositionMs(((Number) captionSession.clock.call()).longValue());
                        PlaybackCoordinator playbackCoordinator = captionSession.playback;
                        int index = activeSession.maxWidth;
                        ExecutorService executorService = captionSession.worker;
                        // Uses the position adjusted to the clock, or millis (0 here) when it is
                        // null, multiplied by 1000. The send runs on the worker executor, posted
                        // through the scheduler with the session's maxWidth as the index.
                        SwitchTask sendTask = new SwitchTask(captionSession, activeSession, (adjustedPositionMs != null ? adjustedPositionMs.longValue() : millis) * 1000, 0);
                        playbackCoordinator.getClass();
                        playbackCoordinator.scheduler.runOrPost(new TaskRunnable2(playbackCoordinator, executorService, sendTask, index));
                    }
                }
                return Unit.INSTANCE;
            }
            case 6:
                ((Runnable) this.target).run();
                return Unit.INSTANCE;
            case 7: {
                ViewerSettingsStore viewerSettingsStore = ((AgentSettings) this.target).prefs;
                // Forces a NullPointerException if the settings store is null before loading from
                // its context.
                viewerSettingsStore.getClass();
                Companion companion = Companion.instance;
                return Companion.load(viewerSettingsStore.context);
            }
            case 8:
                ((ClosableBundle) this.target).close();
                return Unit.INSTANCE;
            case 9: {
                BackupManager backupManager = (BackupManager) this.target;
                // Cases 9 and 10 are identical: the closing flag is raised only while a request is
                // pending.
                if (backupManager.pendingRequest != null) {
                    backupManager.isClosing.set(true);
                }
                return Unit.INSTANCE;
            }
            case 10: {
                BackupManager backupManager = (BackupManager) this.target;
                if (backupManager.pendingRequest != null) {
                    backupManager.isClosing.set(true);
                }
                return Unit.INSTANCE;
            }
            // The boolean result of delete is ignored, so a missing file raises no error.
            case 11:
                ((ExportResult) this.target).file.delete();
                return Unit.INSTANCE;
            // Kinds 12 and 13, which no code creates, are kept in TaskRunnable7Unreached.
            case 14: {
                ((CatalogueService) this.target).getClass();
                ThreadLocal threadLocal = CancellableScope.current;
                // When no current scope exists, nothing is checked and Unit is returned.
                CancellableScope scope = ResultUtils.currentScope();
                if (scope != null) {
                    scope.checkCancelled();
                }
                return Unit.INSTANCE;
            }
            case 15:
                ((ChannelGuideView) this.target).refreshChannels();
                return Unit.INSTANCE;
            // Kinds 16 and 17 do the same thing, as do kinds 20 to 22.
            case 16:
                return ((ChannelAccess) this.target).buildSettings();
            case 17:
                return ((ChannelAccess) this.target).buildSettings();
            case 18: {
                ((IdGenerator) this.target).getClass();
                // Returns a fresh random UUID on each call; the target is only null-checked.
                return UUID.randomUUID().toString();
            }
            case 19:
                ((Transport) this.target).stop();
                return Unit.INSTANCE;
            case 20:
                ((ProgressReporter) this.target).checkActive();
                return Unit.INSTANCE;
            case 21:
                ((ProgressReporter) this.target).checkActive();
                return Unit.INSTANCE;
            case 22:
                ((ProgressReporter) this.target).checkActive();
                return Unit.INSTANCE;
            case 23:
                ((ChannelGuideView) this.target).dismissGuide();
                return Unit.INSTANCE;
            case 24: {
                MainActivity mainActivity = (MainActivity) this.target;
                // Cases 24 and 28 differ only in the MainActionTask kind they enqueue, 2 or 12.
                mainActivity.getGuideState().enqueue(new MainActionTask(2, mainActivity));
                return Unit.INSTANCE;
            }
            case 25: {
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.queueMessage(null);
                return Unit.INSTANCE;
            }
            case 26: {
                MainActivity mainActivity = (MainActivity) this.target;
                // Cases 26 and 27 queue their message only when the playback config has the
                // feature; otherwise they show the premium gate for it.
                if (mainActivity.getPlaybackConfig().hasFeature(PremiumFeature.AGENT)) {
                    mainActivity.queueMessage("AGENT");
                } else {
                    mainActivity.showPremiumGate(PremiumFeature.AGENT);
                }
                return Unit.INSTANCE;
            }
            case 27: {
                MainActivity mainActivity = (MainActivity) this.target;
                if (mainActivity.getPlaybackConfig().hasFeature(PremiumFeature.WEB_PANEL)) {
                    LinkedHashSet panelKeys = MainActivity.panelKeys;
                    mainActivity.queueMessage("WEB");
                } else {
                    mainActivity.showPremiumGate(PremiumFeature.WEB_PANEL);
                }
                return Unit.INSTANCE;
            }
            case 28: {
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.getGuideState().enqueue(new MainActionTask(12, mainActivity));
                return Unit.INSTANCE;
            }
            // Covers every kind without its own case, including 12 and 13: a MainActionTask of
            // kind 20 is wrapped in a NamedTask labelled "sources" and enqueued.
            default: {
                MainActivity mainActivity = (MainActivity) this.target;
                MainActionTask task = new MainActionTask(20, mainActivity);
                mainActivity.getGuideState().enqueue(new NamedTask(7, mainActivity, "sources", task));
                return Unit.INSTANCE;
            }
        }
    }
}
