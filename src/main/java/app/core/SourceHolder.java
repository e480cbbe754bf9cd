/*
 * Row holder keeping the ProgrammeDetailsRow as both the item view and a typed field.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

public final class SourceHolder extends RecyclerView.ViewHolder {
    public final ProgrammeDetailsRow source;

    public SourceHolder(ProgrammeDetailsRow source) {
        super(source);
        this.source = source;
    }
}
