/*
 * A single-method mapping from one long time value to another.
 */
package app.core;

public interface TimeMapper2 {
    long map(long time);
}
