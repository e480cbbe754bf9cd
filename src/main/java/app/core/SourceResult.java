package app.core;

/**
 * A storage address read from a form: a usable destination (ValidDestination) or why it is not
 * one (ErrorResult).
 */
public interface SourceResult {
}
