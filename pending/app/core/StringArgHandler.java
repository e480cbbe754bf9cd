/*
 * Stores a string as the description of the wrapped ValueMessage, calling copyOnWrite first so the
 * instance can be changed.
 */
package app.core;

public final class StringArgHandler extends BaseArgHandler {
    public StringArgHandler(GeneratedMessageLite message) {
        super(message);
    }

    public final void handle(String value) {
        copyOnWrite();
        ((ValueMessage) this.instance).setDescription(value);
    }
}
