package app.core;

import java.util.ArrayList;
import java.util.Objects;

/** The multi-view screen as the player state reports it: the open slots, the one heard, the one full screen. */
public final class MultiViewState {
    public final int audioSlot;
    /** The slot shown full screen, or null while the grid shows. */
    public final Integer fullscreenSlot;
    /** ViewSlot by slot order. */
    public final ArrayList slots;

    public MultiViewState(int audioSlot, Integer fullscreenSlot, ArrayList slots) {
        this.audioSlot = audioSlot;
        this.fullscreenSlot = fullscreenSlot;
        this.slots = slots;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MultiViewState)) {
            return false;
        }
        MultiViewState that = (MultiViewState) other;
        return audioSlot == that.audioSlot && Objects.equals(fullscreenSlot, that.fullscreenSlot) && slots.equals(that.slots);
    }

    @Override
    public int hashCode() {
        return (audioSlot * 31 + Objects.hashCode(fullscreenSlot)) * 31 + slots.hashCode();
    }

    @Override
    public String toString() {
        return "MultiView(audioSlot=" + audioSlot + ", fullscreenSlot=" + fullscreenSlot + ", slots=" + slots + ")";
    }
}
