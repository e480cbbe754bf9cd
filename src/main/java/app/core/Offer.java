/*
 * Immutable pair of flags saying whether films and series are offered, with equality, hashing and
 * toString over both flags.
 */
package app.core;

public final class Offer {
    public final boolean films;
    public final boolean series;

    public Offer(boolean films, boolean series) {
        this.films = films;
        this.series = series;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Offer)) {
            return false;
        }
        Offer offer = (Offer) other;
        if (this.films != offer.films) {
            return false;
        }
        return this.series == offer.series;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are Boolean.hashCode's values for true and false, e.g. films=true,
        // series=false gives 1231 * 31 + 1237 = 39398.
        return (this.films ? 1231 : 1237) * 31 + (this.series ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "Offer(films=" + this.films + ", series=" + this.series + ")";
    }
}
