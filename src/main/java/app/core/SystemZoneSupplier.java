/*
 * Singleton function object that returns ZoneId.systemDefault() on each call, so a change to the
 * default zone shows on the next call. Its constructor passes ZoneId.class, the method name and
 * its JVM descriptor on to ReflectiveFunction.
 */
package app.core;

import java.time.ZoneId;

public final class SystemZoneSupplier extends ReflectiveFunction implements ResultTask {
    public static final SystemZoneSupplier SYSTEM_DEFAULT_ZONE;

    static {
        SystemZoneSupplier systemZoneSupplier = new SystemZoneSupplier(0, ZoneId.class, "systemDefault", "systemDefault()Ljava/time/ZoneId;", 0);
        SYSTEM_DEFAULT_ZONE = systemZoneSupplier;
    }

    public SystemZoneSupplier(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override // app.core.ResultTask
    public final Object call() {
        return ZoneId.systemDefault();
    }
}
