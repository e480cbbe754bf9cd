package app.core;

/**
 * Singleton "Preview" value of FocusPlace. Equality is by type alone, so any instance equals
 * PREVIEW, and the constant hashCode stays consistent with that.
 */
public final class PreviewState implements FocusPlace {

    public static final PreviewState PREVIEW = new PreviewState();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return !(other instanceof PreviewState) ? false : true;
    }

    @Override
    public final int hashCode() {
        return 842936865;
    }

    public final String toString() {
        return "Preview";
    }
}
