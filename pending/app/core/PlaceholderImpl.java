/*
 * Implements ListenerContract with no members of its own.
 */
package app.core;

public final class PlaceholderImpl implements ListenerContract {
}
