/*
 * Forwards drawable callbacks to a target chosen by mode. Mode 0, from the owner constructor,
 * routes invalidate, schedule and unschedule to the owner's own self methods. The no-argument
 * constructor's mode 1 hands schedule and unschedule to target as a plain Drawable.Callback and
 * ignores invalidation.
 */
package app.core;

import android.graphics.drawable.Drawable;

public final class DrawableCallbackProxy implements Drawable.Callback {
  public final int mode;
  /**
   * Assigned by the owner constructor, or set from outside in mode 1, where null makes schedule
   * and unschedule no-ops.
   */
  public Object target;

  public DrawableCallbackProxy() {
    this.mode = 1;
  }

  @Override // android.graphics.drawable.Drawable.Callback
  public void invalidateDrawable(Drawable who) {
    switch (this.mode) {
      case 0:
        ((DrawableOwner) this.target).invalidateSelf();
        break;
    }
  }

  @Override // android.graphics.drawable.Drawable.Callback
  public void scheduleDrawable(Drawable who, Runnable what, long when) {
    switch (this.mode) {
      case 0:
        ((DrawableOwner) this.target).scheduleSelf(what, when);
        break;
      default:
        Drawable.Callback wrappedCallback = (Drawable.Callback) this.target;
        if (wrappedCallback != null) {
          wrappedCallback.scheduleDrawable(who, what, when);
          break;
        }
        break;
    }
  }

  @Override // android.graphics.drawable.Drawable.Callback
  public void unscheduleDrawable(Drawable who, Runnable what) {
    switch (this.mode) {
      case 0:
        ((DrawableOwner) this.target).unscheduleSelf(what);
        break;
      default:
        Drawable.Callback wrappedCallback = (Drawable.Callback) this.target;
        if (wrappedCallback != null) {
          wrappedCallback.unscheduleDrawable(who, what);
          break;
        }
        break;
    }
  }

  public DrawableCallbackProxy(DrawableOwner drawableOwner) {
    this.mode = 0;
    this.target = drawableOwner;
  }

  private final void onDrawableChanged(Drawable drawable) {
  }
}
