/*
 * Single shared MultiViewAction instance, reached through INSTANCE, with no state of its own.
 */
package app.core;

public final class SharedInstanceHolder implements MultiViewAction {

    public static final SharedInstanceHolder INSTANCE = new SharedInstanceHolder();
}
