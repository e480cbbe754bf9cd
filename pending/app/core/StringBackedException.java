/*
 * A subclass of Messages whose only constructor passes a message string to its superclass.
 */
package app.core;

public final class StringBackedException extends Messages {
    public StringBackedException(String str) {
        super(str);
    }
}
