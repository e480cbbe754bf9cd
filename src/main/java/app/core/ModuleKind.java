package app.core;

/** Where a Stalker portal lists its series: in the VOD module or in a series module of its own. */
public enum ModuleKind {
    VOD,
    SERIES_MODULE
}
