/*
 * Eases a fraction as 1 + (f - 1)^5, so 0 gives 0, 1 gives 1 and 0.5 gives 0.96875.
 */
package app.core;

import android.view.animation.Interpolator;

public final class DecelerateQuintInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(float f) {
        f -= 1.0f;
        return (f * f * f * f * f) + 1.0f;
    }
}
