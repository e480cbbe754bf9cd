package app.core;

import com.google.common.base.Supplier;

/**
 * kind selects what get() returns. Kinds 1–4 hand back the stored value cast to the expected type.
 */
public final class ValueSupplier implements Supplier {
    public final int kind;
    public final Object value;

    public ValueSupplier(int i, Object obj) {
        this.kind = i;
        this.value = obj;
    }

    @Override
    public final Object get() {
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
