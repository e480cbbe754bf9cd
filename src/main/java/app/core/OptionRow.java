package app.core;

import java.util.Objects;

/**
 * One row of a picker: the id of what it stands for and the text shown for it.
 */
public final class OptionRow {
    public final String id;
    public final String label;

    public OptionRow(String id, String label) {
        this.id = id;
        this.label = label;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OptionRow)) {
            return false;
        }
        OptionRow row = (OptionRow) other;
        return Objects.equals(this.id, row.id) && Objects.equals(this.label, row.label);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.id, this.label);
    }

    /** The label, as a list shows it. */
    @Override
    public String toString() {
        return this.label;
    }
}
