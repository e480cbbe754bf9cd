/*
 * Wraps a slot number as a SlotAction value whose equality, hash and text depend only on that
 * slot.
 */
package app.core;

public final class FullscreenSlot implements SlotAction {
    public final int slot;

    public FullscreenSlot(int slot) {
        this.slot = slot;
    }

    @Override
    public final int getSlot() {
        return this.slot;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FullscreenSlot)) {
            return false;
        }
        FullscreenSlot fullscreenSlot = (FullscreenSlot) obj;
        if (this.slot != fullscreenSlot.slot) {
            return false;
        }
        return true;
    }

    /**
     * Uses the slot itself as the hash, which is consistent with equals comparing only the slot.
     */
    public final int hashCode() {
        return this.slot;
    }

    public final String toString() {
        return CoreUtils.concatIntStrings(this.slot, "Fullscreen(slot=", ")");
    }
}
