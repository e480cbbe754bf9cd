/*
 * Immutable pair of a closed flag and an optional cause, with two shared causeless instances, open
 * and closed, which stay null when AppFlags.disableSharedOutcomes is set.
 */
package app.core;

public final class Outcome2 {
  public static Outcome2 DEFAULT;
  public static Outcome2 CLOSED;
  public final boolean closed;
  public final Throwable cause;

  static {
    if (AppFlags.disableSharedOutcomes) {
      DEFAULT = null;
      CLOSED = null;
    } else {
      DEFAULT = new Outcome2(null, false);
      CLOSED = new Outcome2(null, true);
    }
  }

  public Outcome2(Throwable th, boolean z) {
    this.closed = z;
    this.cause = th;
  }
}
