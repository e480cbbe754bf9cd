package app.core;

/** Where a Stalker portal lists its series: in the VOD module or in a series module of its own. */
public enum ModuleKind {
    VOD("vod"),
    SERIES_MODULE("series");

    private final String label;

    ModuleKind(String label) {
        this.label = label;
    }

    /** The route's name in the portal log lines. */
    public final String getLabel() {
        return label;
    }
}
