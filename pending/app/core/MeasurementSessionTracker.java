package app.core;

import android.app.ActivityManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

/**
 * Google measurement's session tracking (a session started when the stored one expired, with its
 * _s and _ssr events), as it stood in MultiWrapper2: a copy of the library's code that stays out
 * of the build with the other measurement copies.
 */
public final class MeasurementSessionTracker {

	public final int kind;
	public Object delegate;

	public MeasurementSessionTracker(int kind, Object delegate) {
		this.kind = kind;
		this.delegate = delegate;
	}

	/**
	 * This starts a session only when the stored one has expired and the process is in the
	 * foreground. Otherwise it just flags newSession so a later refreshSession starts it.
	 */
	public void checkForegroundSession() {
		PlayerViewBase view = (PlayerViewBase) delegate;
		view.releaseDelegate();
		AppMeasurementService service = (AppMeasurementService) view.service;
		SessionPrefs prefs = service.prefs;
		AppMeasurementService.requirePrefs(prefs);
		ProviderUtils clock = service.clock;
		clock.getClass();
		if (prefs.isExpired(System.currentTimeMillis())) {
			SessionPrefs currentPrefs = service.prefs;
			AppMeasurementService.requirePrefs(currentPrefs);
			currentPrefs.newSession.set(true);
			ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
			ActivityManager.getMyMemoryState(info);
			// 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND.
			if (info.importance == 100) {
				MeasurementLogger logger = service.logger;
				AppMeasurementService.requireLogger(logger);
				logger.debug.log("Detected application was in foreground");
				clock.getClass();
				long currentTimeMillis = System.currentTimeMillis();
				long elapsedRealtime;
				if (service.config.isFlagEnabled(null, FlagKeys.useElapsedRealtime)) {
					clock.getClass();
					elapsedRealtime = SystemClock.elapsedRealtime();
				} else {
					// With the flag off, the session start event gets 0 as its elapsed realtime.
					elapsedRealtime = 0L;
				}
				startSession(currentTimeMillis, elapsedRealtime);
			}
		}
	}

	public void refreshSession(long timeMillis, long elapsedRealtime) {
		PlayerViewBase view = (PlayerViewBase) delegate;
		view.releaseDelegate();
		view.startHandler();
		AppMeasurementService service = (AppMeasurementService) view.service;
		SessionPrefs prefs = service.prefs;
		AppMeasurementService.requirePrefs(prefs);
		// An expired session is flagged and the tracker reset before lastActivity moves forward.
		// After the update the same timestamp no longer counts as expired.
		if (prefs.isExpired(timeMillis)) {
			AppMeasurementService.requirePrefs(prefs);
			prefs.newSession.set(true);
			service.tracker().resetSession();
		}
		AppMeasurementService.requirePrefs(prefs);
		prefs.lastActivity.update(timeMillis);
		// The flag may also have been set earlier by checkForegroundSession, so a session can
		// start here without an expiry in this call.
		if (prefs.newSession.get()) {
			startSession(timeMillis, elapsedRealtime);
		}
	}

	public void startSession(long timeMillis, long elapsedRealtimeMillis) {
		PlayerViewBase view = (PlayerViewBase) delegate;
		view.releaseDelegate();
		AppMeasurementService service = (AppMeasurementService) view.service;
		if (service.isEnabled()) {
			SessionPrefs prefs = service.prefs;
			AppMeasurementService.requirePrefs(prefs);
			prefs.lastActivity.update(timeMillis);
			service.clock.getClass();
			long elapsedRealtime = SystemClock.elapsedRealtime();
			MeasurementLogger logger = service.logger;
			AppMeasurementService.requireLogger(logger);
			logger.debug.logValue(elapsedRealtime, "Session started, time");
			// The session id is whole seconds: 1,700,000,000,123 ms gives 1,700,000,000.
			long sessionId = timeMillis / 1000L;
			Long boxedSessionId = sessionId;
			EventRecorder recorder = service.recorder;
			AppMeasurementService.requireRecorder(recorder);
			recorder.setCurrentSession(timeMillis, boxedSessionId, "auto", "_sid");
			AppMeasurementService.requirePrefs(prefs);
			prefs.sessionStart.update(sessionId);
			// Clearing the flag after recording keeps refreshSession from starting a second
			// session for the same one.
			prefs.newSession.set(false);
			Bundle bundle = new Bundle();
			bundle.putLong("_sid", sessionId);
			AppMeasurementService.requireRecorder(recorder);
			recorder.logEvent(timeMillis, elapsedRealtimeMillis, bundle, "auto", "_s");
			// The _ssr event is logged only for a non-empty referrer.
			String referrer = prefs.referrer.getValue();
			if (!TextUtils.isEmpty(referrer)) {
				Bundle referrerParams = new Bundle();
				referrerParams.putString("_ffr", referrer);
				AppMeasurementService.requireRecorder(recorder);
				recorder.logEvent(timeMillis, elapsedRealtimeMillis, referrerParams, "auto", "_ssr");
			}
		}
	}
}
