/*
 * Runs one of two RecyclerView jobs, chosen by the mode passed in. Mode 0 flushes pending adapter
 * updates once a first layout has finished. Any other mode starts the batched animations that a
 * TranslateItemAnimator has queued. Items in the animator's first queue fade out first, moves and
 * changes start after that fade, and the last queue waits until the longest of those has had time
 * to end. Each batch is copied out and its pending list cleared before it goes to a batch
 * runnable, so new items can queue while the batch runs.
 */
package app.core;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AnimatorRunnable implements Runnable {
    public final int mode;
    public final RecyclerView recyclerView;

    public AnimatorRunnable(RecyclerView recyclerView, int i) {
        this.mode = i;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                RecyclerView layoutTarget = this.recyclerView;
                // Before the first layout, or while a layout is already requested, the flush is
                // skipped and pending updates are left to that layout pass.
                if (layoutTarget.mFirstLayoutComplete && !layoutTarget.isLayoutRequested()) {
                    // A detached view only asks for a layout, and a suppressed one just records
                    // that its layout was deferred; only an attached, unsuppressed view consumes
                    // the updates here.
                    if (!layoutTarget.mIsAttached) {
                        layoutTarget.requestLayout();
                        return;
                    } else if (layoutTarget.mLayoutSuppressed) {
                        layoutTarget.mLayoutWasDefered = true;
                        return;
                    } else {
                        layoutTarget.consumePendingUpdateOperations();
                        return;
                    }
                } else {
                    return;
                }
            default:
                RecyclerView view = this.recyclerView;
                BaseItemAnimator itemAnimator = view.mItemAnimator;
                if (itemAnimator != null) {
                    // The cast expects the installed animator to be a TranslateItemAnimator. Its
                    // duration serves both as the fade length and as the delay before moves and
                    // changes.
                    TranslateItemAnimator anim = (TranslateItemAnimator) itemAnimator;
                    long duration = anim.duration;
                    List adds = anim.pendingAdds;
                    boolean isEmpty = adds.isEmpty();
                    List moves = anim.pendingMoves;
                    boolean isEmpty2 = moves.isEmpty();
                    List changes = anim.pendingChanges;
                    boolean isEmpty3 = changes.isEmpty();
                    List removals = anim.pendingRemovals;
                    boolean changesEmpty = isEmpty3;
                    // When all four queues are empty, nothing is started and only the posted flag
                    // below is reset.
                    if (!isEmpty || !isEmpty2 || !removals.isEmpty() || !changesEmpty) {
                        Iterator it2 = adds.iterator();
                        while (it2.hasNext()) {
                            ItemViewHolder holder = (ItemViewHolder) it2.next();
                            View itemView = holder.itemView;
                            ViewPropertyAnimator animate = itemView.animate();
                            // Each fading holder is tracked in removeAnimations while its fade
                            // runs; ViewFadeListener receives the animator, holder, property
                            // animator and view.
                            anim.removeAnimations.add(holder);
                            animate.setDuration(duration).alpha(0.0f).setListener(new ViewFadeListener(anim, holder, animate, itemView)).start();
                        }
                        adds.clear();
                        if (!isEmpty2) {
                            ArrayList arrayList = new ArrayList();
                            arrayList.addAll(moves);
                            anim.movesLists.add(arrayList);
                            moves.clear();
                            AnimatorBatchRunnable mover = new AnimatorBatchRunnable(anim, arrayList, 0);
                            // Moves wait one fade duration only when something was faded;
                            // otherwise they start at once. The delayed start is posted on the
                            // first move's item view.
                            if (!isEmpty) {
                                View v = ((AnimationInfo) arrayList.get(0)).holder.itemView;
                                Field field = FieldHolder.field;
                                v.postOnAnimationDelayed(mover, duration);
                            } else {
                                mover.run();
                            }
                        }
                        if (!changesEmpty) {
                            ArrayList arrayList2 = new ArrayList();
                            arrayList2.addAll(changes);
                            anim.changesLists.add(arrayList2);
                            changes.clear();
                            ChangeBatchRunnable changer = new ChangeBatchRunnable(anim, arrayList2, false, 2);
                            // Changes follow the same rule as moves: delayed by the fade duration
                            // only when a fade was started.
                            if (!isEmpty) {
                                View v2 = ((ViewHolderPair) arrayList2.get(0)).oldHolder.itemView;
                                Field field2 = FieldHolder.field;
                                v2.postOnAnimationDelayed(changer, duration);
                            } else {
                                changer.run();
                            }
                        }
                        if (!removals.isEmpty()) {
                            ArrayList arrayList3 = new ArrayList();
                            arrayList3.addAll(removals);
                            anim.additionsLists.add(arrayList3);
                            removals.clear();
                            AnimatorBatchRunnable adder = new AnimatorBatchRunnable(anim, arrayList3, 1);
                            // The final queue starts at once when no fades, moves or changes were
                            // started.
                            if (isEmpty && isEmpty2 && changesEmpty) {
                                adder.run();
                            } else {
                                // Example: duration 120, moveDuration 250, changeDuration 180,
                                // with fades, moves and changes all present, gives max(250, 180) +
                                // 120 = 370 ms. With only moves and no fades, the delay is just
                                // 250.
                                long max = Math.max(!isEmpty2 ? anim.moveDuration : 0, !changesEmpty ? anim.changeDuration : 0) + (isEmpty ? 0 : duration);
                                View v3 = ((ItemViewHolder) arrayList3.get(0)).itemView;
                                Field field3 = FieldHolder.field;
                                v3.postOnAnimationDelayed(adder, max);
                            }
                        }
                    }
                }
                // Cleared on every pass, even when there is no animator, so the runner can be
                // posted again.
                view.mPostedAnimatorRunner = false;
                return;
        }
    }
}
