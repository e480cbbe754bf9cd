package app.core;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;

/**
 * Item animator that queues moves, adds, removals and changes in pending lists. Every path that
 * drops a holder from one of these lists also calls dispatchFinished for it.
 */
public final class TranslateItemAnimator extends BaseItemAnimator {
    public boolean animating;
    public ArrayList pendingAdds;
    public ArrayList pendingChanges;
    public ArrayList pendingMoves;
    public ArrayList pendingRemovals;
    public ArrayList changesLists;
    public ArrayList additionsLists;
    public ArrayList movesLists;
    public ArrayList removeAnimations;
    public ArrayList addAnimations;
    public ArrayList moveAnimations;
    public ArrayList changeAnimations;
    public static TimeInterpolator interpolator;

    /**
     * Iterates from the end so any removal during the loop does not shift entries still to be
     * visited.
     */
    public static void cancelAll(ArrayList arrayList) {
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            ((ItemHolder) arrayList.get(size)).itemView.animate().cancel();
        }
    }

    @Override // app.core.BaseItemAnimator
    public final boolean animateChange(ItemHolder oldHolder, ItemHolder newHolder, Node preInfo, Node postInfo) {
        // The start is always the pre-layout position. A removed new holder keeps that position as
        // its target, so it is given no offset.
        int fromLeft = preInfo.left;
        int fromTop = preInfo.top;
        int toLeft;
        int toTop;
        if (newHolder.isRemoved()) {
            toLeft = preInfo.left;
            toTop = preInfo.top;
        } else {
            toLeft = postInfo.left;
            toTop = postInfo.top;
        }
        // The same holder on both sides is treated as a plain move, not a cross-fade.
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromLeft, fromTop, toLeft, toTop);
        }
        // Translation and alpha are read before resetAnimation, which ends any running animation
        // on the view. They are then restored so the old view continues from where it currently
        // appears.
        View oldView = oldHolder.itemView;
        float translationX = oldView.getTranslationX();
        float translationY = oldView.getTranslationY();
        float alpha = oldView.getAlpha();
        resetAnimation(oldHolder);
        oldView.setTranslationX(translationX);
        oldView.setTranslationY(translationY);
        oldView.setAlpha(alpha);
        View newView = newHolder.itemView;
        resetAnimation(newHolder);
        // The new view starts invisible, offset back to the old view's visible spot. Example: left
        // moving from 0 to 100 with an old translation of 20 gives -(100 - 20) = -80.
        newView.setTranslationX(-((int) ((toLeft - fromLeft) - translationX)));
        newView.setTranslationY(-((int) ((toTop - fromTop) - translationY)));
        newView.setAlpha(0.0f);
        ViewHolderPair viewHolderPair = new ViewHolderPair();
        viewHolderPair.oldHolder = oldHolder;
        viewHolderPair.newHolder = newHolder;
        viewHolderPair.fromX = fromLeft;
        viewHolderPair.fromY = fromTop;
        viewHolderPair.toX = toLeft;
        viewHolderPair.toY = toTop;
        // Only queued here; true is returned because a pending change now exists.
        this.pendingChanges.add(viewHolderPair);
        return true;
    }

    @Override // app.core.BaseItemAnimator
    public final void endAnimation(ItemHolder holder) {
        ArrayList additionsLists = this.additionsLists;
        ArrayList movesLists = this.movesLists;
        ArrayList changesLists = this.changesLists;
        View view = holder.itemView;
        view.animate().cancel();
        ArrayList pendingMoves = this.pendingMoves;
        // The whole pending list is scanned with no early exit, so every entry for this holder is
        // finished.
        for (int index = pendingMoves.size() - 1; index >= 0; index--) {
            if (((AnimationInfo) pendingMoves.get(index)).holder == holder) {
                view.setTranslationY(0.0f);
                view.setTranslationX(0.0f);
                dispatchFinished(holder);
                pendingMoves.remove(index);
            }
        }
        endChangesFor(this.pendingChanges, holder);
        if (this.pendingAdds.remove(holder)) {
            view.setAlpha(1.0f);
            dispatchFinished(holder);
        }
        if (this.pendingRemovals.remove(holder)) {
            view.setAlpha(1.0f);
            dispatchFinished(holder);
        }
        for (int index = changesLists.size() - 1; index >= 0; index--) {
            ArrayList changes = (ArrayList) changesLists.get(index);
            endChangesFor(changes, holder);
            if (changes.isEmpty()) {
                changesLists.remove(index);
            }
        }
        // Only the first match in each moves batch is finished. An emptied batch is dropped from
        // movesLists.
        for (int index = movesLists.size() - 1; index >= 0; index--) {
            ArrayList moves = (ArrayList) movesLists.get(index);
            int moveIndex = moves.size() - 1;
            while (moveIndex >= 0) {
                if (((AnimationInfo) moves.get(moveIndex)).holder != holder) {
                    moveIndex--;
                    continue;
                }
                view.setTranslationY(0.0f);
                view.setTranslationX(0.0f);
                dispatchFinished(holder);
                moves.remove(moveIndex);
                if (moves.isEmpty()) {
                    movesLists.remove(index);
                }
                break;
            }
        }
        for (int index = additionsLists.size() - 1; index >= 0; index--) {
            ArrayList additions = (ArrayList) additionsLists.get(index);
            if (additions.remove(holder)) {
                view.setAlpha(1.0f);
                dispatchFinished(holder);
                if (additions.isEmpty()) {
                    additionsLists.remove(index);
                }
            }
        }
        this.removeAnimations.remove(holder);
        this.addAnimations.remove(holder);
        this.changeAnimations.remove(holder);
        this.moveAnimations.remove(holder);
        dispatchFinishedWhenDone();
    }

    @Override // app.core.BaseItemAnimator
    public final void endAnimations() {
        ArrayList changesLists = this.changesLists;
        ArrayList additionsLists = this.additionsLists;
        ArrayList movesLists = this.movesLists;
        ArrayList pendingChanges = this.pendingChanges;
        ArrayList pendingRemovals = this.pendingRemovals;
        ArrayList pendingAdds = this.pendingAdds;
        ArrayList pendingMoves = this.pendingMoves;
        for (int index = pendingMoves.size() - 1; index >= 0; index--) {
            AnimationInfo animationInfo = (AnimationInfo) pendingMoves.get(index);
            View view = animationInfo.holder.itemView;
            view.setTranslationY(0.0f);
            view.setTranslationX(0.0f);
            dispatchFinished(animationInfo.holder);
            pendingMoves.remove(index);
        }
        for (int index = pendingAdds.size() - 1; index >= 0; index--) {
            dispatchFinished((ItemHolder) pendingAdds.get(index));
            pendingAdds.remove(index);
        }
        for (int index = pendingRemovals.size() - 1; index >= 0; index--) {
            ItemHolder holder = (ItemHolder) pendingRemovals.get(index);
            holder.itemView.setAlpha(1.0f);
            dispatchFinished(holder);
            pendingRemovals.remove(index);
        }
        for (int index = pendingChanges.size() - 1; index >= 0; index--) {
            ViewHolderPair viewHolderPair = (ViewHolderPair) pendingChanges.get(index);
            ItemHolder oldHolder = viewHolderPair.oldHolder;
            if (oldHolder != null) {
                endChange(viewHolderPair, oldHolder);
            }
            ItemHolder newHolder = viewHolderPair.newHolder;
            if (newHolder != null) {
                endChange(viewHolderPair, newHolder);
            }
        }
        // Pending pairs are cleared in one step after their holders were finished one by one
        // above.
        pendingChanges.clear();
        // With no batch or running animation left there is nothing more to end.
        if (!isRunning()) {
            return;
        }
        for (int index = movesLists.size() - 1; index >= 0; index--) {
            ArrayList moves = (ArrayList) movesLists.get(index);
            for (int moveIndex = moves.size() - 1; moveIndex >= 0; moveIndex--) {
                AnimationInfo animationInfo = (AnimationInfo) moves.get(moveIndex);
                View view = animationInfo.holder.itemView;
                view.setTranslationY(0.0f);
                view.setTranslationX(0.0f);
                dispatchFinished(animationInfo.holder);
                moves.remove(moveIndex);
                if (moves.isEmpty()) {
                    movesLists.remove(moves);
                }
            }
        }
        for (int index = additionsLists.size() - 1; index >= 0; index--) {
            ArrayList additions = (ArrayList) additionsLists.get(index);
            for (int addIndex = additions.size() - 1; addIndex >= 0; addIndex--) {
                ItemHolder holder = (ItemHolder) additions.get(addIndex);
                holder.itemView.setAlpha(1.0f);
                dispatchFinished(holder);
                additions.remove(addIndex);
                if (additions.isEmpty()) {
                    additionsLists.remove(additions);
                }
            }
        }
        for (int index = changesLists.size() - 1; index >= 0; index--) {
            ArrayList changes = (ArrayList) changesLists.get(index);
            for (int changeIndex = changes.size() - 1; changeIndex >= 0; changeIndex--) {
                ViewHolderPair viewHolderPair = (ViewHolderPair) changes.get(changeIndex);
                ItemHolder oldHolder = viewHolderPair.oldHolder;
                if (oldHolder != null) {
                    endChange(viewHolderPair, oldHolder);
                }
                ItemHolder newHolder = viewHolderPair.newHolder;
                if (newHolder != null) {
                    endChange(viewHolderPair, newHolder);
                }
                if (changes.isEmpty()) {
                    changesLists.remove(changes);
                }
            }
        }
        // Running animators are cancelled only after their holders have been reset and reported
        // above.
        cancelAll(this.removeAnimations);
        cancelAll(this.moveAnimations);
        cancelAll(this.addAnimations);
        cancelAll(this.changeAnimations);
        ArrayList dispatchQueue = this.dispatchQueue;
        if (dispatchQueue.size() > 0) {
            dispatchQueue.get(0).getClass();
            throw new ClassCastException();
        }
        dispatchQueue.clear();
    }

    @Override // app.core.BaseItemAnimator
    public final boolean isRunning() {
        // True while any pending queue, started batch or running animation list still holds an
        // entry.
        return !this.pendingRemovals.isEmpty() || !this.pendingChanges.isEmpty() || !this.pendingMoves.isEmpty()
                || !this.pendingAdds.isEmpty() || !this.moveAnimations.isEmpty() || !this.removeAnimations.isEmpty()
                || !this.addAnimations.isEmpty() || !this.changeAnimations.isEmpty() || !this.movesLists.isEmpty()
                || !this.additionsLists.isEmpty() || !this.changesLists.isEmpty();
    }

    /**
     * Queues a move and immediately translates the view back to where it appeared. The later
     * animation can then slide it to zero translation.
     */
    public final boolean animateMove(ItemHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // The start includes any in-flight translation, so an interrupted move resumes from its
        // visible spot. Example: fromX 50 with a translation of -10 starts at 40.
        int translationX = fromX + ((int) view.getTranslationX());
        int translationY = fromY + ((int) holder.itemView.getTranslationY());
        resetAnimation(holder);
        int deltaX = toX - translationX;
        int deltaY = toY - translationY;
        // With no displacement the holder is finished at once and false signals that nothing was
        // queued.
        if (deltaX == 0 && deltaY == 0) {
            dispatchFinished(holder);
            return false;
        }
        if (deltaX != 0) {
            view.setTranslationX(-deltaX);
        }
        if (deltaY != 0) {
            view.setTranslationY(-deltaY);
        }
        AnimationInfo animationInfo = new AnimationInfo();
        animationInfo.holder = holder;
        animationInfo.fromX = translationX;
        animationInfo.fromY = translationY;
        animationInfo.toX = toX;
        animationInfo.toY = toY;
        this.pendingMoves.add(animationInfo);
        return true;
    }

    public final void dispatchFinishedWhenDone() {
        if (isRunning()) {
            return;
        }
        ArrayList arrayList = this.dispatchQueue;
        if (arrayList.size() <= 0) {
            arrayList.clear();
        } else {
            arrayList.get(0).getClass();
            throw new ClassCastException();
        }
    }

    /**
     * A pair is removed only after both of its holders have been ended.
     */
    public final void endChangesFor(ArrayList arrayList, ItemHolder holder) {
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            ViewHolderPair viewHolderPair = (ViewHolderPair) arrayList.get(size);
            if (endChange(viewHolderPair, holder) && viewHolderPair.oldHolder == null && viewHolderPair.newHolder == null) {
                arrayList.remove(viewHolderPair);
            }
        }
    }

    /**
     * Returns false if the holder is on neither side of the pair. Otherwise it clears that side
     * and restores the view to full alpha and zero translation.
     */
    public final boolean endChange(ViewHolderPair viewHolderPair, ItemHolder holder) {
        if (viewHolderPair.newHolder == holder) {
            viewHolderPair.newHolder = null;
        } else {
            if (viewHolderPair.oldHolder != holder) {
                return false;
            }
            viewHolderPair.oldHolder = null;
        }
        holder.itemView.setAlpha(1.0f);
        holder.itemView.setTranslationX(0.0f);
        holder.itemView.setTranslationY(0.0f);
        dispatchFinished(holder);
        return true;
    }

    /**
     * One interpolator is created lazily and shared by all instances through the static field. It
     * is set before endAnimation, so later animations of this view use it.
     */
    public final void resetAnimation(ItemHolder holder) {
        if (interpolator == null) {
            interpolator = new ValueAnimator().getInterpolator();
        }
        holder.itemView.animate().setInterpolator(interpolator);
        endAnimation(holder);
    }
}
