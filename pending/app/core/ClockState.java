/*
 * Mutable holder pairing a long position with a ready flag.
 */
package app.core;

public final class ClockState implements ListenerContract {
   public long position;
   public boolean ready;
}
