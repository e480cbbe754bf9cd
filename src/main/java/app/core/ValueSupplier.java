package app.core;

import com.google.common.base.Supplier;

/**
 * kind selects what get() returns (Media3's kinds 0-4 and its state copy are in ValueSupplierCopy).
 */
public final class ValueSupplier implements Supplier {
    public final int kind;
    public final Object value;

    public ValueSupplier(int i, Object obj) {
        this.kind = i;
        this.value = obj;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            default:
                // Kinds 0-4 and the old default (Media3's player-builder suppliers and its player-state
                // copy) are created nowhere in the app; they are kept in ValueSupplierCopy.
                throw new IllegalStateException("ValueSupplier kind " + this.kind);
        }
    }
}
