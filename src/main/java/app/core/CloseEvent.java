/*
 * Singleton Close phase. Every CloseEvent equals every other, all share one constant hash, and the
 * text form is Close.
 */
package app.core;

public final class CloseEvent extends Phase {
	public static final CloseEvent INSTANCE;

	@Override
	public final boolean equals(final Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof CloseEvent)) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public final int hashCode() {
		return 1992662528;
	}

	@Override
	public final String toString() {
		return "Close";
	}

	static {
		INSTANCE = new CloseEvent();
	}
}
