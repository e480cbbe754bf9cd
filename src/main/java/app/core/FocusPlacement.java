package app.core;

/**
 * Where a newly focused view sits against the top layer: inside it, inside a layer it covers, or
 * in no layer at all.
 */
public enum FocusPlacement {
    TOP,
    COVERED,
    OUTSIDE
}
