package app.core;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * AnalyticsTimer's deliver: hands one usage event to the analytics host, with the device family
 * and the event's String and Long parameters.
 */
public final class UsageDelivery extends FunctionReferenceImpl implements Converter {
    public final AnalyticsTimer target;

    public UsageDelivery(AnalyticsTimer timer) {
        super(1, timer, AnalyticsTimer.class, "deliver", "deliver(Lbg/orbit/tv/analytics/UsageEvent;)V", 0);
        this.target = timer;
    }

    @Override
    public final Object convert(Object value) {
        AnalyticsEvent event = (AnalyticsEvent) value;
        Intrinsics.checkNotNullParameter(event, "p0");
        AnalyticsTimer timer = this.target;
        timer.getClass();
        FirebaseAnalytics analytics = AnalyticsTimer.analytics;
        // When analytics is null the event is dropped, but the branch still returns
        // UnitValue.INSTANCE.
        if (analytics != null) {
            Bundle bundle = new Bundle();
            // device_family is put first, so an event parameter with the same key
            // overwrites it.
            bundle.putString("device_family", AnalyticsTimer.category);
            for (Map.Entry entry : (Set<Map.Entry>) event.params.entrySet()) {
                String key = (String) entry.getKey();
                Object paramValue = entry.getValue();
                // Only String and Long values are forwarded. Integer, Double and null
                // values are left out of the bundle.
                if (paramValue instanceof String) {
                    bundle.putString(key, (String) paramValue);
                } else {
                    if (paramValue instanceof Long) {
                        bundle.putLong(key, ((Number) paramValue).longValue());
                    }
                }
            }
            String eventName = event.name;
            AnalyticsHost host = analytics.a;
            host.getClass();
            host.logEvent(new EventTask(host, null, eventName, bundle, false));
        }
        return Unit.INSTANCE;
    }
}
