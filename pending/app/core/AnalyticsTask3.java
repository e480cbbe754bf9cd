/*
 * Runs one of two analytics jobs, picked by kind, against the service that owns the target
 * frontend. Kind 0 saves value as the session timeout duration in the settings clock and logs it.
 * Every other kind does a full reset and uses value as the new session start. The reset clears the
 * frontend's counters and cache, the session monitor and its timer, the session, the stored
 * settings and the tracking data. It then schedules a fresh tracking task and flushes.
 */
package app.core;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Objects;

import java.util.concurrent.atomic.AtomicReference;

public final class AnalyticsTask3 implements Runnable {
    public final int kind;
    public final long value;
    public final AnalyticsFrontend target;

    /**
     * Kind 1 keeps target unchecked. Every other kind throws NullPointerException at construction
     * when target is null. Both branches of run() dereference target.
     */
    public AnalyticsTask3(AnalyticsFrontend target, long value, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.value = value;
                this.target = target;
                return;
            default:
                this.value = value;
                Objects.requireNonNull(target);
                this.target = target;
                return;
        }
    }

    @Override
    public final void run() {
        // Only kind 0 takes the timeout path. Kind 1 and any other value fall through to the
        // reset.
        switch (this.kind) {
            case 0:
                AnalyticsService service = (AnalyticsService) this.target.owner;
                AnalyticsSettings settings = service.settings;
                AnalyticsService.requireSettings(settings);
                PersistentClock persistentClock = settings.clock;
                long duration = this.value;
                persistentClock.saveValue(duration);
                AnalyticsLogger logger = service.logger;
                AnalyticsService.requireLogger(logger);
                logger.output.logWithValue(duration, "Session timeout duration set");
                break;
            default:
                AnalyticsFrontend frontend = this.target;
                frontend.resetCounters();
                frontend.resetCache();
                AnalyticsService owner = (AnalyticsService) frontend.owner;
                AnalyticsLogger ownerLogger = owner.logger;
                AnalyticsService.requireLogger(ownerLogger);
                ownerLogger.output.logInfo("Resetting analytics data (FE)");
                SessionMonitor monitor = owner.playerBase;
                AnalyticsService.requireBase(monitor);
                monitor.resetSession();
                SessionTimer timer = monitor.timer;
                ((ScreenTracker) timer.screenName).reset();
                // Both timestamps get the same elapsed-realtime reading, so the time on the
                // current screen and the time since the last event both restart from zero.
                timer.lastEventMs = timer.screenStartMs = SystemClock.elapsedRealtime();
                owner.getSession().reset();
                // The enabled state is read before the settings are cleared. The same value later
                // feeds applyOptOut and the frontend's enabled flag.
                boolean enabled = !owner.isDisabled();
                AnalyticsSettings ownerSettings = owner.settings;
                AnalyticsService.requireSettings(ownerSettings);
                ownerSettings.sessionStart.saveValue(this.value);
                AnalyticsService settingsOwner = (AnalyticsService) ownerSettings.owner;
                AnalyticsSettings currentSettings = settingsOwner.settings;
                AnalyticsService.requireSettings(currentSettings);
                // The user id is cleared only when it is currently non-empty. It is read through
                // the settings of the settings' own owner.
                if (!TextUtils.isEmpty(currentSettings.userId.getValue())) {
                    ownerSettings.userId.setValue(null);
                }
                ownerSettings.sessionCount.saveValue(0L);
                ownerSettings.lastActive.saveValue(0L);
                // The opt-out state is re-applied only when the prefs do not report an opt-out.
                if (!settingsOwner.prefs.isOptedOut()) {
                    ownerSettings.applyOptOut(enabled);
                }
                ownerSettings.pendingId.setValue(null);
                ownerSettings.pendingIdTime.saveValue(0L);
                ownerSettings.storedBundle.store(null);
                TrackingService tracking = owner.getTracking();
                tracking.ensureWorkerThread();
                tracking.ensureInitialized();
                // The context is built before clearData runs, and it is handed to the kind-0
                // tracking task scheduled below.
                EventContext eventContext = tracking.buildContext(false);
                tracking.clearData();
                ((AnalyticsService) tracking.owner).getDispatcher().resetStorage();
                tracking.schedule(new TrackingTask(tracking, eventContext, 0));
                AnalyticsService.requireBase(monitor);
                monitor.frameListener.release();
                frontend.enabled = enabled;
                // Flushes with a fresh, empty reference, so nothing from an earlier flush is
                // reused.
                owner.getTracking().flush(new AtomicReference<>());
                break;
        }
    }
}
