/*
 * Immutable holder of a SequenceEntry source and its PairTarget target.
 */
package app.core;

public final class SourcePair2 {
    public final SequenceEntry source;
    public final PairTarget target;

    public SourcePair2(SequenceEntry source, PairTarget target) {
        this.source = source;
        this.target = target;
    }
}
