/*
 * Finishes the host's fade after each uncancelled run: when the fade animator's value ended at 0,
 * the host's scroll state becomes 0 through setScrollState; otherwise it becomes 2 and the
 * recycler view is redrawn.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class CancelAwareAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Set by onAnimationCancel and cleared by the end callback that Animator delivers right after
     * a cancel, so that end is ignored.
     */
    public boolean cancelled = false;
    public final AnimatedView host;

    public CancelAwareAnimatorListener(AnimatedView animatedView) {
        this.host = animatedView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        this.cancelled = true;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        if (this.cancelled) {
            this.cancelled = false;
            return;
        }
        AnimatedView animatedView = this.host;
        if (((Float) animatedView.fadeAnimator.getAnimatedValue()).floatValue() == 0.0f) {
            animatedView.scrollState = 0;
            animatedView.setScrollState(0);
        } else {
            animatedView.scrollState = 2;
            animatedView.recyclerView.invalidate();
        }
    }
}
