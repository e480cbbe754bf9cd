/*
 * Implements Binder2 with an empty body, adding no members of its own.
 */
package app.core;

public final class NoOpCallback2 implements Binder2 {

    public NoOpCallback2() {
    }
}
