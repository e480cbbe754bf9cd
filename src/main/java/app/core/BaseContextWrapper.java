package app.core;

import android.content.ContextWrapper;

/** Base implementation of a {@link ContextWrapper}. */
public abstract class BaseContextWrapper extends ContextWrapper {

  public static final Object EMPTY = null;

  protected BaseContextWrapper() {
    // The base context is null, so Context calls fail until attachBaseContext supplies one.
    super(null);
  }
}
