/*
 * Singleton Supplier of PlaybackSettings, backed by a SupplierOfInstance that wraps a
 * DefaultPlaybackSettings.
 */
package app.core;

import com.google.common.base.Supplier;

public final class PlaybackSettingsHolder implements Supplier {

    public static final PlaybackSettingsHolder INSTANCE = new PlaybackSettingsHolder();

    public final SupplierOfInstance provider = new SupplierOfInstance(new DefaultPlaybackSettings());

    public PlaybackSettingsHolder() {
    }

    /**
     * Calling this forces INSTANCE and its provider to be created ahead of first use.
     */
    public static void preload() {
        INSTANCE.get();
    }

    @Override
    public final PlaybackSettings get() {
        return (PlaybackSettings) this.provider.value;
    }
}
