package app.core;

/**
 * The part of the catalogue screen that held the focus, kept in a browse snapshot so that a
 * rebuilt screen can put it back: the collections column, the search box, the toolbar or the
 * poster grid.
 */
public enum CatalogFocusArea {
    COLLECTIONS,
    SEARCH,
    TOOLBAR,
    POSTERS
}
