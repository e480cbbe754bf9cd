/*
 * Single-method lookup returning a boxed Long for an int argument.
 */
package app.core;

public interface LongProvider {
    Long getLong(int i);
}
