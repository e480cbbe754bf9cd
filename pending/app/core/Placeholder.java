/*
 * A final implementation of ListenerContract with no state or members of its own.
 */
package app.core;

public final class Placeholder implements ListenerContract {
}
