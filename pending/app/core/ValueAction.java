/*
 * Holds a type and a float value, then applies the value to an ActionTarget or reports it to a
 * PlayerListener.
 */
package app.core;

public final class ValueAction implements ValueCallback, ActionConsumer {
    public final int type;
    public final float value;

    public ValueAction(int type, float value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public void accept(Object target) {
        // Type 1 sets the secondary value; any other type, including 0, sets the main value.
        switch (type) {
            case 1: ((ActionTarget) target).setSecondaryValue(value); break;
            default: ((ActionTarget) target).setValue(value); break;
        }
    }

    @Override
    public void invoke(Object listener) {
        ((PlayerListener) listener).onVolumeChanged(value);
    }
}
