/*
 * A ParserException built from a message alone, with the other superclass arguments fixed at null,
 * false and 1.
 */
package app.core;

public final class LabelledItem extends ParserException {
    public LabelledItem(final String s) {
        super(s, null, false, 1);
    }
}
