package app.core;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * The probe callback a storage edit is given when its caller needs nothing from the probe.
 * Kind 4 is used where the probe's destination is not needed: the export job (ActionDispatcher3
 * kind 26) has already handed the volume's destination on before the EXPORT role is refreshed, and
 * the logos folder (LogoUpdate) is only read from; the probe outcome is only checked for presence.
 */
final class StorageDispatcher implements Converter {
    final int kind;

    StorageDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public Object convert(Object outcome) {
        Intrinsics.checkNotNullParameter((ProbeReadyState) outcome, "it");
        return Unit.INSTANCE;
    }
}
