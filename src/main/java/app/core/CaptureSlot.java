/*
 * Holds a slot's index and active flag, both fixed at construction, and a count that may be
 * changed later.
 */
package app.core;

public final class CaptureSlot {
    public final int index;
    public final boolean active;
    public int count;

    public CaptureSlot(int index, int count, boolean active) {
        super();
        this.index = index;
        this.active = active;
        this.count = count;
    }
}
