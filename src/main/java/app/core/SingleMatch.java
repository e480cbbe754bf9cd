package app.core;

/** One channel matched best. */
public final class SingleMatch extends MatchOutcome {
    public final Object value;

    public SingleMatch(Object value) {
        this.value = value;
    }
}
