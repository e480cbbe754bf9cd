/*
 * Four swipe directions, with their entries list cached once at class load.
 */
package app.core;

public enum SwipeDirection {
    UP,
    DOWN,
    LEFT,
    RIGHT;

    private static final DocumentList $ENTRIES = CommonUtils.enumEntries(values());

    private SwipeDirection() {
    }
}
