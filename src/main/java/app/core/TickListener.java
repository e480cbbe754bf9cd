/*
 * Callback pair: onTick receives elapsed milliseconds, and onStop is called on stopping.
 */
package app.core;

public interface TickListener {
    void onStop();

    void onTick(long elapsedMs);
}
