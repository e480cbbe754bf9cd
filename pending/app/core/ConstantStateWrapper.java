/*
 * Wraps a platform Drawable.ConstantState so that each drawable it creates comes back as a
 * DelegatingDrawable around a drawable the delegate made. Each newDrawable overload builds the
 * wrapper empty, fills its drawable field with the delegate's new drawable and hands that inner
 * drawable the wrapper's callback. Theme and configuration queries go straight to the delegate.
 */
package app.core;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/** Constant state that wraps each drawable made from {@code delegate} in a {@link DelegatingDrawable}. */
public final class ConstantStateWrapper extends Drawable.ConstantState {
  public final Drawable.ConstantState delegate;
  public ConstantStateWrapper(Drawable.ConstantState delegate) {
    this.delegate = delegate;
  }

  @Override
  public boolean canApplyTheme() {
    return delegate.canApplyTheme();
  }

  @Override
  public int getChangingConfigurations() {
    return delegate.getChangingConfigurations();
  }

  @Override
  public Drawable newDrawable() {
    Drawable drawable = new DelegatingDrawable(null);
    Drawable wrapper = delegate.newDrawable();
    ((DelegatingDrawable) drawable).drawable = wrapper;
    // From here the inner drawable's Drawable.Callback is the wrapper's callback field. The two
    // overloads below repeat these three steps and differ only in which delegate newDrawable they
    // call.
    wrapper.setCallback(((DelegatingDrawable) drawable).callback);
    return drawable;
  }

  @Override
  public Drawable newDrawable(Resources res) {
    Drawable drawable = new DelegatingDrawable(null);
    Drawable wrapper = delegate.newDrawable(res);
    ((DelegatingDrawable) drawable).drawable = wrapper;
    wrapper.setCallback(((DelegatingDrawable) drawable).callback);
    return drawable;
  }

  @Override
  public Drawable newDrawable(Resources res, Resources.Theme theme) {
    Drawable drawable = new DelegatingDrawable(null);
    Drawable wrapper = delegate.newDrawable(res, theme);
    ((DelegatingDrawable) drawable).drawable = wrapper;
    wrapper.setCallback(((DelegatingDrawable) drawable).callback);
    return drawable;
  }
}
