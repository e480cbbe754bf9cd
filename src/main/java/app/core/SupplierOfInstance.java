package app.core;

import com.google.common.base.Supplier;
import java.io.Serializable;

/**
 * A supplier that always gives the instance it was made with (Guava's Suppliers.ofInstance). The
 * flag and config holders keep one here and read it back as {@code instance} or {@code value}.
 */
public final class SupplierOfInstance implements Supplier, Serializable {
    private static final long serialVersionUID = 0L;

    public final Object instance;
    /** The same instance, under the name some holders read. */
    public final Object value;

    public SupplierOfInstance(Object instance) {
        this.instance = instance;
        this.value = instance;
    }

    @Override
    public final Object get() {
        return this.instance;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof SupplierOfInstance && java.util.Objects.equals(this.instance, ((SupplierOfInstance) other).instance);
    }

    @Override
    public final int hashCode() {
        return java.util.Objects.hashCode(this.instance);
    }

    @Override
    public final String toString() {
        return "Suppliers.ofInstance(" + this.instance + ")";
    }
}
