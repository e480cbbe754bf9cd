package app.core;

import android.os.Handler;

/**
 * Media3 DRM session release that stood in ReleasableHandle, moved out unchanged; a copy of the library's code that stays out of the build with the other library copies.
 */
public final class ReleasableHandleCopy {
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
