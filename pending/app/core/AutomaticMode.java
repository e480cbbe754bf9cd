/*
 * Singleton marker value whose instances all compare equal, share one fixed hash code and print as
 * Automatic.
 */
package app.core;

public final class AutomaticMode implements Marker21 {

    public static final AutomaticMode AUTOMATIC = new AutomaticMode();

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof AutomaticMode;
    }

    @Override
    public int hashCode() {
        return 649468966;
    }

    @Override
    public String toString() {
        return "Automatic";
    }
}
