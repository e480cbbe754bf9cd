/*
 * Gives static access to TextView auto-size and font-variation methods, passing every argument
 * through unchanged.
 */
package app.core;

import android.widget.TextView;

public abstract class TextViewAutoSize {
    public static int getAutoSizeGranularity(TextView textView) {
        return textView.getAutoSizeStepGranularity();
    }

    /**
     * The four integers go through in order as minimum size, maximum size, step granularity and
     * unit, matching the TextView method.
     */
    public static void setAutoSizeUniform(TextView textView, int what, int how, int is, int isNot) {
        textView.setAutoSizeTextTypeUniformWithConfiguration(what, how, is, isNot);
    }

    public static void setAutoSizePresetSizes(TextView textView, int[] sizes, int flags) {
        textView.setAutoSizeTextTypeUniformWithPresetSizes(sizes, flags);
    }

    public static boolean setFontVariation(TextView textView, String variation) {
        return textView.setFontVariationSettings(variation);
    }

}
