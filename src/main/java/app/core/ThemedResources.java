/*
 * Pairs a Resources object with an optional theme as a value with equality and hashing on both.
 */
package app.core;

import android.content.res.Resources;

import java.util.Objects;

public final class ThemedResources {
    public final Resources resources;
    public final Resources.Theme theme;

    public ThemedResources(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An exact class match is required, so subclasses never compare equal; resources must be
        // non-null here, while theme may be null.
        if (obj != null && ThemedResources.class == obj.getClass()) {
            ThemedResources themedResources = (ThemedResources) obj;
            return this.resources.equals(themedResources.resources) && Objects.equals(this.theme, themedResources.theme);
        }
        return false;
    }

    public final int hashCode() {
        return Objects.hash(this.resources, this.theme);
    }
}
