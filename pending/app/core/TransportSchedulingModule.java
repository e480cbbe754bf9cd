package app.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * Firebase datatransport's providers of its executor and of its upload scheduler settings (the
 * delays per event priority), as they stood in PlatformServices: a copy of the library's code that
 * stays out of the build with the other Firebase copies.
 */
public final class TransportSchedulingModule implements ValueFactory {
    public final int kind;

    public TransportSchedulingModule(int kind) {
        this.kind = kind;
    }

    /**
     * This constructor always sets `kind` 6 and does not keep the config.
     */
    public TransportSchedulingModule(ServiceConfig config) {
        this.kind = 6;
        new java.util.concurrent.CopyOnWriteArrayList();
    }

    /**
     * Kind 4 gives a wrapped single-thread executor. Every other kind builds new scheduler
     * settings on each call.
     */
    @Override
    public Object get() {
        switch (this.kind) {
            case 4:
                return new WrappedExecutor(1, Executors.newSingleThreadExecutor());
            default:
                MeasurementFlag clock = new MeasurementFlag(1);
                HashMap hashMap = new HashMap();
                Set set = Collections.EMPTY_SET;
                if (set == null) {
                    throw new NullPointerException("Null flags");
                }
                ConfigValue2 defaultValue = new ConfigValue2(30000L, 86400000L, set);
                hashMap.put(EventPriority.DEFAULT, defaultValue);
                if (set == null) {
                    throw new NullPointerException("Null flags");
                }
                ConfigValue2 highestValue = new ConfigValue2(1000L, 86400000L, set);
                hashMap.put(EventPriority.HIGHEST, highestValue);
                if (set == null) {
                    throw new NullPointerException("Null flags");
                }
                Set unmodifiableSet = Collections.unmodifiableSet(new HashSet(Arrays.asList(JobConstraint.DEVICE_IDLE)));
                if (unmodifiableSet == null) {
                    throw new NullPointerException("Null flags");
                }
                ConfigValue2 veryLowValue = new ConfigValue2(86400000L, 86400000L, unmodifiableSet);
                hashMap.put(EventPriority.VERY_LOW, veryLowValue);
                // Only three priorities get an entry. Adding an EventPriority constant without
                // adding a config here makes this throw IllegalStateException.
                if (hashMap.keySet().size() < EventPriority.values().length) {
                    throw new IllegalStateException("Not all priorities have been configured");
                }
                new HashMap();
                return new SchedulerSettings(clock, hashMap);
        }
    }
}
