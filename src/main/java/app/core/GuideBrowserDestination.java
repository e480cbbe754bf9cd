/*
 * A singleton screen command. Every instance is equal to every other, has the same constant hash
 * code and prints as GuideBrowser, so any copy matches INSTANCE.
 */
package app.core;

public final class GuideBrowserDestination extends ScreenCommand {
    public static final GuideBrowserDestination INSTANCE = new GuideBrowserDestination();

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GuideBrowserDestination)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return -701307368;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "GuideBrowser";
    }
}
