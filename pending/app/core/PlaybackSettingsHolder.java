package app.core;

public final class PlaybackSettingsHolder implements Supplier2 {

    public static final PlaybackSettingsHolder INSTANCE = new PlaybackSettingsHolder();

    public final Lazy2 provider = new Lazy2(new DefaultPlaybackSettings());

    public PlaybackSettingsHolder() {
    }

    /**
     * Touches INSTANCE, so the holder and its provider are created ahead of first use.
     */
    public static void preload() {
        INSTANCE.get();
    }

    @Override
    public final PlaybackSettings get() {
        return (PlaybackSettings) this.provider.value;
    }
}
