/*
 * Immutable value holding an art size in dp and a text flag, equal when both fields match.
 */
package app.core;

public final class ArtFit {

    public final int artDp;
    public final boolean text;

    public ArtFit(int artDp, boolean text) {
        this.artDp = artDp;
        this.text = text;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ArtFit)) return false;
        ArtFit fit = (ArtFit) other;
        if (artDp != fit.artDp) return false;
        if (text != fit.text) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Uses 1231 and 1237 for true and false, as Boolean.hashCode does, so equal fits hash
        // equally.
        return artDp * 31 + (text ? 1231 : 1237);
    }

    @Override
    public String toString() {
        return "Fit(artDp=" + artDp + ", text=" + text + ")";
    }
}
