/*
 * Singleton tag for the watchlist. Any two WatchlistTag instances compare equal, share one
 * constant hash code and print as "Watchlist".
 */
package app.core;

public final class WatchlistTag implements Marker22 {
	public static final WatchlistTag INSTANCE = new WatchlistTag();

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) return true;
		boolean isWatchlist = obj instanceof WatchlistTag;
		if (!isWatchlist) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		return 96663046;
	}

	@Override
	public final String toString() {
		return "Watchlist";
	}
}
