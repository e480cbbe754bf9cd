/*
 * Mutable progress record: an index starting at 0 plus started and finished flags, both starting
 * false.
 */
package app.core;

public final class ProgressState {
    public int index = 0;
    public boolean started = false;
    public boolean finished = false;
}
