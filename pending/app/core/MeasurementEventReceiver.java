package app.core;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Google measurement's event receiver (an event with its app id handed to the measurement
 * scheduler), as it stood in MultiWrapper2: a copy of the library's code that stays out of the
 * build with the other measurement copies.
 */
public final class MeasurementEventReceiver implements ResultListener2 {

	public final int kind;
	public Object delegate;

	public MeasurementEventReceiver(int kind, Object delegate) {
		this.kind = kind;
		this.delegate = delegate;
	}

	@Override
	public void onResult(String appId, String name, Bundle bundle) {
		final MeasurementHost host = (MeasurementHost) delegate;
		// A null or empty appId drops the event. It logs a warning only when the service exists.
		if (TextUtils.isEmpty(appId)) {
			final AppMeasurementService service = host.service;
			if (service != null) {
				final MeasurementLogger logger = service.logger;
				AppMeasurementService.requireLogger(logger);
				logger.warn.logValue(name, "AppId not known when logging event");
			}
		}
		else {
			host.getScheduler().post(new DispatchTask7(this, appId, name, bundle, 12));
		}
	}
}
