package app.core;

/**
 * The string and hash steps of {@link StringBuilders}, under the name some data classes call them
 * by.
 */
public final class StringHelper extends StringBuilders {
}
