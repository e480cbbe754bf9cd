/*
 * Deferred task that, for kind 0, replaces a RecordingDialog's draft rule with a copy carrying the
 * stored value and redisplays the duration summary. Other kinds do nothing, and both paths return
 * Unit.
 */
package app.core;

import bg.orbit.tv.R;
import kotlin.Pair;
import kotlin.Unit;

public final class ActionTask6 implements ResultTask {
    public final int kind;
    public final Object target;
    public final int value;

    /**
     * Arguments arrive as target, value, kind, which is not the field order.
     */
    public ActionTask6(Object object, int n, int n2) {
        this.kind = n2;
        this.target = object;
        this.value = n;
    }

    @Override
    public final Object call() {
        // Kind 0 is the only one the app creates; kinds 1 and the subtitle preset are in ActionTask6Unreached.
        switch (this.kind) {
            case 0: {
                RecordingDialog dialog = (RecordingDialog)this.target;
                int n = this.value;
                Unit unit = Unit.INSTANCE;
                dialog.draft = RecordingRule.copy$default(dialog.draft, null, null, null, null, null, null, n, false, 1919);
                dialog.showSummary(R.string.recording_duration);
                return unit;
            }
            default: 
        }
        return Unit.INSTANCE;
    }
}
