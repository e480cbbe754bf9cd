/*
 * Marker interface that adds no members to KeyedItem.
 */
package app.core;

public interface StreamSource2 extends KeyedItem {
}
