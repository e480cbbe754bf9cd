package app.core;

/** No channel matched. */
public final class NoMatch extends MatchOutcome {
    public static final NoMatch INSTANCE = new NoMatch();

    private NoMatch() {
    }
}
