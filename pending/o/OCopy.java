/*
 * Guava's CatchingFuture (AbstractCatchingFuture's subclass that applies a plain Function to the
 * failure), as it stood in pending/o/O.java. Nothing in the app creates it (no "new O(" anywhere) and
 * its base class P is not in the tree; app code uses the real Guava (Futures.catching). Kept here
 * as written, out of the build.
 */
package o;

import app.core.ElementMapper;

import com.google.common.util.concurrent.ListenableFuture;

public final class OCopy extends P {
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

  public OCopy(ListenableFuture listenableFuture, Class cls, Object obj) {
    super(listenableFuture, cls, obj);
  }
}
