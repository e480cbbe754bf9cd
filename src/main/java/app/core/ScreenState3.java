package app.core;

/**
 * Final subtype of HashIterator2 that adds no members of its own.
 */
public final class ScreenState3 extends HashIterator2 {
}
