/*
 * Holds a capture frame rate and an SVC temporal layer count as an immutable value that is
 * compared, hashed and printed by both fields.
 */
package app.core;

public final class FrameRateConfig implements Descriptor2 {
    public final float captureFrameRate;
    public final int svcTemporalLayerCount;

    /**
     * The arguments come layer count first and frame rate second, which is the reverse of the
     * field order.
     */
    public FrameRateConfig(int i, float f) {
        this.captureFrameRate = f;
        this.svcTemporalLayerCount = i;
    }

    @Override
    public final void attach(FrameSink2 frameSink2) {
    }

    @Override
    public final byte[] getData() {
        return null;
    }

    @Override
    public final Format getFormat() {
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        // Equality requires the exact same class, and the floats are compared with !=, so they
        // must match exactly with no tolerance.
        if (obj != null) {
            if (FrameRateConfig.class != obj.getClass()) {
                z = false;
            } else if (this.captureFrameRate != ((FrameRateConfig) obj).captureFrameRate || this.svcTemporalLayerCount != ((FrameRateConfig) obj).svcTemporalLayerCount) {
                return false;
            }
            return z;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 527 is 17 times 31, so this is the usual 17/31 scheme over the float's hash and the
        // count. Int overflow wraps silently.
        return (Float.valueOf(this.captureFrameRate).hashCode() + 527) * 31 + this.svcTemporalLayerCount;
    }

    @Override
    public final String toString() {
        return "smta: captureFrameRate=" + this.captureFrameRate + ", svcTemporalLayerCount=" + this.svcTemporalLayerCount;
    }
}
