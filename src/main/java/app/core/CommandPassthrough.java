package app.core;

import kotlin.jvm.internal.Intrinsics;

/** The command may run as it is. */
public final class CommandPassthrough implements BlockedType {
    public final Marker6 command;

    public CommandPassthrough(Marker6 command) {
        Intrinsics.checkNotNullParameter(command, "command");
        this.command = command;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof CommandPassthrough && command.equals(((CommandPassthrough) other).command);
    }

    @Override
    public int hashCode() {
        return command.hashCode();
    }

    @Override
    public String toString() {
        return "Passthrough(command=" + command + ")";
    }
}
