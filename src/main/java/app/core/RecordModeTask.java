/*
 * Defers one convert call on the recorder, choosing RECORD or SKIP by mode, and returns Unit.
 */
package app.core;

import kotlin.Unit;

public final class RecordModeTask implements ResultTask {
    public final int mode;
    public final Converter recorder;

    public RecordModeTask(Converter recorder, int mode) {
        super();
        this.mode = mode;
        this.recorder = recorder;
    }

    @Override
    public final Object call() {
        // Only mode 0 records; every other value, negatives included, skips.
        switch (this.mode) {
            case 0:
                this.recorder.convert(RecordSkipMode.RECORD);
                break;
            default:
                this.recorder.convert(RecordSkipMode.SKIP);
                break;
        }
        return Unit.INSTANCE;
    }
}
