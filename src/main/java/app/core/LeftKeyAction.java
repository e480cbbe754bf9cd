package app.core;

/**
 * What a LEFT key event in the guide rows leads to: leave browsing, open the groups panel, or
 * consume the key without a move.
 */
public enum LeftKeyAction {
    BROWSE_PAST,
    OPEN_GROUPS,
    CONSUME
}
