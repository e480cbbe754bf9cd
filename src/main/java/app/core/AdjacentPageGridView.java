/*
 * Turns a vertical drag past the end of the grid's content into a request for the adjacent page.
 * onTouchEvent records the drag direction once travel exceeds the enlarged slop, then
 * postScrollCheck posts a DispatchRunnable6 carrying the current touch sequence. performAutoScroll
 * takes such a sequence and acts only if it is still the latest one. It also requires that the
 * grid cannot scroll further that way and that requestAdjacentPage returns true. It then marks the
 * gesture handled and cancels GridView's own touch tracking.
 */
package app.core;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.GridView;

import kotlin.jvm.internal.Intrinsics;

/** GridView that enables vertical paging behavior when swiping beyond the boundaries of the grid. */
public final class AdjacentPageGridView extends GridView {
  public static final int SCROLL_NONE = 0;
  /**
   * Receives the direction, 1 for content moving toward the end and -1 toward the start; returning
   * true consumes the rest of the gesture.
   */
  public Converter requestAdjacentPage = new MappingFunction(2);
  public final int touchSlop;
  public int touchSequence;
  public float touchStartY;
  public int scrollDirection;
  public boolean scrollHandled;

  public AdjacentPageGridView(Context context) {
    super(context);
    Intrinsics.checkNotNullParameter(context, "context");
    // Three times the system slop. For example, a slop of 8 px needs more than 24 px of travel
    // before a direction is set.
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 3;
    setSoundEffectsEnabled(false);
    setOnScrollListener(new ScrollRefresher(this));
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    Intrinsics.checkNotNullParameter(event, "event");
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      // Each new gesture bumps the sequence, so checks posted for an earlier gesture no longer
      // match.
      touchSequence++;
      touchStartY = event.getY();
      scrollDirection = SCROLL_NONE;
      scrollHandled = false;
    }
    // Once paging has taken over, the rest of the gesture is swallowed and never reaches GridView.
    if (scrollHandled) {
      return true;
    }
    if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
      // Positive when the finger moves up. For example, start 500 and now 460 gives 40, which
      // means direction 1 if 40 exceeds the slop. The direction stays set even if the finger later
      // returns inside the slop.
      float diff = touchStartY - event.getY();
      if (Math.abs(diff) > touchSlop) {
        scrollDirection = diff > 0 ? 1 : -1;
      }
    }
    if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
      scrollDirection = SCROLL_NONE;
    }
    boolean result = super.onTouchEvent(event);
    postScrollCheck();
    return result;
  }

  /**
   * Called after the view has already scrolled, if currently running the custom gesture and still
   * at the end of the scrolling area, then enable the custom gesture and do manual scrolling.
   */
  public final void postScrollCheck() {
    // Nothing is posted when no direction is set, the gesture is already handled, or the grid has
    // no items.
    if ((scrollDirection != SCROLL_NONE) && (!scrollHandled) && (getCount() != 0)) {
      int capturedSequence = touchSequence;
      post(new DispatchRunnable6(capturedSequence, this, 5));
    }
  }

  public static void performAutoScroll(int validSequence, AdjacentPageGridView target) {
    // A mismatched sequence means a newer gesture began after this check was posted.
    if (validSequence != target.touchSequence) {
      return;
    }
    if ((target.scrollDirection == SCROLL_NONE)
        || (target.scrollHandled)
        || (!target.isShown())) {
      return;
    }
    // The grid can still scroll in that direction, so ordinary scrolling continues.
    if (target.canScrollVertically(target.scrollDirection)) {
      return;
    }
    if (!(Boolean) target.requestAdjacentPage.convert(target.scrollDirection)) {
      return;
    }

    // A synthetic ACTION_CANCEL goes straight to GridView's handler so it drops its own tracking.
    // The event is recycled even if that call throws.
    target.scrollHandled = true;
    long uptimeMs = SystemClock.uptimeMillis();
    MotionEvent cancel =
        MotionEvent.obtain(uptimeMs, uptimeMs, MotionEvent.ACTION_CANCEL, 0, 0, 0);
    try {
      target.gridOnTouchEvent(cancel);
    } finally {
      cancel.recycle();
    }
    target.smoothScrollBy(0, 0);
  }

  public final Converter getRequestAdjacentPage() {
    return this.requestAdjacentPage;
  }

  public final void setRequestAdjacentPage(Converter requestAdjacentPage) {
    Intrinsics.checkNotNullParameter(requestAdjacentPage, "<set-?>");
    this.requestAdjacentPage = requestAdjacentPage;
  }

  /** Hands the event straight to {@link GridView#onTouchEvent}, bypassing the paging logic. */
  private boolean gridOnTouchEvent(MotionEvent event) {
    return super.onTouchEvent(event);
  }
}
