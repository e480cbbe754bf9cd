/*
 * Offers one shared instance of a Marker6 implementation that has no members of its own.
 */
package app.core;

public final class DefaultProvider implements Marker6 {
    public static final DefaultProvider instance = new DefaultProvider();
}
