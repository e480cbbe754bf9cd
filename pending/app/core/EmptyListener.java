/*
 * Implements the listener contract while adding no members of its own.
 */
package app.core;

public final class EmptyListener implements ListenerContract {
}
