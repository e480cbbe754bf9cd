package app.core;

import kotlin.collections.EmptyList;

/**
 * The failure of an archive day's load (DispatchFunction2 kind 5): the day is shown as one
 * without programmes, so the page does not stay on its loading message.
 */
public final class DayLoadFailed implements Converter {
    public final Converter done;
    public final int kind;

    public DayLoadFailed(Converter done, int kind) {
        this.done = done;
        this.kind = kind;
    }

    @Override
    public final Object convert(Object error) {
        return this.done.convert(EmptyList.INSTANCE);
    }
}
