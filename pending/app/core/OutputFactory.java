/*
 * Creates DefaultPlayerSurface instances from a stored meter and output config, never asks for a
 * surface to be recreated, and passes presentation times through unchanged.
 */
package app.core;

import android.content.Context;

public final class OutputFactory implements SurfaceFactory {

  public final OutputConfig config;

  public final Action3 meter;

  public OutputFactory(Action3 meter, OutputConfig config) {
    this.meter = meter;
    this.config = config;
  }

  @Override
  public final PlayerSurface createSurface(Context context, boolean surfaceControlMayBeUsed) {
    PlayerSurface surface = new DefaultPlayerSurface(context, this.meter, this.config);

    return surface;
  }

  @Override
  public final boolean needsRecreate(int oldHeight, int newHeight) {
    // Returns false for any height pair, so a resize keeps the existing surface.
    return false;
  }

  @Override
  public final long mapPresentationTime(long presentationTimeUs) {
    return presentationTimeUs;
  }
}
