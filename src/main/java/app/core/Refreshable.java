/*
 * Anything that can be told to refresh itself on demand.
 */
package app.core;

public interface Refreshable {
    void refresh();
}
