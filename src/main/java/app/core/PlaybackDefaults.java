/*
 * Exposes one shared NoOpBinding instance as the DEFAULTS constant.
 */
package app.core;

public interface PlaybackDefaults {

    NoOpBinding DEFAULTS = new NoOpBinding();

}
