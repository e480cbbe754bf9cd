/*
 * Task whose call runs one RecordingService operation on the wrapped entry and then returns Unit.
 */
package app.core;

import bg.orbit.tv.recording.RecordingService;
import kotlin.Unit;

public final class RecordingTask2 implements ResultTask {
    public final RecordingService recordingService;
    public final Wrapper entry;
    public final int kind;

    public RecordingTask2(RecordingService recordingService, Wrapper entry, int kind) {
        this.kind = kind;
        this.recordingService = recordingService;
        this.entry = entry;
    }

    @Override
    public final Object call() {
        // Kind 0 schedules the entry, and every other kind saves it.
        switch(kind) {
            case 0:
                RecordingService.scheduleEntry(recordingService, entry);
                break;
            default:
                RecordingService.saveEntry(recordingService, entry);
                break;
        }
        return Unit.INSTANCE;
    }
}
