/*
 * Stateless marker value: any two instances are equal, share one constant hash and print as
 * Watchlist, so new instances behave like the shared one.
 */
package app.core;

public final class WatchlistFilter implements MediaFrame, Marker11 {
    public static final WatchlistFilter instance = new WatchlistFilter();

    public boolean equals(Object obj) {
        return this == obj || (obj instanceof WatchlistFilter);
    }

    public int hashCode() {
        return -1570185124;
    }

    public String toString() {
        return "Watchlist";
    }
}
