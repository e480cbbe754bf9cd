package app.core;

/** How a channel name matched: one best channel, several equally good ones, or none. */
public abstract class MatchOutcome {
}
