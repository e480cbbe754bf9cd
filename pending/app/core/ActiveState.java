/*
 * Shared singleton player state whose string form is "Active".
 */
package app.core;

public final class ActiveState implements PlayerState2 {
    public static final ActiveState INSTANCE = new ActiveState();

    @Override
    public final String toString() {
        return "Active";
    }
}
