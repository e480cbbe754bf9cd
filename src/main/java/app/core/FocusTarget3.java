/*
 * An immutable value; the one-argument constructor sets closeGroups to false.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Value pair of a focus place and a closeGroups flag. Equality and hash use both fields.
 */
public final class FocusTarget3 {
    public final FocusPlace focus;
    public final boolean closeGroups;

    public FocusTarget3(FocusPlace focus) {
        this.focus = focus;
        this.closeGroups = false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FocusTarget3) {
                FocusTarget3 focusTarget3 = (FocusTarget3) obj;
                // Intrinsics.areEqual compares the focus places null-safely with equals.
                if (Intrinsics.areEqual(this.focus, focusTarget3.focus) && this.closeGroups == focusTarget3.closeGroups) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. With a focus
        // hash of h and closeGroups true, the result is 31h + 1231.
        return (this.focus.hashCode() * 31) + (this.closeGroups ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        // The text label is "To", not the class name.
        return "To(focus=" + this.focus + ", closeGroups=" + this.closeGroups + ")";
    }

    public FocusTarget3(FocusPlace focus, boolean z) {
        this.focus = focus;
        this.closeGroups = z;
    }
}
