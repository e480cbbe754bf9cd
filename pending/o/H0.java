/*
 * An abstract base with a hash-code memo field starting at 0 and two abstract methods for
 * subclasses.
 */
package o;

import app.core.EncodingException;
import app.core.ProtoWriter;
import app.core.SetBackend;

public abstract class H0 {
  protected int memoizedHashCode = 0;

  public abstract int a(SetBackend presence);

  public abstract void b(ProtoWriter writer)
      throws EncodingException;
}
