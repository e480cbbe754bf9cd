package app.core;

/** A {@link ListenerContract} that adds nothing of its own. */
public final class NoOpCallback implements ListenerContract {}
