package app.core;

import android.animation.ValueAnimator;

/**
 * Animator update listener chosen by kind. Kind 1 moves a MarqueeTextView's scrolling text to the
 * animated offset and redraws it.
 */
public final class ActionListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public ActionListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.kind) {
            case 1:
            default:
                MarqueeTextView view = (MarqueeTextView) this.target;
                view.marqueeOffset = ((Float) animator.getAnimatedValue()).floatValue();
                view.invalidate();
                return;
        }
    }
}
