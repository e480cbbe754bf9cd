package app.core;

/**
 * Instances hold no state, so FIRST and SECOND differ only by identity.
 */
public final class ModeCommand implements MultiViewAction {
    public static final ModeCommand FIRST = new ModeCommand();
    public static final ModeCommand SECOND = new ModeCommand();
    /** FIRST: back to the grid of slots. */
    public static final ModeCommand GRID = FIRST;
    /** SECOND: multi-view closes, the single player stays. */
    public static final ModeCommand CLOSE = SECOND;
}
