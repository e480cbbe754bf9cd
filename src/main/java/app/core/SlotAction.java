package app.core;

/** A multi-view command aimed at one slot; the slot must be open. */
public interface SlotAction extends MultiViewAction {
    int getSlot();
}
