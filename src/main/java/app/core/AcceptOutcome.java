package app.core;

/**
 * An accepted media server form (AcceptedUser).
 */
public interface AcceptOutcome extends ValidationResult {
}
