/*
 * Singleton FocusPlace value; every InfoMode instance equals every other, hashes to one fixed
 * constant and prints as Info.
 */
package app.core;

public final class InfoMode implements FocusPlace {

    public static final InfoMode INFO = new InfoMode();

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof InfoMode;
    }

    @Override
    public int hashCode() {
        return 846814453;
    }

    @Override
    public String toString() {
        return "Info";
    }
}
