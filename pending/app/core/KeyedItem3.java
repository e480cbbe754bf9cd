/*
 * Base for values tagged with a Container key: two instances are equal when they have the same
 * concrete class, the identical key object and equal values, with a null value matching only a
 * null value.
 */
package app.core;

public abstract class KeyedItem3 {
    public final Container key;

    public KeyedItem3(Container container) {
        this.key = container;
    }

    public String describe() {
        if (value() != null) {
            return value().toString();
        }
        return null;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            KeyedItem3 keyedObj = (KeyedItem3) o;
            if (this.key != keyedObj.key) {
                return false;
            }
            if (value() != null) {
                return value().equals(keyedObj.value());
            }
            return keyedObj.value() == null;
        }
        return false;
    }

    /**
     * Hashes on the key's code alone, which stays consistent with equals because equal items share
     * the same key object.
     */
    public final int hashCode() {
        return this.key.code;
    }

    public String toString() {
        String name = getClass().getSimpleName();
        return name + "[" + describe() + "]";
    }

    public abstract Object value();
}
