/*
 * Forwards each new SurfaceTexture frame to handler as a FrameUpdate for owner with code 2,
 * passing false to dispatch.
 */
package app.core;

import android.graphics.SurfaceTexture;

public final class FrameListener implements SurfaceTexture.OnFrameAvailableListener {
   public final TextureHolder owner;
   public final Dispatcher3 handler;

   public FrameListener(TextureHolder owner, Dispatcher3 handler) {
      this.owner = owner;
      this.handler = handler;
   }

   @Override
   public final void onFrameAvailable(SurfaceTexture texture) {
      FrameUpdate update = new FrameUpdate(this.owner, 2);
      this.handler.dispatch(update, false);
   }
}
