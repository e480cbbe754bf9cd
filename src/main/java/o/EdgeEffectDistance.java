package o;

import android.widget.EdgeEffect;

/**
 * EdgeEffect distance calls that fall back when the platform lacks them.
 */
public abstract class EdgeEffectDistance {

    public static float getDistance(EdgeEffect edgeEffect) {
        // On platforms without getDistance, the call throws, and getDistance reports zero distance.
        try {
            return edgeEffect.getDistance();
        } catch (Throwable unused) {
            return 0.0f;
        }
    }

    public static float onPullDistance(EdgeEffect edgeEffect, float f, float f2) {
        try {
            return edgeEffect.onPullDistance(f, f2);
        } catch (Throwable unused) {
            edgeEffect.onPull(f, f2);
            return 0.0f;
        }
    }
}
