package app.core;

/**
 * A count read on demand from a supplier (SourceRepository.gate: the number of sources), kept
 * with the step the caller gave.
 */
public final class CompositeCounter {
    public final int step;
    public final ResultTask counter;

    public CompositeCounter(int step, ResultTask counter) {
        this.step = step;
        this.counter = counter;
    }
}
