/*
 * Single-method contract that turns two strings into one resolved string.
 */
package app.core;

public interface StringResolver {
    String resolve(String str, String str2);
}
