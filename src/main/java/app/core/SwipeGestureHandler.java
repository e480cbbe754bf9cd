/*
 * Detects horizontal swipes in a container's touch stream and reports them through onSwipeRight
 * and onSwipeLeft. dispatchTouch passes events to forwardTouch until a move counts as a swipe. It
 * then sends the target a synthetic cancel and swallows the rest of the gesture. tracking,
 * direction, consumed and the start point carry a gesture across calls, and the enable callbacks
 * are queried per event.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import kotlin.jvm.internal.Intrinsics;

public final class SwipeGestureHandler {
    public final ViewGroup container;
    public final ResultTask enabled;
    public final ResultTask leftEnabled;
    public final ResultTask onSwipeLeft;
    public final ResultTask onSwipeRight;
    public final ResultTask rightEnabled;
    public boolean tracking;
    public float startX = 0.0f;
    public float startY = 0.0f;
    public int direction = 0;
    public boolean consumed = false;

    public SwipeGestureHandler(ViewGroup container, ResultTask enabled, ResultTask rightEnabled, ResultTask leftEnabled, ResultTask onSwipeRight, ResultTask onSwipeLeft) {
        this.container = container;
        this.enabled = enabled;
        this.rightEnabled = rightEnabled;
        this.leftEnabled = leftEnabled;
        this.onSwipeRight = onSwipeRight;
        this.onSwipeLeft = onSwipeLeft;
    }

    /**
     * Returns the forwarded handler's result while the gesture is not consumed, and true for every
     * event once it is.
     */
    public final boolean dispatchTouch(MotionEvent event, Converter forwardTouch) {
        Intrinsics.checkNotNullParameter(event, "event");
        // A down event starts a fresh gesture, so an earlier consumed gesture never blocks it.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.consumed = false;
        }
        if (!this.consumed) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    this.direction = 0;
                    this.startX = event.getX();
                    this.startY = event.getY();
                    // Tracking starts only when swipes are enabled and nothing scrollable or
                    // editable sits under the touch point, so those views keep their own
                    // horizontal drags.
                    this.tracking = ((Boolean) this.enabled.call()).booleanValue() && !canScrollAt(event.getX(), event.getY(), this.container);
                    break;
                case MotionEvent.ACTION_UP:
                    this.tracking = false;
                    break;
                // Cancel and a second pointer going down abandon the swipe.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_DOWN:
                    this.tracking = false;
                    this.direction = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (this.tracking && event.getPointerCount() == 1) {
                        float dx = event.getX() - this.startX;
                        float dy = event.getY() - this.startY;
                        // A vertical drift past 20 dp that outweighs the horizontal one stops
                        // tracking for later moves, though this move is still resolved below; at
                        // density 2 the limit is 40 px.
                        if (Math.abs(dy) > 20 * getDensity() && Math.abs(dy) > Math.abs(dx)) {
                            this.tracking = false;
                        }
                        int direction = SwipeGestureHandler.resolveDirection(dx / getDensity(), dy / getDensity());
                        if (direction == 1 && ((Boolean) this.rightEnabled.call()).booleanValue()) {
                            this.direction = direction;
                            break;
                        } else if (direction == -1 && ((Boolean)this.leftEnabled.call()).booleanValue()) {
                            this.direction = direction;
                            break;
                        }
                    }
                    break;
            }
            if (this.direction != 0) {
                this.consumed = true;
                // The target gets a copy of this event turned into ACTION_CANCEL so it drops its
                // own gesture, and the obtained copy is recycled afterwards.
                MotionEvent motion = MotionEvent.obtain(event);
                motion.setAction(MotionEvent.ACTION_CANCEL);
                forwardTouch.convert(motion);
                motion.recycle();
            }
        }
        if (!this.consumed) {
            return ((Boolean) forwardTouch.convert(event)).booleanValue();
        }
        if (this.direction != 0) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                // The release position is resolved again, so a swipe pulled back under the
                // threshold or reversed fires nothing. For example, dx 70 dp at recognition but 40
                // dp at release gives 0.
                int direction2 = SwipeGestureHandler.resolveDirection((event.getX() - this.startX) / getDensity(), (event.getY() - this.startY) / getDensity());
                if (direction2 == this.direction) {
                    ((direction2 == 1) ? this.onSwipeRight : this.onSwipeLeft).call();
                }
                this.direction = 0;
                this.tracking = false;
            } else if (event.getActionMasked() == MotionEvent.ACTION_CANCEL || event.getPointerCount() != 1) {
                this.direction = 0;
                this.tracking = false;
            }
        }
        // consumed stays set until the gesture ends with up or cancel, so every remaining event is
        // swallowed.
        if (event.getActionMasked() != MotionEvent.ACTION_UP && event.getActionMasked() != MotionEvent.ACTION_CANCEL) {
            return true;
        }
        this.consumed = false;
        return true;
    }

    public final float getDensity() {
        return this.container.getResources().getDisplayMetrics().density;
    }

    // Distances in dp; returns 1 for a right swipe, -1 for a left swipe, 0 for none
    public static int resolveDirection(float dxDp, float dyDp) {
        // Needs at least 64 dp of horizontal travel, and horizontal travel at least 1.6 times the
        // vertical. dx 80 with dy 40 gives 64 ≤ 80 and returns 1, while dy 60 gives 96 and returns
        // 0.
        if (Math.abs(dxDp) < 64.0f || Math.abs(dxDp) < Math.abs(dyDp) * 1.6f) {
            return 0;
        }

        return dxDp > 0 ? 1 : -1;
    }

    /**
     * Decides recursively whether the view under a point handles horizontal input itself. Edit
     * fields, seek bars, views scrollable either way and a grid-mode channel row right of its
     * channel column return true. A view group defers to its topmost visible child containing the
     * point.
     */
    public static boolean canScrollAt(float x, float y, View view) {
        if (view instanceof EditText) {
            return true;
        }
        if (view instanceof SeekBar) {
            return true;
        }
        if (view.canScrollHorizontally(-1) || view.canScrollHorizontally(1)) {
            return true;
        }
        if (view instanceof ChannelRowView) {
            ChannelRowView channelRow = (ChannelRowView) view;
            if (channelRow.getGrid() && x >= channelRow.getChannelWidth()) {
                return true;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            // Children are scanned from last to first, so the one drawn on top wins, and only the
            // first child hit decides.
            for (int i = parent.getChildCount() - 1; -1 < i; i--) {
                View child = parent.getChildAt(i);
                if (child.isShown()) {
                    // Converts the point into the child's coordinates by adding the parent's
                    // scroll and subtracting the child's offset.
                    float remappedX = (x + parent.getScrollX()) - child.getLeft();
                    float remappedY = (y + parent.getScrollY()) - child.getTop();
                    if (remappedX >= 0.0f && remappedY >= 0.0f && remappedX < child.getWidth() && remappedY < child.getHeight()) {
                        return canScrollAt(remappedX, remappedY, child);
                    }
                }
            }
        }
        return false;
    }
}
