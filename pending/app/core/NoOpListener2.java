/*
 * Implements EventListener2 with an empty body, adding no members of its own.
 */
package app.core;

public final class NoOpListener2 implements EventListener2 {

    public NoOpListener2() {
    }
}
