package app.core;

import kotlin.Unit;

/**
 * A recording's wrap-up steps on what it held: 2 hands its stream session back (kept for reuse
 * or released), 3 finishes closing that session, 4 closes its storage folder. An empty slot is
 * skipped.
 */
public final class CloseStep implements ResultTask {
    public final Wrapper slot;
    public final int kind;

    public CloseStep(Wrapper slot, int kind) {
        this.slot = slot;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        Object held = slot.value;
        if (held == null) {
            return Unit.INSTANCE;
        }
        switch (kind) {
            case 2:
                ((SessionCloser) held).holdOrRelease();
                break;
            case 3:
                ((SessionCloser) held).finishClose();
                break;
            default:
                try {
                    ((FileStore) held).close();
                } catch (java.io.IOException e) {
                    throw new IllegalStateException("provider.record.folder_unavailable", e);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
