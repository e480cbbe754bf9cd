package app.core;

/** A place the navigation rail and the guide's bottom bar lead to: its symbol, label and action. */
public final class NavDestination {
    public final RemoteKey2 symbol;
    public final String label;
    public final ResultTask action;

    public NavDestination(RemoteKey2 symbol, String label, ResultTask action) {
        this.symbol = symbol;
        this.label = label;
        this.action = action;
    }
}
