package app.core;

/**
 * A text shown on an empty screen, resolved against a Context when it is shown: a string
 * resource with its arguments (GuideEmptyState) or a text as it is (SourceEmptyState).
 */
public interface EmptyStateText {
}
