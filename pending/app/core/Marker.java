/*
 * Empty final class implementing MarkerContract, with no state or behavior.
 */
package app.core;

public final class Marker implements MarkerContract {
}
