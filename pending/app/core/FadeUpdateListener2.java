/*
 * Turns a fade ValueAnimator's float output into an alpha for the scrollbar's vertical thumb and
 * track, then invalidates the RecyclerView so each frame is redrawn.
 */
package app.core;

import android.animation.ValueAnimator;

public final class FadeUpdateListener2 implements ValueAnimator.AnimatorUpdateListener {
    public final ScrollbarDecoration target;

    public FadeUpdateListener2(final ScrollbarDecoration target) {
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        // Scales the animated 0..1 fraction to 0..255 and truncates it, e.g. 0.5 gives 127.
        final int alpha = (int) ((float) animation.getAnimatedValue() * 255.0F);
        final ScrollbarDecoration owner = target;
        owner.verticalThumb.setAlpha(alpha);
        owner.verticalTrack.setAlpha(alpha);
        owner.recyclerView.invalidate();
    }
}
