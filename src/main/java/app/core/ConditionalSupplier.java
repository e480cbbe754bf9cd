/*
 * Wraps a ResultTask so that it runs only while the owning RecordingDialog is not saving; call
 * always returns Unit.
 */
package app.core;

import kotlin.Unit;

public final class ConditionalSupplier implements ResultTask {
    public final int kind;
    public final RecordingDialog owner;
    public final ResultTask delegate;

    public ConditionalSupplier(RecordingDialog tidyBagState, ResultTask resultTask, int i) {
        this.kind = i;
        this.owner = tidyBagState;
        this.delegate = resultTask;
    }

    @Override
    public final Object call() {
        // Both branches make the same saving check, so kind 0 and every other kind behave alike.
        switch (this.kind) {
            case 0:
                RecordingDialog tidyBagState = this.owner;
                if (!tidyBagState.saving) {
                    this.delegate.call();
                }
                break;
            default:
                RecordingDialog profileState = this.owner;
                if (!profileState.saving) {
                    this.delegate.call();
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
