package app.core;

/** Selects one programme in the guide. */
public final class SelectProgramme extends Phase {
    public final ProgrammeKey programme;

    public SelectProgramme(ProgrammeKey programme) {
        this.programme = programme;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof SelectProgramme && programme.equals(((SelectProgramme) other).programme);
    }

    @Override
    public final int hashCode() {
        return programme.hashCode();
    }

    @Override
    public final String toString() {
        return "SelectProgramme(programme=" + programme + ")";
    }
}
