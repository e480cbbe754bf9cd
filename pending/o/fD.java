/*
 * Abstract Hz0 that answers each overridden query by passing the same arguments to the Hz0 given
 * to its constructor and returning that result unchanged. Methods a, c, e, h, k and o are final,
 * so subclasses can only change the behaviour of b, f, l and m.
 */
package o;

import app.core.TimelineState;

public abstract class fD extends Hz0 {
  /**
   * Every forwarded call goes to this instance, which is fixed at construction.
   */
  public final Hz0 wrapped;
  public fD(Hz0 timeline) {
    this.wrapped = timeline;
  }

  @Override
  public final int a(boolean enabled) {
    return wrapped.a(enabled);
  }

  @Override
  public int b(Object uid) {
    return wrapped.b(uid);
  }

  @Override
  public final int c(boolean enabled) {
    return wrapped.c(enabled);
  }

  @Override
  public final int e(int index, int repeatMode, boolean shuffleModeEnabled) {
    return wrapped.e(index, repeatMode, shuffleModeEnabled);
  }

  @Override
  public Ez0 f(int periodIndex, Ez0 period, boolean setIds) {
    return wrapped.f(periodIndex, period, setIds);
  }

  @Override
  public final int h() {
    return wrapped.h();
  }

  @Override
  public final int k(int index, int repeatMode, boolean shuffleModeEnabled) {
    return wrapped.k(index, repeatMode, shuffleModeEnabled);
  }

  @Override
  public Object l(int uid) {
    return wrapped.l(uid);
  }

  @Override
  public TimelineState m(int index, TimelineState window, long position) {
    return wrapped.m(index, window, position);
  }

  @Override
  public final int o() {
    return wrapped.o();
  }
}
