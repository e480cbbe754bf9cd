package app.core;

/** A slot command that acts on what the slot plays (its channel, its sound). */
public interface AudioSlotId extends SlotAction {
}
