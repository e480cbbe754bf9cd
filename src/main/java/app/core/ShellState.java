package app.core;

import java.util.Objects;

/** The section the shell's tab bar marks and what the shell shows above it. */
public final class ShellState {
    public final ShellTab section;
    public final ShellMode mode;

    public ShellState(ShellTab section, ShellMode mode) {
        this.section = section;
        this.mode = mode;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ShellState && ((ShellState) other).section == section && ((ShellState) other).mode == mode;
    }

    @Override
    public int hashCode() {
        return Objects.hash(section, mode);
    }
}
