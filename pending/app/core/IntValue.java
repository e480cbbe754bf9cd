package app.core;

public final class IntValue extends BaseValue {
    public final int value;

    public IntValue(int i) {
        this.value = i;
    }
}
