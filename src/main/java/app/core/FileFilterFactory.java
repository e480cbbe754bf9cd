package app.core;

import kotlin.jvm.functions.Function3;

/**
 * Which records of a backup a restore takes, by category, kind and version (kind 0): records of
 * the parental category only while parental control is unlocked, so a restore cannot change the
 * PIN or the locks behind it; every other record.
 */
public final class FileFilterFactory implements Function3 {
    public final ParentalGate parental;
    public final int kind;

    public FileFilterFactory(ParentalGate parental, int kind) {
        this.parental = parental;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object category, Object kind, Object version) {
        return !"parental".equals(category) || this.parental.isUnlocked();
    }
}
