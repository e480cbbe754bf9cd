/*
 * Value holder for a subtitle mode and an aspect number, compared, hashed and printed by both
 * fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ViewSettings {
    public final String subtitleMode;
    public final int aspect;

    public ViewSettings(String subtitleMode, int aspect) {
        this.subtitleMode = subtitleMode;
        this.aspect = aspect;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ViewSettings)) {
            return false;
        }
        ViewSettings other = (ViewSettings) obj;
        // Null-safe, so two null modes count as equal.
        if (!Intrinsics.areEqual(this.subtitleMode, other.subtitleMode)) {
            return false;
        }
        return this.aspect == other.aspect;
    }

    public final int hashCode() {
        // A null mode hashes as 0: (null, 2) gives 2, while (m, 2) gives m.hashCode() * 31 + 2.
        return ((this.subtitleMode == null ? 0 : this.subtitleMode.hashCode()) * 31) + this.aspect;
    }

    public final String toString() {
        return "Player(subtitleMode=" + this.subtitleMode + ", aspect=" + this.aspect + ")";
    }
}
