/*
 * Steps a RecyclerView scroll one animation frame at a time. fling and smoothScrollBy start an
 * OverScroller at 0,0 and post this runnable. Each run reads the scroller's new position and turns
 * it into a delta from the previous frame, held in lastFlingX/Y. That delta goes through the
 * view's hooks, and the runnable reposts itself until the motion ends. mRunning and
 * mReSchedulePending hold back a repost requested during run until run finishes.
 */
package app.core;

import android.os.Build;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.Arrays;

public final class ScrollRunner implements Runnable {
    public Interpolator interpolator;
    public int lastFlingX;
    public int lastFlingY;
    public boolean mReSchedulePending;
    public boolean mRunning;
    public OverScroller mScroller;
    public final RecyclerView recyclerView;

    public ScrollRunner(RecyclerView recyclerView) {
        Interpolator decelerateInterpolator;
        this.recyclerView = recyclerView;
        // The interpolator starts as RecyclerView.h1 and the scroller is built with it, so
        // identity checks in fling and smoothScrollBy see no change until another interpolator is
        // installed.
        decelerateInterpolator = RecyclerView.h1;
        this.interpolator = decelerateInterpolator;
        this.mRunning = false;
        this.mReSchedulePending = false;
        this.mScroller = new OverScroller(recyclerView.getContext(), decelerateInterpolator);
    }

