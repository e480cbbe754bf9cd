/*
 * Passes its int and object straight to PlayerBase and adds nothing.
 */
package app.core;

public final class TaggedEvent extends PlayerBase {
    public TaggedEvent(int i, Object obj) {
        super(i, obj);
    }
}
