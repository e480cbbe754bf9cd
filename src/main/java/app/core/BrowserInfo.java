/*
 * Value wrapper around a map: equality, hash code and text all come from that map, so two
 * instances with equal maps are equal and hash alike.
 */
package app.core;

import java.util.Map;

public final class BrowserInfo implements Marker10 {
    public final Object info;

    public BrowserInfo(Map info) {
        this.info = info;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof BrowserInfo) {
                BrowserInfo that = (BrowserInfo) other;
                if (info.equals(that.info)) {
                    return true;
                }
            }

            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null map makes this method throw NullPointerException, and equals too unless both
        // sides are the same instance.
        return info.hashCode();
    }

    @Override
    public final String toString() {
        return "Browser(info=" + info + ")";
    }
}