    @Override
    public final void run() {
        // With N null, pending posts are removed and the scroller is aborted. The early return
        // also skips the scroll state reset at the end of run.
        if (this.recyclerView.N == null) {
            this.recyclerView.removeCallbacks(this);
            this.mScroller.abortAnimation();
            return;
        }
        // Cleared first so that only a postOnAnimation call made during this run, which mRunning
        // turns into a flag, causes a repost at the end.
        this.mReSchedulePending = false;
        this.mRunning = true;
        this.recyclerView.u();
        OverScroller overScroller = this.mScroller;
        if (overScroller.computeScrollOffset()) {
            int x = overScroller.getCurrX();
            int y = overScroller.getCurrY();
            // Deltas are relative to the previous frame: lastFlingX 120 and currX 150 give dx 30.
            // Because fling and smoothScrollBy zero lastFling, the first frame's delta is the
            // scroller's whole position.
            int dx = x - this.lastFlingX;
            int dy = y - this.lastFlingY;
            this.lastFlingX = x;
            this.lastFlingY = y;
            int consumedX = 0;
            int consumedY = 0;
            RecyclerView recyclerView = this.recyclerView;
            int unconsumedX = RecyclerView.t(dx, recyclerView.k0, recyclerView.m0, recyclerView.getWidth());
            int unconsumedY = RecyclerView.t(dy, recyclerView.l0, recyclerView.n0, recyclerView.getHeight());
            // R0 is one shared two-slot array, reset before each use; consumedPair and nestedPair
            // are that same array, so later calls overwrite what earlier ones wrote.
            int[] consumedPair = recyclerView.R0;
            consumedPair[0] = 0;
            consumedPair[1] = 0;
            boolean dispatchNestedPreScroll = recyclerView.z(unconsumedX, unconsumedY, 1, consumedPair, null);
            // When z returns true, whatever it wrote into R0 is subtracted from the delta still to
            // be used.
            if (dispatchNestedPreScroll) {
                unconsumedX -= consumedPair[0];
                unconsumedY -= consumedPair[1];
            }
            // Overscroll mode 2 is View.OVER_SCROLL_NEVER. In that mode s is skipped here and no
            // onAbsorb happens when the scroll ends.
            if (recyclerView.getOverScrollMode() != 2) {
                recyclerView.s(unconsumedX, unconsumedY);
            }
            // Only with M set does t0 consume delta; otherwise consumedX/Y stay 0, which also
            // skips C below.
            if (recyclerView.M != null) {
                consumedPair[0] = 0;
                consumedPair[1] = 0;
                recyclerView.t0(unconsumedX, unconsumedY, consumedPair);
                consumedX = consumedPair[0];
                consumedY = consumedPair[1];
                unconsumedX -= consumedX;
                unconsumedY -= consumedY;
                SmoothScroller smoothScroller = recyclerView.N.smoothScroller;
                // A smooth scroller is updated only once it is running and past its initial run.
                // Its target is clamped into range, so 10 items with target 12 becomes 9, and an
                // empty adapter stops it.
                if (smoothScroller != null && !smoothScroller.pendingInitialRun && smoothScroller.running) {
                    int itemCount = recyclerView.F0.getItemCount();
                    if (itemCount == 0) {
                        smoothScroller.stop();
                    } else if (smoothScroller.targetPosition >= itemCount) {
                        smoothScroller.targetPosition = itemCount - 1;
                        smoothScroller.onScrolled(consumedX, consumedY);
                    } else {
                        smoothScroller.onScrolled(consumedX, consumedY);
                    }
                }
            }
            if (!recyclerView.P.isEmpty()) {
                recyclerView.invalidate();
            }
            int[] nestedPair = recyclerView.R0;
            nestedPair[0] = 0;
            nestedPair[1] = 0;
            recyclerView.B(consumedX, consumedY, unconsumedX, unconsumedY, null, 1, nestedPair);
            // Because nestedPair is R0, this subtracts what B wrote, not what t0 consumed. A
            // nonzero remainder marks an axis that could not use its whole delta.
            int remainingX = unconsumedX - consumedPair[0];
            int remainingY = unconsumedY - consumedPair[1];
            if (!(consumedX == 0 && consumedY == 0)) {
                recyclerView.C(consumedX, consumedY);
            }
            if (!RecyclerView.c(recyclerView)) {
                recyclerView.invalidate();
            }
            boolean finishedX = overScroller.getCurrX() == overScroller.getFinalX();
            boolean finishedY = overScroller.getCurrY() == overScroller.getFinalY();
            // Done when the scroller ends or each axis either reached its end or hit an edge.
            boolean finishedOrStopped = overScroller.isFinished()
                    || ((finishedX || remainingX != 0) && (finishedY || remainingY != 0));
            SmoothScroller smoothScroller2 = recyclerView.N.smoothScroller;
            // A smooth scroller still waiting for its initial run keeps frames coming even after
            // the scroller is done; each continuing frame reports its consumed amounts to D0.
            if ((smoothScroller2 != null && smoothScroller2.pendingInitialRun) || !finishedOrStopped) {
                postOnAnimation();
                ScrollListener scrollListener = recyclerView.D0;
                if (scrollListener != null) {
                    scrollListener.onScrolled(recyclerView, consumedX, consumedY);
                }
            } else {
                if (recyclerView.getOverScrollMode() != 2) {
                    // The leftover velocity magnitude goes to the side where delta was left over:
                    // negative X to k0, positive X to m0, and likewise l0 and n0 for Y. onAbsorb
                    // runs only on one that isFinished.
                    int velocity = (int) overScroller.getCurrVelocity();
                    int velocityX = remainingX < 0 ? -velocity : remainingX > 0 ? velocity : 0;
                    int velocityY = remainingY < 0 ? -velocity : remainingY > 0 ? velocity : 0;
                    if (velocityX < 0) {
                        recyclerView.E();
                        if (recyclerView.k0.isFinished()) {
                            recyclerView.k0.onAbsorb(-velocityX);
                        }
                    } else if (velocityX > 0) {
                        recyclerView.G();
                        if (recyclerView.m0.isFinished()) {
                            recyclerView.m0.onAbsorb(velocityX);
                        }
                    }
                    if (velocityY < 0) {
                        recyclerView.H();
                        if (recyclerView.l0.isFinished()) {
                            recyclerView.l0.onAbsorb(-velocityY);
                        }
                    } else if (velocityY > 0) {
                        recyclerView.D();
                        if (recyclerView.n0.isFinished()) {
                            recyclerView.n0.onAbsorb(velocityY);
                        }
                    }
                    if (velocityX != 0 || velocityY != 0) {
                        recyclerView.postInvalidateOnAnimation();
                    }
                }
                // When f1 is set, a finished scroll empties E0: every item slot becomes -1 and
                // size becomes 0.
                if (RecyclerView.f1) {
                    IntQueue prefetchPrioritizer = recyclerView.E0;
                    int[] items = prefetchPrioritizer.items;
                    if (items != null) {
                        Arrays.fill(items, -1);
                    }
                    prefetchPrioritizer.size = 0;
                }
            }
            // On API 35 and above, the absolute scroller velocity is also passed to
            // FrameVelocityHelper.
            if (Build.VERSION.SDK_INT >= 35) {
                FrameVelocityHelper.setContentVelocity(recyclerView, Math.abs(overScroller.getCurrVelocity()));
            }
        }
        // Runs whether or not the scroller advanced, so a smooth scroller waiting for its initial
        // run is started with a zero delta.
        SmoothScroller smoothScroller2 = this.recyclerView.N.smoothScroller;
        if (smoothScroller2 != null && smoothScroller2.pendingInitialRun) {
            smoothScroller2.onScrolled(0, 0);
        }
        this.mRunning = false;
        // A repost requested during this run is honoured now; without one, the scroll state
        // returns to 0 and C0(1) is called.
        if (this.mReSchedulePending) {
            postOnAnimation();
        } else {
            this.recyclerView.setScrollState(0);
            this.recyclerView.C0(1);
        }
    }

