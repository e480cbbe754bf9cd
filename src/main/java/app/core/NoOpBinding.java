/*
 * Implements PlaybackDefaults and declares no members of its own.
 */
package app.core;

public final class NoOpBinding implements PlaybackDefaults {
}
