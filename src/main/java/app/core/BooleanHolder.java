/*
 * Mutable, serialisable box around one boolean, whose text form is just the value.
 */
package app.core;

import java.io.Serializable;

public final class BooleanHolder implements Serializable {
    public boolean value;

    public BooleanHolder() {
    }

    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}
