package app.core;

import bg.orbit.tv.MainActivity;
import kotlin.Unit;

/**
 * After the MAG editor's values were saved into the stored source (kind 0) or failed to save
 * (kind 1): the editor's completion hears the error text, null when the save went through.
 */
public final class CompletionCallback implements Converter {
    public final Converter complete;
    public final MainActivity activity;
    public final int kind;

    public CompletionCallback(Converter complete, MainActivity activity, int kind) {
        this.complete = complete;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object convert(Object input) {
        if (this.kind == 0) {
            this.complete.convert(null);
        } else {
            this.complete.convert(this.activity.describeError((Throwable) input));
        }
        return Unit.INSTANCE;
    }
}
