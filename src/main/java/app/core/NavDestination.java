package app.core;

/** A place the navigation rail and the guide's bottom bar lead to: its symbol, label and action. */
public final class NavDestination {
    public final IconSymbol symbol;
    public final String label;
    public final ResultTask action;

    public NavDestination(IconSymbol symbol, String label, ResultTask action) {
        this.symbol = symbol;
        this.label = label;
        this.action = action;
    }
}
