/*
 * Listens to a ViewPropertyAnimator that moves one CaptionHolder's view, and reports back to the
 * TranslateItemAnimator that started it. Cancelling snaps the view back by zeroing the translation
 * on each axis that moved. Ending detaches the listener, ends the holder's animation, removes the
 * holder from changeAnimations and lets the parent dispatch its finished callbacks once all
 * animations are done.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ItemAnimatorListener extends AnimatorListenerAdapter {
    public final TranslateItemAnimator parent;
    public final CaptionHolder holder;
    public final int deltaY;
    public final View view;
    public final ViewPropertyAnimator animator;
    public final int deltaX;

    public ItemAnimatorListener(TranslateItemAnimator util, CaptionHolder holder, int deltaX, View view, int deltaY, ViewPropertyAnimator animation) {
        super();
        this.parent = util;
        this.holder = holder;
        this.deltaX = deltaX;
        this.view = view;
        this.deltaY = deltaY;
        this.animator = animation;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        int i = this.deltaX;
        View view = this.view;
        // Only axes with a nonzero delta are reset; for example, deltaX 0 and deltaY 40 resets
        // only translationY.
        if (i != 0) {
            view.setTranslationX(0.0f);
        }
        if (deltaY != 0) {
            view.setTranslationY(0.0f);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Clears the listener so that later animations on the same animator do not call back here.
        this.animator.setListener(null);
        TranslateItemAnimator childRecyclerView = parent;
        CaptionHolder viewHolder = holder;
        childRecyclerView.endAnimation(viewHolder);
        childRecyclerView.changeAnimations.remove(viewHolder);
        childRecyclerView.dispatchFinishedWhenDone();
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        parent.getClass();
    }
}
