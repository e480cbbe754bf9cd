/*
 * An identifiable item that also provides a string key.
 */
package app.core;

public interface KeyedItem2 extends Identifiable {
    String getKey();
}
