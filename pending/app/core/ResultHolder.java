/*
 * Wraps one immutable ErrorHolder so it travels as a single object.
 */
package app.core;

public final class ResultHolder {
    public final ErrorHolder value;

    public ResultHolder(ErrorHolder value) {
        this.value = value;
    }
}
