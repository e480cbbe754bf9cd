package app.core;

/** A text shown as it is, such as a source's name. */
public final class SourceEmptyState implements EmptyStateText {
    public final String text;

    public SourceEmptyState(String text) {
        this.text = text;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof SourceEmptyState && text.equals(((SourceEmptyState) other).text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }
}
