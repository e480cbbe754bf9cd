/*
 * Forwards each frame of a ValueAnimator to a FadeController, with the mode picking what changes.
 * Modes 1 and 2 pass the animated float to setProgress. Mode 0 and every other mode set that float
 * as the alpha of each of the controller's four views that is not null. The animator must produce
 * Float values, or the cast throws ClassCastException.
 */
package app.core;

import android.animation.ValueAnimator;
import android.view.View;

public final class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final FadeController target;

    public FadeUpdateListener(FadeController target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.mode) {
            case 0:
                FadeController target = this.target;
                // getClass serves only as a null check, throwing NullPointerException if the
                // target is null.
                target.getClass();
                // The value is read once, so all four views get the same alpha within a frame.
                float floatValue = (Float) animator.getAnimatedValue();
                View viewB = target.firstView;
                // A null view is skipped rather than treated as an error.
                if (viewB != null) {
                    viewB.setAlpha(floatValue);
                }
                View viewC = target.secondView;
                if (viewC != null) {
                    viewC.setAlpha(floatValue);
                }
                View viewD = target.thirdView;
                if (viewD != null) {
                    viewD.setAlpha(floatValue);
                }
                View viewF = target.fourthView;
                if (viewF != null) {
                    viewF.setAlpha(floatValue);
                    return;
                }
                return;
            case 1:
                FadeController target2 = this.target;
                target2.getClass();
                // This does the same as mode 2: the value passes straight through as progress.
                target2.setProgress((Float) animator.getAnimatedValue());
                return;
            case 2:
                FadeController target3 = this.target;
                target3.getClass();
                target3.setProgress((Float) animator.getAnimatedValue());
                return;
            default:
                // Any mode other than 0, 1 or 2 lands here and fades the views exactly as mode 0
                // does.
                FadeController target4 = this.target;
                target4.getClass();
                float floatValue2 = (Float) animator.getAnimatedValue();
                View viewB2 = target4.firstView;
                if (viewB2 != null) {
                    viewB2.setAlpha(floatValue2);
                }
                View viewC2 = target4.secondView;
                if (viewC2 != null) {
                    viewC2.setAlpha(floatValue2);
                }
                View viewD2 = target4.thirdView;
                if (viewD2 != null) {
                    viewD2.setAlpha(floatValue2);
                }
                View viewF2 = target4.fourthView;
                if (viewF2 != null) {
                    viewF2.setAlpha(floatValue2);
                    return;
                }
                return;
        }
    }
}
