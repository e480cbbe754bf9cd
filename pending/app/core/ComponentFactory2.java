/*
 * Factory that takes its name from PlaybackSession3's descriptor and builds a new PlaybackSession3
 * on each create call.
 */
package app.core;

public final class ComponentFactory2 implements Factory {
    @Override public final String getName() { return PlaybackSession3.DESCRIPTOR.name; }
    @Override public final Object create() { return new PlaybackSession3(); }
}
