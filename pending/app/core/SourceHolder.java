package app.core;

import app.core.yh0;

/**
 * Keeps the row with its own type, in addition to passing it to the superclass constructor.
 */
public final class SourceHolder extends yh0 {
    public final ProgrammeDetailsRow source;

    public SourceHolder(ProgrammeDetailsRow source) {
        super(source);
        this.source = source;
    }
}
