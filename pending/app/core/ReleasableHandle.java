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

  @Override
  public final void release() {
    SessionManager state = this.owner;
    Handler handler = state.handler;
    // getClass() throws NullPointerException at once if the owner has no handler.
    handler.getClass();
    // The release work runs as a TaskRunner2 handed to the owner's handler.
    MediaUtil.postOrRun(handler, new TaskRunner2(14, this));
  }
}
