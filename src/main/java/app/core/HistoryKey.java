/*
 * Defines a singleton key shown as History. Any two HistoryKey instances are equal, so the fixed
 * hash code stays consistent with equals.
 */
package app.core;

public final class HistoryKey implements MediaFrame, Marker11 {
	public static final HistoryKey INSTANCE = new HistoryKey();

	@Override
	public final int hashCode() {
		return 1627266755;
	}

	@Override
	public final String toString() {
		return "History";
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof HistoryKey)) return false;
		return true;
	}
}
