package app.core;

import androidx.recyclerview.widget.DiffUtil;

/**
 * How the programme list tells its rows apart: a day separator by its date, a programme by its
 * key; the contents are the same when the rows are equal.
 */
public final class ProgrammeDiffCallback extends DiffUtil.ItemCallback {
    /** Which list this compares for; the programme list is the only one (0). */
    public final int kind;

    public ProgrammeDiffCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        if (oldItem instanceof Separator && newItem instanceof Separator) {
            return ((Separator) oldItem).date.equals(((Separator) newItem).date);
        }
        if (oldItem instanceof ProgrammeItem && newItem instanceof ProgrammeItem) {
            return ((ProgrammeItem) oldItem).key.equals(((ProgrammeItem) newItem).key);
        }
        return false;
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return oldItem.equals(newItem);
    }
}
