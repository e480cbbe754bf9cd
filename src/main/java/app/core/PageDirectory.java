package app.core;

/**
 * The pages of a library panel (BasePanel) by the id of their entry in the panel's list: the section
 * shown for a selected entry is built from the page this gives.
 */
public interface PageDirectory {
    /** The page of the list entry with this id. */
    Page get(String id);

    /** The same as get, under the list click handler's name for it. */
    default Object find(String id) {
        return get(id);
    }
}
