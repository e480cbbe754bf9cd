/*
 * Value object naming a slot to remove; equality depends only on the slot number, so two instances
 * for the same slot are interchangeable.
 */
package app.core;

public final class RemoveSlot implements SlotAction {
    public final int slot;

    public RemoveSlot(int slot) {
        this.slot = slot;
    }

    @Override
    public final int getSlot() {
        return this.slot;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RemoveSlot)) {
            return false;
        }
        return this.slot == ((RemoveSlot) obj).slot;
    }

    @Override
    public final int hashCode() {
        // Using the slot itself as the hash keeps hashCode consistent with equals.
        return this.slot;
    }

    @Override
    public final String toString() {
        return DataSizes2.between(this.slot, "Remove(slot=", ")");
    }
}
