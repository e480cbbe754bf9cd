/*
 * Publishes ParsingConstants.INSTANCE to implementers under the name DEFAULT.
 */
package app.core;

public interface Defaults2 {

    public static final ParsingConstants DEFAULT = ParsingConstants.INSTANCE;
}
