package app.core;

/** Switches the guide to another view. */
public final class ChangeView extends Phase {
    public final String view;

    public ChangeView(String view) {
        this.view = view;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof ChangeView && view.equals(((ChangeView) other).view);
    }

    @Override
    public final int hashCode() {
        return view.hashCode();
    }

    @Override
    public final String toString() {
        return "ChangeView(view=" + view + ")";
    }
}
