/*
 * Ties a SessionToken to an owning SessionManager; callback starts null and released false, both
 * left mutable.
 */
package app.core;

import android.os.Handler;

public final class ReleasableHandle implements Releasable {
  public final SessionToken token;

  public DrmSession callback;
  public final SessionManager owner;
  public boolean released;

  public ReleasableHandle(SessionManager owner, SessionToken token) {
    this.owner = owner;
    this.token = token;
  }

}
