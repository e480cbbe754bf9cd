/*
 * Stateless ScreenCommand with a shared INSTANCE; every ClearCaptionsAction equals every other,
 * all share one fixed hash code, and each prints as ClearCaptions.
 */
package app.core;

public final class ClearCaptionsAction extends ScreenCommand {
    public static final ClearCaptionsAction INSTANCE = new ClearCaptionsAction();

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ClearCaptionsAction)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return 772202670;
    }

    @Override
    public String toString() {
        return "ClearCaptions";
    }
}
