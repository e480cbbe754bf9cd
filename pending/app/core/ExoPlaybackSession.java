/*
 * Final subclass of DefaultLayer that declares no members of its own.
 */
package app.core;

public final class ExoPlaybackSession extends DefaultLayer {
}
