/*
 * Pairs a payload with an int rank and sorts ascending by rank; equal ranks compare as 0 whatever
 * the payload is, and a non-RankedItem argument throws ClassCastException.
 */
package app.core;

public final class RankedItem implements Comparable {
    public RankedItem(int rank, Payload payload) {
        this.rank = rank;
        this.payload = payload;
    }

    @Override
    public final int compareTo(Object other) {
        return Integer.compare(this.rank, ((RankedItem) other).rank);
    }

    public final int rank;
    public final Payload payload;
}
