/*
 * Action that installs a captured surface, with its width and height, on an ActionTarget and
 * records it as the owner's active surface. A null surface clears both the target and the owner's
 * record.
 */
package app.core;

import android.view.Surface;

public final class SurfaceConsumer implements ActionConsumer {
    public final ControllerConnectionTask owner;
    public final Surface surface;
    public final int width;
    public final int height;

    public SurfaceConsumer(ControllerConnectionTask owner, Surface surface, int width, int height) {
        this.owner = owner;
        this.surface = surface;
        this.width = width;
        this.height = height;
    }

    @Override // app.core.ActionConsumer
    public final void accept(Object obj) {
        // The argument must be an ActionTarget, or the cast throws ClassCastException.
        ActionTarget api = (ActionTarget) obj;
        ControllerConnectionTask manager = this.owner;
        ((ControllerSession) manager.sessionRef.get()).getClass();
        // The getClass call just above acts as a null check: if the session reference is empty,
        // accept throws NullPointerException before anything changes.
        Surface surface = this.surface;
        if (surface == null) {
            api.applySurface(null);
            manager.activeSurface = null;
            return;
        }
        // A new SurfaceHandle is built on every call and stored on the owner before it is handed
        // to the target.
        SurfaceHandle androidSurface = new SurfaceHandle(surface, this.width, this.height);
        manager.activeSurface = androidSurface;
        api.applySurface(androidSurface);
    }
}
