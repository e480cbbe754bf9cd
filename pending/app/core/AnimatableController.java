/*
 * Starts and stops a wrapped Animatable for AnimationDriver, with kind choosing how each call
 * reaches the animatable.
 */
package app.core;

import android.graphics.drawable.Animatable;

public final class AnimatableController extends AnimationDriver {
    public final int kind;
    public final Animatable animatable;

    public AnimatableController(Animatable animatable, int i) {
        super();
        this.kind = i;
        this.animatable = animatable;
    }

    @Override
    public final void startAnimation() {
        // Kind 0 calls the Animatable interface directly. Any other kind first casts to
        // DrawableAnimation, so a non-zero kind needs an animatable of that type or the cast
        // throws ClassCastException.
        switch (this.kind) {
            case 0:
                this.animatable.start();
                return;
            default:
                ((DrawableAnimation) this.animatable).start();
                return;
        }
    }

    @Override
    public final void stopAnimation() {
        switch (this.kind) {
            case 0:
                this.animatable.stop();
                return;
            default:
                ((DrawableAnimation) this.animatable).stop();
                return;
        }
    }
}
