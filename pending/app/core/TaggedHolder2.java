/*
 * Passes an int and an object straight to the PlayerBase constructor and adds nothing else.
 */
package app.core;

public final class TaggedHolder2 extends PlayerBase {
    public TaggedHolder2(int i, Object obj) {
        super(i, obj);
    }
}
