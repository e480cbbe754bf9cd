/*
 * Holds stateless static helpers, each forwarding to one Android platform call for accessibility
 * nodes, velocity tracking, view configuration, back gestures, activity options or surface views.
 * One routine also converts a Gainmap's parameters into named shader uniforms. Nothing here keeps
 * state between calls.
 */
package app.core;

import android.app.ActivityOptions;
import android.graphics.Bitmap;
import android.graphics.Gainmap;
import android.graphics.Rect;
import android.view.SurfaceView;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityNodeInfo;
import android.window.BackEvent;

public abstract class PlatformHelpers {
    /**
     * The array needs at least three elements, or an ArrayIndexOutOfBoundsException is thrown;
     * only the first three are compared, exactly. {2,2,2} is true and {2,2,2.0001} is false.
     */
    public static boolean isUniform(float[] values) {
        return values[0] == values[1] && values[1] == values[2];
    }

    public static AccessibilityNodeInfo.AccessibilityAction getScrollInDirectionAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION;
    }

    public static float getAxisVelocity(VelocityTracker velocityTracker, int axis) {
        return velocityTracker.getAxisVelocity(axis);
    }

    public static void getBoundsInWindow(AccessibilityNodeInfo accessibilityNodeInfo, Rect rect) {
        accessibilityNodeInfo.getBoundsInWindow(rect);
    }

    public static CharSequence getContainerTitle(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getContainerTitle();
    }

    /**
     * The device id, axis and source are passed through unchanged to the platform's scaled fling
     * limits.
     */
    public static int getMaxFlingVelocity(ViewConfiguration viewConfiguration, int inputDeviceId, int axis, int source) {
        return viewConfiguration.getScaledMaximumFlingVelocity(inputDeviceId, axis, source);
    }

    public static int getMinFlingVelocity(ViewConfiguration viewConfiguration, int inputDeviceId, int axis, int source) {
        return viewConfiguration.getScaledMinimumFlingVelocity(inputDeviceId, axis, source);
    }

    public static boolean isDataSensitive(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.isAccessibilityDataSensitive();
    }

    public static float getProgress(BackEvent backEvent) {
        return backEvent.getProgress();
    }

    public static void setGainmapUniforms(ShaderUniforms shaderUniforms, Gainmap gainmap) {
        // isAlpha holds only when the gain map bitmap uses ALPHA_8.
        boolean isAlpha = gainmap.getGainmapContents().getConfig() == Bitmap.Config.ALPHA_8;
        float[] gamma = gainmap.getGamma();
        // Exact float comparison, so gamma 0.9999 on any channel turns the flag off.
        boolean noGamma = gamma[0] == 1.0f && gamma[1] == 1.0f && gamma[2] == 1.0f;
        // True only when gamma, the maximum ratios and the minimum ratios are each equal across
        // all three channels.
        boolean singleChannel = isUniform(gamma) && isUniform(gainmap.getRatioMax()) && isUniform(gainmap.getRatioMin());
        // The int and float setters take the value first and the name second, while the array
        // setter takes the name first.
        shaderUniforms.setIntUniform(isAlpha ? 1 : 0, "uGainmapIsAlpha");
        shaderUniforms.setIntUniform(noGamma ? 1 : 0, "uNoGamma");
        shaderUniforms.setIntUniform(singleChannel ? 1 : 0, "uSingleChannel");
        float[] ratioMin = gainmap.getRatioMin();
        // Ratios are sent as natural logarithms: a ratio of 1 gives 0, a ratio of 4 gives about
        // 1.386, and a ratio of 0 gives negative infinity.
        shaderUniforms.setFloatArrayUniform("uLogRatioMin", new float[]{(float) Math.log(ratioMin[0]), (float) Math.log(ratioMin[1]), (float) Math.log(ratioMin[2])});
        float[] ratioMax = gainmap.getRatioMax();
        shaderUniforms.setFloatArrayUniform("uLogRatioMax", new float[]{(float) Math.log(ratioMax[0]), (float) Math.log(ratioMax[1]), (float) Math.log(ratioMax[2])});
        shaderUniforms.setFloatArrayUniform("uEpsilonSdr", gainmap.getEpsilonSdr());
        shaderUniforms.setFloatArrayUniform("uEpsilonHdr", gainmap.getEpsilonHdr());
        // This is the same gamma array that was tested above, passed unchanged.
        shaderUniforms.setFloatArrayUniform("uGainmapGamma", gamma);
        shaderUniforms.setFloatUniform(gainmap.getDisplayRatioForFullHdr(), "uDisplayRatioHdr");
        shaderUniforms.setFloatUniform(gainmap.getMinDisplayRatioForHdrTransition(), "uDisplayRatioSdr");
        ArrayCopies.onUniformsSet();
    }

    public static void setBackgroundStartMode(ActivityOptions activityOptions, int mode) {
        activityOptions.setPendingIntentBackgroundActivityStartMode(mode);
    }

    public static void setSurfaceLifecycle(SurfaceView surfaceView) {
        // Always passes the fixed lifecycle mode 2.
        surfaceView.setSurfaceLifecycle(2);
    }

    public static int getSwipeEdge(BackEvent backEvent) {
        return backEvent.getSwipeEdge();
    }

    public static float getTouchX(BackEvent backEvent) {
        return backEvent.getTouchX();
    }

    public static float getTouchY(BackEvent backEvent) {
        return backEvent.getTouchY();
    }
}
