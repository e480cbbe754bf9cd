/*
 * Contract for a named source whose getItems returns a Runtime value.
 */
package app.core;

public interface CatalogSource {
    Runtime getItems();

    String getName();
}
