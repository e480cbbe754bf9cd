/*
 * Runs one activity lifecycle event for a PlayerViewBase, and kind chooses which: 0 handles a
 * resume and any other value handles a pause, each using the event time given to the constructor.
 * A pause logs that time and posts a PauseRunnable on the owner's handler to run after 2000 ms,
 * keeping it in the view callback's pending slot. A resume logs the time and may restart
 * engagement timing. It then cancels that pending PauseRunnable, marks the foreground timer
 * inactive and clears attached, and refreshes the session when the service is in the foreground.
 * Both paths check the thread and start the handler before touching service state.
 */
package app.core;

import android.os.SystemClock;

import java.util.Objects;

public final class ActivityLifecycleTask implements Runnable {
    public final int kind;
    public final long timeMillis;
    public final PlayerViewBase owner;

    /**
     * Both branches store the same time and owner, so any kind is accepted. Owner must be
     * non-null, or a NullPointerException is thrown here rather than when the task runs.
     */
    public ActivityLifecycleTask(PlayerViewBase owner, long timeMillis, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.timeMillis = timeMillis;
                Objects.requireNonNull(owner);
                this.owner = owner;
                return;
            default:
                this.timeMillis = timeMillis;
                Objects.requireNonNull(owner);
                this.owner = owner;
                return;
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                PlayerViewBase playerViewBase = this.owner;
                MeasurementEngagement engagementTracker = playerViewBase.frameTimer;
                playerViewBase.checkThread();
                playerViewBase.startHandler();
                AppMeasurementService appMeasurementService = (AppMeasurementService) playerViewBase.service;
                MeasurementLogger logger = appMeasurementService.logger;
                AppMeasurementService.checkInitialized(logger);
                logger.logWriter.log(this.timeMillis, "Activity resumed, time");
                ExperimentConfig config = appMeasurementService.config;
                // With the resume-engagement flag on, engagement restarts when a session is active
                // or the owner is still attached. With the flag off, the foreground timer being
                // active takes the place of attached.
                if (config.isFlagEnabled(null, FlagKeys.RESUME_ENGAGEMENT_FLAG)) {
                    if (config.isSessionActive() || playerViewBase.attached) {
                        PlayerViewBase playerViewBase2 = (PlayerViewBase) engagementTracker.lastResumeMs;
                        playerViewBase2.checkThread();
                        ((DispatchRunnable5) engagementTracker.screenName).flush();
                        // Restarting flushes the screen dispatcher first, then sets both the
                        // screen start and the last event time to the resume time.
                        engagementTracker.screenStartMs = this.timeMillis;
                        engagementTracker.lastEventMs = this.timeMillis;
                    }
                } else {
                    boolean restartEngagement = config.isSessionActive();
                    if (!restartEngagement) {
                        ForegroundState foreground = appMeasurementService.foreground;
                        // ensureForeground runs before the timer is read, and the timer is checked
                        // only when no session is active.
                        AppMeasurementService.ensureForeground(foreground);
                        restartEngagement = foreground.timer.isActive();
                    }
                    if (restartEngagement) {
                        PlayerViewBase playerViewBase3 = (PlayerViewBase) engagementTracker.lastResumeMs;
                        playerViewBase3.checkThread();
                        ((DispatchRunnable5) engagementTracker.screenName).flush();
                        engagementTracker.screenStartMs = this.timeMillis;
                        engagementTracker.lastEventMs = this.timeMillis;
                    }
                }
                ExtractorState extractorState = playerViewBase.viewCallback;
                PlayerViewBase playerViewBase4 = (PlayerViewBase) extractorState.owner;
                playerViewBase4.checkThread();
                // Cancels the delayed pause posted by the pause path, so a resume that runs before
                // the 2000 ms delay elapses keeps that pause from running.
                PauseRunnable pauseRunnable = (PauseRunnable) extractorState.pending;
                if (pauseRunnable != null) {
                    playerViewBase4.handler.removeCallbacks(pauseRunnable);
                }
                // The foreground timer is made inactive and attached is cleared only after the
                // pending pause has been removed.
                ForegroundState ownerForeground = ((AppMeasurementService) playerViewBase4.service).foreground;
                AppMeasurementService.ensureForeground(ownerForeground);
                ownerForeground.timer.setActive(false);
                playerViewBase4.checkThread();
                playerViewBase4.attached = false;
                MeasurementSessionTracker multiWrapper2 = playerViewBase.frameListener;
                PlayerViewBase playerViewBase5 = (PlayerViewBase) multiWrapper2.delegate;
                playerViewBase5.checkThread();
                AppMeasurementService appMeasurementService2 = (AppMeasurementService) playerViewBase5.service;
                boolean inForeground = appMeasurementService2.isForeground();
                ProviderUtils providerUtils = appMeasurementService2.clock;
                if (inForeground) {
                    // getClass() throws NullPointerException if the clock is null, before the wall
                    // clock is read.
                    providerUtils.getClass();
                    long currentTimeMillis = System.currentTimeMillis();
                    long elapsedRealtime;
                    // The session refresh gets elapsed realtime only when its flag is on;
                    // otherwise it is passed 0.
                    if (appMeasurementService2.config.isFlagEnabled(null, FlagKeys.ELAPSED_REALTIME_FLAG)) {
                        providerUtils.getClass();
                        elapsedRealtime = SystemClock.elapsedRealtime();
                    } else {
                        elapsedRealtime = 0L;
                    }
                    multiWrapper2.refreshSession(currentTimeMillis, elapsedRealtime);
                    return;
                }
                return;
            default:
                PlayerViewBase playerViewBase6 = this.owner;
                playerViewBase6.checkThread();
                playerViewBase6.startHandler();
                AppMeasurementService appMeasurementService3 = (AppMeasurementService) playerViewBase6.service;
                MeasurementLogger logger2 = appMeasurementService3.logger;
                AppMeasurementService.checkInitialized(logger2);
                logger2.logWriter.log(this.timeMillis, "Activity paused, time");
                ExtractorState extractorState2 = playerViewBase6.viewCallback;
                PlayerViewBase playerViewBase7 = (PlayerViewBase) extractorState2.owner;
                ProviderUtils providerUtils2 = ((AppMeasurementService) playerViewBase7.service).clock;
                providerUtils2.getClass();
                long currentTimeMillis2 = System.currentTimeMillis();
                // The PauseRunnable keeps both the wall-clock time at posting and the event time.
                // It is stored in pending so a later resume can remove it from the handler.
                PauseRunnable pauseRunnable2 = new PauseRunnable(extractorState2, currentTimeMillis2, this.timeMillis);
                extractorState2.pending = pauseRunnable2;
                playerViewBase7.handler.postDelayed(pauseRunnable2, 2000L);
                // With a session active, the frame timer's screen dispatcher is flushed at once,
                // while the pause itself waits for the delayed runnable.
                if (appMeasurementService3.config.isSessionActive()) {
                    ((DispatchRunnable5) playerViewBase6.frameTimer.screenName).flush();
                    return;
                }
                return;
        }
    }
}
