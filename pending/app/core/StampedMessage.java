/*
 * Subclass of TimestampedKey with no members of its own; the constructor passes both arguments
 * straight through.
 */
package app.core;

public final class StampedMessage extends TimestampedKey {
    public StampedMessage(long nanoTime, String key) {
        super(nanoTime, key);
    }
}
