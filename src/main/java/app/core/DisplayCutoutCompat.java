/*
 * Holds a possibly null DisplayCutout and hands equals, hashCode and toString on to it.
 */
package app.core;

import android.view.DisplayCutout;

import java.util.Objects;

public final class DisplayCutoutCompat {
    public final DisplayCutout displayCutout;

    public DisplayCutoutCompat(DisplayCutout displayCutout) {
        this.displayCutout = displayCutout;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DisplayCutoutCompat that = (DisplayCutoutCompat) o;
        return Objects.equals(displayCutout, that.displayCutout);
    }

    @Override
    public int hashCode() {
        // A null cutout hashes to 0, in line with Objects.equals treating two nulls as equal.
        return displayCutout == null ? 0 : displayCutout.hashCode();
    }

    @Override
    public String toString() {
        return "DisplayCutoutCompat{" + displayCutout + "}";
    }
}