    /**
     * Limits span the whole int range, so neither axis is clamped. The scroller is rebuilt only if
     * smoothScrollBy left another interpolator installed.
     */
    public final void fling(int velocityX, int velocityY) {
        this.recyclerView.setScrollState(2);
        this.lastFlingY = 0;
        this.lastFlingX = 0;
        Interpolator interpolator = this.interpolator;
        DecelerateQuintInterpolator decelerateInterpolator = RecyclerView.h1;
        if (interpolator != decelerateInterpolator) {
            this.interpolator = decelerateInterpolator;
            this.mScroller = new OverScroller(this.recyclerView.getContext(), decelerateInterpolator);
        }
        this.mScroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        postOnAnimation();
    }

    public final void smoothScrollBy(int dx, int dy, int duration, Interpolator interpolator) {
        Interpolator decelerateInterpolator;
        // Integer.MIN_VALUE asks for a duration derived from the larger axis: dx 600, dy 100 and
        // width 1200 give (600/1200 + 1) * 300 = 450 ms. The cap of 2000 ms is reached at about
        // 5.67 view extents, and a zero extent with a nonzero distance gives infinity, which also
        // ends at 2000.
        if (duration == Integer.MIN_VALUE) {
            int absDx = Math.abs(dx);
            int absDy = Math.abs(dy);
            boolean horizontal = absDx > absDy;
            duration = (int) (((float) (horizontal ? absDx : absDy)
                    / (horizontal ? this.recyclerView.getWidth() : this.recyclerView.getHeight()) + 1.0f) * 300.0f);
            duration = Math.min(duration, 2000);
        }
        // A null interpolator means h1. The OverScroller is rebuilt only when the instance
        // differs, since its interpolator is fixed when it is constructed.
        if (interpolator == null) {
            decelerateInterpolator = RecyclerView.h1;
        } else {
            decelerateInterpolator = interpolator;
        }
        if (this.interpolator != decelerateInterpolator) {
            this.interpolator = decelerateInterpolator;
            this.mScroller = new OverScroller(this.recyclerView.getContext(), decelerateInterpolator);
        }
        this.lastFlingY = 0;
        this.lastFlingX = 0;
        this.recyclerView.setScrollState(2);
        this.mScroller.startScroll(0, 0, dx, dy, duration);
        postOnAnimation();
    }

    public final void postOnAnimation() {
        // While run is executing, this only sets a flag so run reposts once at its end. Otherwise,
        // earlier pending posts of this runnable are removed so at most one is queued.
        if (this.mRunning) {
            this.mReSchedulePending = true;
        } else {
            RecyclerView rv = this.recyclerView;
            rv.removeCallbacks(this);
            Field field = FieldHolder.field;
            rv.postOnAnimation(this);
        }
    }
}
