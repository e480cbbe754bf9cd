/*
 * Forwards both availability and enabled changes from Android's Spatializer to the host's single
 * callback, dropping the Spatializer and boolean passed in, so the host only learns that something
 * changed.
 */
package app.core;

import android.media.Spatializer;

public final class SpatializerStateListener implements Spatializer.OnSpatializerStateChangedListener {
    public final AudioEffectsHost host;

    public SpatializerStateListener(AudioEffectsHost host) {
        this.host = host;
    }

    @Override
    public final void onSpatializerAvailableChanged(Spatializer spatializer, boolean available) {
        this.host.onSpatializerChanged();
    }

    @Override
    public final void onSpatializerEnabledChanged(Spatializer spatializer, boolean enabled) {
        this.host.onSpatializerChanged();
    }
}
