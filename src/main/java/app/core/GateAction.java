package app.core;

import kotlin.Unit;

/**
 * A change of the parental gate, run under its exclusion lock. Kind 1 (the only kind made, when the
 * viewer disables the PIN): the viewer's PIN is removed, so the gate reads as having no own PIN
 * again and nothing asks for one.
 */
public final class GateAction implements ResultTask {
    public final ParentalGate gate;
    public final int kind;

    public GateAction(ParentalGate gate, int kind) {
        this.gate = gate;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 1:
                gate.replaceHash(null, stored -> Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("GateAction kind " + kind);
        }
    }
}
