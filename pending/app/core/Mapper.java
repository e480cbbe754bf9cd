/*
 * Declares a single method that maps an Event4 to any result object.
 */
package app.core;

public interface Mapper {
    Object map(Event4 startup);
}
