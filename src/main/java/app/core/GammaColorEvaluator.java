/*
 * Shared, stateless evaluator that blends two ARGB colors for Android property animations.
 */
package app.core;

import android.animation.TypeEvaluator;

public final class GammaColorEvaluator implements TypeEvaluator {
    public static final GammaColorEvaluator INSTANCE = new GammaColorEvaluator();

    // Interpolates ARGB colors with the RGB channels blended in linear (gamma 2.2) space.
    @Override // android.animation.TypeEvaluator
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        int startColor = ((Integer) startValue).intValue();
        // Alpha is interpolated as a plain linear fraction with no gamma step, unlike the three
        // color channels.
        float startAlpha = (((startColor >> 24) & 255) / 255.0f) + 0.0f;
        int endColor = ((Integer) endValue).intValue();
        float startRed = (float) Math.pow((((startColor >> 16) & 255) / 255.0f) + 0.0f, 2.2d);
        float startGreen = (float) Math.pow((((startColor >> 8) & 255) / 255.0f) + 0.0f, 2.2d);
        float startBlue = (float) Math.pow(((startColor & 255) / 255.0f) + 0.0f, 2.2d);
        float endRed = (float) Math.pow((((endColor >> 16) & 255) / 255.0f) + 0.0f, 2.2d);
        float endGreen = (float) Math.pow((((endColor >> 8) & 255) / 255.0f) + 0.0f, 2.2d);
        float endBlue = (float) Math.pow(((endColor & 255) / 255.0f) + 0.0f, 2.2d);
        // Raising to 1/2.2 returns to gamma space: black to white at 0.5 gives 0.5^(1/2.2) ≈ 0.73,
        // times 255 ≈ 186, where a plain blend would give about 128.
        float red = (float) Math.pow(((endRed - startRed) * fraction) + startRed, 0.45454545454545453d) * 255.0f;
        float green = (float) Math.pow(((endGreen - startGreen) * fraction) + startGreen, 0.45454545454545453d) * 255.0f;
        float blue = (float) Math.pow(((endBlue - startBlue) * fraction) + startBlue, 0.45454545454545453d) * 255.0f;
        // Each channel is rounded to an int and shifted back into its byte, with alpha in the top
        // 8 bits.
        return Math.round(blue) | (Math.round((((((((endColor >> 24) & 255) / 255.0f) + 0.0f) - startAlpha) * fraction) + startAlpha) * 255.0f) << 24) | (Math.round(red) << 16) | (Math.round(green) << 8);
    }
}
