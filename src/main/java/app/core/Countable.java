package app.core;

/**
 * Marker for the app's Kotlin-style mutable collections (SizedSet, Counter); it declares no members.
 */
public interface Countable {
}
