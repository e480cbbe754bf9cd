/*
 * Wraps a string as an Atom whose getType always returns one fixed constant.
 */
package app.core;

public final class StringPayload implements Atom {
    public final String text;

    public StringPayload(String text) {
        this.text = text;
    }

    @Override
    public final int getType() {
        return 1852994675;
    }
}
