/*
 * Value object recording whether the licence is premium; equality and hashing depend only on that
 * flag, so two instances with the same flag are interchangeable.
 */
package app.core;

public final class Licence
        implements EventMarker {
    public final boolean premium;


    public Licence(boolean premium) {
        this.premium = premium;
    }

    @Override
    public boolean equals(Object other) {

        if (this == other) {
            return true;
        } else if (!(other instanceof Licence)) {
            return false;
        } else {
            if (this.premium != ((Licence) other).premium) {
                return false;
            } else {
                return true;
            }
        }
    }

    public int hashCode() {
        // Uses the same constants as Boolean.hashCode, so it agrees with
        // Boolean.valueOf(premium).hashCode().
        int value = this.premium ? 1231 : 1237;
        return value;
    }

    public String toString() {
        return "Licence(premium=" + this.premium + ")";
    }


}
