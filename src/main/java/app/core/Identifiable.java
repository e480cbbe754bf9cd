package app.core;

/**
 * The outcome of an access check on a channel: allowed, or one of the reasons it is not
 * (see ErrorCauseKind).
 */
public interface Identifiable {
}
