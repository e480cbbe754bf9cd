package app.core;

/** Focus on a programme row, by the programme's key. */
public final class RowTarget implements FocusTarget {
    public final ProgrammeKey row;

    public RowTarget(ProgrammeKey row) {
        this.row = row;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof RowTarget && row.equals(((RowTarget) other).row);
    }

    @Override
    public int hashCode() {
        return row.hashCode();
    }

    @Override
    public String toString() {
        return "Row(row=" + row + ")";
    }
}
