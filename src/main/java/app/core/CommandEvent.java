package app.core;

/** Runs a guide action on the TV's guide. */
public final class CommandEvent extends ScreenCommand {
    public final Phase phase;

    public CommandEvent(Phase phase) {
        this.phase = phase;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof CommandEvent && phase.equals(((CommandEvent) other).phase);
    }

    @Override
    public final int hashCode() {
        return phase.hashCode();
    }

    @Override
    public final String toString() {
        return "Command(phase=" + phase + ")";
    }
}
