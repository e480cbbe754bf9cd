package app.core;

/**
 * A stateless singleton. Every instance is equal, so hashCode returns one constant to agree with
 * equals.
 */
public final class InputSource3 implements Marker10 {
    public static final InputSource3 INSTANCE = new InputSource3();

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InputSource3)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return -1510164796;
    }

    public String toString() {
        return "Input";
    }

}
