package app.core;

/**
 * Declares no members beyond those it inherits from BaseMarker.
 */
public interface ResourceMarker extends BaseMarker {}
