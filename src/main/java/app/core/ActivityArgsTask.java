package app.core;

import bg.orbit.tv.MainActivity;

import kotlin.Unit;

/**
 * An action of the "Add subtitles" sheet (MainActionTask 6) with its arguments. Kind 9, the device
 * option: the key of what plays (first) is noted as the one the picked file is kept under
 * (ActivityResultHandler 3 reads it back), then the system file picker's request (second) runs.
 */
public final class ActivityArgsTask implements ResultTask {
    public final int kind;
    public final MainActivity activity;
    public final Object first;
    public final Object second;

    public ActivityArgsTask(int kind, MainActivity activity, Object first, Object second) {
        this.kind = kind;
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call() {
        if (this.kind != 9) {
            throw new IllegalArgumentException("ActivityArgsTask kind " + this.kind);
        }
        this.activity.currentEpgUrl = (String) this.first;
        ((ResultTask) this.second).call();
        return Unit.INSTANCE;
    }
}
