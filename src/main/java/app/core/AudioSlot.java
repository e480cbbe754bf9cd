/*
 * Value identifying an audio slot by one int. Equality, hashing and text all come from that int
 * alone, so two instances with the same slot are interchangeable, for example as map keys.
 */
package app.core;

public final class AudioSlot implements AudioSlotId {
    public final int slot;

    public AudioSlot(int i) {
        this.slot = i;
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
        if (!(obj instanceof AudioSlot) || this.slot != ((AudioSlot) obj).slot) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The slot itself serves as the hash, which matches equals comparing only slot.
        return this.slot;
    }

    @Override
    public final String toString() {
        return "Audio(slot=" + this.slot + ")";
    }
}
