/*
 * Sets the shared BooleanHolder's value to false when built with mode 0 and to true for any other
 * mode, then returns Kotlin's Unit.
 */
package app.core;

import kotlin.Unit;

public final class FlagSetter implements ResultTask {
    public final int mode;
    public final BooleanHolder target;

    public FlagSetter(BooleanHolder holder, int i) {
        this.mode = i;
        this.target = holder;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0:
                this.target.value = false;
                break;
            default:
                this.target.value = true;
                break;
        }
        // Unit gives callers that expect a Kotlin result a value.
        return Unit.INSTANCE;
    }
}
