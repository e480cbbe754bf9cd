package app.core;

/**
 * A picker's answers for one multiview slot. Answers carry the slot's version from when the picker
 * opened; once the slot has moved on (a new start or its removal), they are dropped. Kind 0 keeps
 * the listing's place for the slot, kind 1 plays the picked item in it.
 */
public final class SlotCallback implements SelectionListener {
    public final MultiViewGridDialog owner;
    public final int slot;
    public final int version;
    public final int kind;

    public SlotCallback(MultiViewGridDialog owner, int slot, int version, int kind) {
        this.owner = owner;
        this.slot = slot;
        this.version = version;
        this.kind = kind;
    }

    private boolean current() {
        return !owner.dismissed && owner.slotVersions[slot] == version;
    }

    @Override
    public void onChanged(MultiviewCursor cursor) {
        if (current()) {
            owner.slotFilters[slot] = cursor;
        }
    }

    @Override
    public void onChoice(MultiviewChoice choice) {
        if (kind == 1 && current()) {
            owner.openInSlot(slot, choice);
        }
    }
}
