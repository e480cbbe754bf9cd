/*
 * Holds one value set at construction and passes it to the inherited setValue each time
 * notifyValue runs.
 */
package app.core;

public final class ValueNotifier extends FutureState {
    public final int kind;
    public final Object value;

    public ValueNotifier(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    public final void notifyValue() {
        super.setValue(this.value);
    }
}
