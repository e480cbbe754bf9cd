/*
 * Checked exception that carries only a message string.
 */
package app.core;

public final class DataException2 extends Exception {
    public DataException2(final String s) {
        super(s);
    }
}
