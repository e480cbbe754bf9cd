package app.core;

/**
 * A small mutable holder. The main screen keeps the playback it locked and its address in target
 * and extra; a channel listing keeps its filter in categoryFilter (a group, or null for all),
 * searchFilter (a Converter from a channel name to Boolean) and enabled (whether any filter is set).
 */
public final class FeatureRequest {
    public Object target;
    public Object extra;
    public Object categoryFilter;
    public Object searchFilter;
    public boolean enabled;
}
