/*
 * Starts one queued batch of item animations for TranslateItemAnimator. run casts each entry by
 * kind, starts a ViewPropertyAnimator on its view with a listener, records the holder in one of
 * the animator's running sets, then empties the batch list and removes it from the animator's list
 * of pending batches.
 */
package app.core;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;

public final class AnimatorBatchRunnable implements Runnable {
    public final int kind;
    public final TranslateItemAnimator animator;
    public final ArrayList pending;

    public AnimatorBatchRunnable(TranslateItemAnimator translateItemAnimator, ArrayList arrayList, int kind) {
        this.kind = kind;
        this.animator = translateItemAnimator;
        this.pending = arrayList;
    }

    // Kind 0 runs the pending moves, any other kind the pending additions.
    @Override // java.lang.Runnable
    public final void run() {
        if (this.kind != 0) {
            ArrayList list = this.pending;
            int size = list.size();
            TranslateItemAnimator translateItemAnimator = this.animator;
            for (int i = 0; i < size; i++) {
                ItemViewHolder holder = (ItemViewHolder) list.get(i);
                View view = holder.itemView;
                ViewPropertyAnimator viewAnimation = view.animate();
                translateItemAnimator.addAnimations.add(holder);
                viewAnimation.alpha(1.0f).setDuration(translateItemAnimator.addDuration).setListener(new ViewFadeListener(translateItemAnimator, holder, view, viewAnimation)).start();
            }
            // Clearing then removing the list means the batch starts only once and the animator
            // stops tracking it as pending.
            list.clear();
            translateItemAnimator.additionsLists.remove(list);
        } else {
            ArrayList list = this.pending;
            int size = list.size();
            TranslateItemAnimator translateItemAnimator = this.animator;
            for (int i = 0; i < size; i++) {
                MoveInfo moveInfo = (MoveInfo) list.get(i);
                ItemViewHolder holder = moveInfo.holder;
                int left = moveInfo.left;
                int top = moveInfo.top;
                int right = moveInfo.right;
                int bottom = moveInfo.bottom;
                View view = holder.itemView;
                // Deltas are end minus start, e.g. left 10 and right 40 give deltaX 30; both
                // deltas go to ViewMoveListener.
                int deltaX = right - left;
                int deltaY = bottom - top;
                // Only an axis that moved is animated back to translation 0; View.animate()
                // returns the same animator on each call, so these settings join the one started
                // below.
                if (deltaX != 0) {
                    view.animate().translationX(0.0f);
                }
                if (deltaY != 0) {
                    view.animate().translationY(0.0f);
                }
                ViewPropertyAnimator viewAnimation = view.animate();
                translateItemAnimator.changeAnimations.add(holder);
                viewAnimation.setDuration(translateItemAnimator.moveDuration).setListener(new ViewMoveListener(translateItemAnimator, holder, deltaX, view, deltaY, viewAnimation)).start();
            }
            list.clear();
            translateItemAnimator.movesLists.remove(list);
        }
    }
}
