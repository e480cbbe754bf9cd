package app.core;

/**
 * Adds no members to MediaListener.
 */
public interface Listener extends MediaListener {
}
