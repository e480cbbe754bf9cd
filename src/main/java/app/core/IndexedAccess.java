package app.core;

/**
 * Marks a collection, map or iterator that Kotlin code sees as read-only.
 */
public interface IndexedAccess {
}
