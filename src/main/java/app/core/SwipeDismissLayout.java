/*
 * onInterceptTouchEvent and onTouchEvent share the press origin in downX and downY and the
 * dragging flag. The intercept side takes over the gesture once the pointer leaves the touch slop.
 * The touch side then moves and fades the view with the finger. On release it classifies the
 * gesture into a SwipeAction applied to the owner host's controller. Positions use raw screen
 * coordinates, so moving the view does not shift the measured deltas.
 */
package app.core;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import bg.orbit.tv.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

/**
 * Follows a drag past the touch slop and, on release, expands the player
 * for a tap or an upward swipe, dismisses it for a long enough swipe, or
 * springs back.
 */
public final class SwipeDismissLayout extends FrameLayout {

    public final ShellView owner;
    /**
     * The slop is in pixels and serves both the drag-start test and the tap test on release.
     */
    public final int touchSlop;
    public float downX;
    public float downY;
    public boolean dragging;

    public SwipeDismissLayout(ShellView owner, MainActivity activity) {
        super(activity);
        this.owner = owner;
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    /**
     * Clears the drag, lets ancestors intercept again, and animates translation and alpha back
     * over 140 ms.
     */
    public final void resetPosition() {
        this.dragging = false;
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
        animate().translationX(0.0f).translationY(0.0f).alpha(1.0f).setDuration(140L).start();
    }

    @Override // android.view.ViewGroup
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        int action = event.getActionMasked();
        // On ACTION_DOWN the origin is recorded but false is returned, so children still receive a
        // plain tap.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_MOVE && !this.dragging) {
                // Interception starts when either axis passes the slop. With a slop of 16 px, a
                // move of 10 px across and 20 px down starts dragging.
                if (Math.abs(event.getRawX() - this.downX) <= this.touchSlop) {
                    if (Math.abs(event.getRawY() - this.downY) <= this.touchSlop) {
                        return false;
                    }
                }
                this.dragging = true;
                ViewParent parent = getParent();
                if (parent != null) {
                    // Stops ancestors, such as a scrolling container, from taking the gesture once
                    // the drag has begun.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }
        } else {
            this.downX = event.getRawX();
            this.downY = event.getRawY();
            this.dragging = false;
        }
        return false;
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent event) {
        PlayerPane player = this.owner.host;
        Intrinsics.checkNotNullParameter(event, "event");
        SwipeAction verdict;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = event.getRawX();
                this.downY = event.getRawY();
                this.dragging = false;
                return true;
            case MotionEvent.ACTION_UP:
                // Order matters. Take a 96 dp threshold of 192 px and a slop of 16. dx 5, dy 3 is
                // a tap and expands. dy -200, dx 50 expands. dy 100, dx 50 gives NONE, and so does
                // a short upward swipe of dy -100. dy 250 dismisses, and so does dx 200. dy -200,
                // dx 250 fails the upward test because |dx| is larger, and dismisses.
                int dx = (int) (event.getRawX() - this.downX);
                int dy = (int) (event.getRawY() - this.downY);
                Context context = getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                int threshold = DeviceUtils.dpToPx(context, 96);
                if (Math.abs(dx) < this.touchSlop && Math.abs(dy) < this.touchSlop) {
                    verdict = SwipeAction.EXPAND;
                } else if (-dy >= threshold && Math.abs(dy) >= Math.abs(dx)) {
                    verdict = SwipeAction.EXPAND;
                } else if (dy < threshold && Math.abs(dx) < threshold) {
                    verdict = SwipeAction.NONE;
                } else {
                    verdict = SwipeAction.DISMISS;
                }
                // The view springs back before any action, whatever the verdict.
                resetPosition();
                switch (verdict) {
                    case EXPAND:
                        ChannelGuideView.expand(player.controller);
                        return true;
                    case DISMISS:
                        player.controller.dismiss();
                        return true;
                    case NONE:
                        break;
                    default:
                        throw new FormattedException(false);
                }
                // NONE reaches here and still returns true.
                break;
            case MotionEvent.ACTION_MOVE:
                // The view follows the finger only after onInterceptTouchEvent has set dragging.
                // Otherwise it stays in place, though a release is still classified.
                if (!this.dragging) {
                    break;
                } else {
                    float fRawX = event.getRawX() - this.downX;
                    float fRawY = event.getRawY() - this.downY;
                    setTranslationX(fRawX);
                    // Vertical travel is clamped to downward only, while horizontal travel is free
                    // in both directions.
                    if (fRawY < 0.0f) {
                        fRawY = 0.0f;
                    }
                    setTranslationY(fRawY);
                    // fRawY is already at least 0, so fMax is the larger of |dx| and the downward
                    // travel. Alpha is 1 - fMax / (2 × threshold), clamped to 0.3..1. With a
                    // threshold of 192, fMax 192 gives 0.5, and fMax 384 gives 0, raised to 0.3.
                    float fMax = Math.max(Math.abs(fRawX), fRawY >= 0.0f ? fRawY : 0.0f);
                    Context context2 = getContext();
                    Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                    setAlpha(RangesKt.coerceIn(1.0f - (fMax / (DeviceUtils.dpToPx(context2, 96) * 2.0f)), 0.3f, 1.0f));
                    break;
                }
            // Action 3 is MotionEvent.ACTION_CANCEL, which springs the view back without any
            // action.
            case 3:
                resetPosition();
                break;
        }
        // Returns true for every action, so this view keeps receiving the rest of the gesture.
        return true;
    }
}
