/*
 * Pairs a scheme UUID with a byte array, and at class load records once whether Build.MANUFACTURER
 * and Build.MODEL match fixed values.
 */
package app.core;

import android.os.Build;

import java.util.UUID;

public final class DrmSchemeData implements DrmError {

    public static final boolean isFireTvStick;
    public final UUID uuid;
    public final byte[] data;

    static {
        final boolean b = "Amazon".equals(Build.MANUFACTURER) && ("AFTM".equals(Build.MODEL) || "AFTB".equals(Build.MODEL));
        isFireTvStick = b;
    }

    public DrmSchemeData(final UUID uuid, final byte[] data) {
      this.uuid = uuid;
      this.data = data;
    }

}
