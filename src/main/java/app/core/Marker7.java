/*
 * Declares an empty marker interface that has no methods to implement.
 */
package app.core;

public interface Marker7 {
}
