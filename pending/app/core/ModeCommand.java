package app.core;

/**
 * Instances hold no state, so FIRST and SECOND differ only by identity.
 */
public final class ModeCommand implements MultiViewAction {
    public static final ModeCommand FIRST = new ModeCommand();
    public static final ModeCommand SECOND = new ModeCommand();
}
