package app.core;

import bg.orbit.tv.R;
import bg.orbit.tv.recording.RecordingService;
import kotlin.Pair;
import kotlin.Unit;

/**
 * Runs one of three actions picked by kind. The target must be of the type that kind expects, or
 * the cast throws ClassCastException.
 */
public final class ActionTask6 implements ResultTask {
    public final int kind;
    public final Object target;
    public final int value;

    public ActionTask6(Object object, int n, int n2) {
        this.kind = n2;
        this.target = object;
        this.value = n;
    }

    @Override
    public final Object call() {
        // Kinds 0 and 1 return early. Any other kind falls through to the subtitle preset below.
        switch (this.kind) {
            case 0: {
                RecordingDialog dialog = (RecordingDialog)this.target;
                int n = this.value;
                Unit unit = Unit.INSTANCE;
                dialog.draft = RecordingRule.copy$default(dialog.draft, null, null, null, null, null, null, n, false, 1919);
                dialog.showSummary(R.string.recording_duration);
                return unit;
            }
            case 1: {
                RecordingService service = (RecordingService)this.target;
                int n = this.value;
                Unit unit = Unit.INSTANCE;
                service.mainHandler.post(new DispatchRunnable(service, n, 15));
                return unit;
            }
            default: 
        }
        return Unit.INSTANCE;
    }
}
