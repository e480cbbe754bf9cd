package app.core;

/**
 * ValueSupplier's kinds as Media3 carried them: the ExoPlayer builder's component suppliers (kinds 0-4:
 * a component built from its class, the stored media-source factory, component, RenderersFactory copy
 * RendererFactory4, audio-effects host) and SimpleBasePlayer's state copy (the default kind: the state
 * rebuilt with format cleared). No code in the app creates any of these kinds (the only creation,
 * ChannelPlaybackController's "new ValueSupplier(6)", is another kind); the app uses the real Media3, so they
 * stay here, moved unchanged, out of the build.
 */
final class ValueSupplierCopy {
    int kind;
    Object value;

    final Object get() {
        switch (this.kind) {
            case 0:
                Class cls = (Class) this.value;
                try {
                    // Kind 0 builds a new instance with the public no-arg constructor on every
                    // call, and wraps any failure in IllegalStateException.
                    return (Component) cls.getConstructor(null).newInstance(null);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            case 1:
                return (MarkerInterface4) this.value;
            case 2:
                return (Component) this.value;
            case 3:
                return (RendererFactory4) this.value;
            case 4:
                return (AudioEffectsHost) this.value;
            default:
                // Any other kind returns a new holder copied from the stored one, with format
                // cleared and width set from the settings flag.
                PlaybackStateHolder playbackStateHolder = (PlaybackStateHolder) this.value;
                PlaybackState6 playbackState = playbackStateHolder.toBuilder();
                playbackState.format = null;
                playbackState.width = playbackStateHolder.settings.isEnabled() ? 4 : 2;
                return new PlaybackStateHolder(playbackState);
        }
    }
}
