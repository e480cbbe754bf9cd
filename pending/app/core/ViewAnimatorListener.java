/*
 * Watches a view property animation for one side of a change animation pair, chosen by mode. When
 * the animation ends it detaches itself, restores the view's opacity and offsets, and reports that
 * holder finished to the owning TranslateItemAnimator. It then drops the holder from the owner's
 * moveAnimations and asks the owner to check whether every pending animation is done.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Resets the animated view and reports the old (mode 0) or new holder of a change
 * animation as finished when the animation ends.
 */
public final class ViewAnimatorListener extends AnimatorListenerAdapter {

    /**
     * 0 selects the pair's old holder; any other value selects the new holder.
     */
    public final int mode;
    public final TranslateItemAnimator owner;
    public final ViewHolderPair holder;
    public final ViewPropertyAnimator viewAnimator;
    public final View view;

    public ViewAnimatorListener(TranslateItemAnimator owner, ViewHolderPair holder, ViewPropertyAnimator viewAnimator, View view, int mode) {
        super();

        this.mode = mode;
        this.owner = owner;
        this.holder = holder;
        this.viewAnimator = viewAnimator;
        this.view = view;
    }

    @Override public final void onAnimationStart(Animator animator) {
        switch (mode) {
        case 0:
        {
            ViewHolder i = this.holder.oldHolder;
            owner.getClass();
            return;
        }
        default:
        {
            ViewHolder i = this.holder.newHolder;
            owner.getClass();
            return;
        }
        }
    }

    @Override public final void onAnimationEnd(Animator animator) {
        switch (mode) {
        case 0:
        {
                // Clears the listener first because a view hands out the same ViewPropertyAnimator
                // again, and a stale listener would fire for the next animation.
                viewAnimator.setListener(null);
                View view = this.view;
                // Resets alpha to 1 and both translations to 0 so a recycled view starts from a
                // neutral state.
                view.setAlpha(1.0f);
                view.setTranslationX(0.0f);
                view.setTranslationY(0.0f);
                ViewHolderPair holder = this.holder;
                TranslateItemAnimator dispatchAnimationFinished = this.owner;
                ViewHolder viewHolder = holder.oldHolder;
                dispatchAnimationFinished.dispatchAnimationFinished(viewHolder);
                // Removing the holder before dispatchFinishedWhenDone lets that check see the
                // holder is no longer running.
                dispatchAnimationFinished.moveAnimations.remove(holder.oldHolder);
                dispatchAnimationFinished.dispatchFinishedWhenDone();
                return;
            }
        default:
        {
                viewAnimator.setListener(null);
                View view = this.view;
                view.setAlpha(1.0f);
                view.setTranslationX(0.0f);
                view.setTranslationY(0.0f);
                ViewHolderPair holder = this.holder;
                TranslateItemAnimator dispatchAnimationFinished = this.owner;
                ViewHolder viewHolder = holder.newHolder;
                dispatchAnimationFinished.dispatchAnimationFinished(viewHolder);
                dispatchAnimationFinished.moveAnimations.remove(holder.newHolder);
                dispatchAnimationFinished.dispatchFinishedWhenDone();
                return;
            }
        }
    }
}
