/*
 * Animator listener that finishes one item animation for a TranslateItemAnimator. The constructor
 * used fixes the mode: 0 when the animator comes before the view, 1 when the view comes first. On
 * end it clears itself from the ViewPropertyAnimator, reports the holder finished, drops it from
 * removeAnimations in mode 0 or addAnimations in mode 1, and then calls dispatchFinishedWhenDone.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ViewFadeListener extends AnimatorListenerAdapter {
    /**
     * 0 from the first constructor and 1 from the second; each callback below branches on it.
     */
    public final int mode;
    public final TranslateItemAnimator transitions;
    public final yh0 holder;
    public final View view;
    public final ViewPropertyAnimator animator;

    public ViewFadeListener(final TranslateItemAnimator transitions, final yh0 holder, final ViewPropertyAnimator animator, final View view) {
        super();
        this.mode = 0;
        this.transitions = transitions;
        this.holder = holder;
        this.animator = animator;
        this.view = view;
    }

    public ViewFadeListener(final TranslateItemAnimator transitions, final yh0 holder, final View view, final ViewPropertyAnimator animator) {
        super();
        this.mode = 1;
        this.transitions = transitions;
        this.holder = holder;
        this.view = view;
        this.animator = animator;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (this.mode) {
            case 1:
                // Only mode 1 restores full alpha on cancel; mode 0 does this on end instead.
                this.view.setAlpha(1.0f);
                break;
            default:
                super.onAnimationCancel(animation);
                break;
        }
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        switch (this.mode) {
            case 0:
                this.animator.setListener(null);
                this.view.setAlpha(1.0f);
                this.transitions.dispatchAnimationFinished(this.holder);
                this.transitions.removeAnimations.remove(this.holder);
                // Removal comes before this call, so dispatchFinishedWhenDone already sees the
                // list without this holder.
                this.transitions.dispatchFinishedWhenDone();
                break;
            default:
                this.animator.setListener(null);
                this.transitions.dispatchAnimationFinished(this.holder);
                this.transitions.addAnimations.remove(this.holder);
                this.transitions.dispatchFinishedWhenDone();
                break;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 0:
                // Neither mode does anything on start beyond getClass, which throws
                // NullPointerException if transitions is null.
                this.transitions.getClass();
                break;
            default:
                this.transitions.getClass();
                break;
        }
    }
}
