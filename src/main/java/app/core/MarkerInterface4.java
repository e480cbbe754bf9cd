/*
 * An empty interface with no members or behavior.
 */
package app.core;

public interface MarkerInterface4 {
}
