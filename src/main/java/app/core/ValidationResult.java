package app.core;

/**
 * The check of a media server form: refused with a message (RefusedResult) or accepted with the
 * cleaned name, address and user (AcceptedUser).
 */
public interface ValidationResult {
}
