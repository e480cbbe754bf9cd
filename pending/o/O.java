package o;

import app.core.ElementMapper;

import com.google.common.util.concurrent.ListenableFuture;

public final class O extends P {
  /**
   * Casts obj to ElementMapper and applies it to the failure.
   */
  @Override
  public final Object r(Object obj, Throwable th) {
    return ((ElementMapper) obj).apply(th);
  }

  /**
   * Passes the value straight to n.
   */
  @Override
  public final void s(Object obj) {
    n(obj);
  }

  public O(ListenableFuture listenableFuture, Class cls, Object obj) {
    super(listenableFuture, cls, obj);
  }
}
