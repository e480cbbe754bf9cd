/*
 * RecyclerView view holder whose item view is a ProgrammeInfoView, also kept in a typed field as
 * the same object.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

public final class OwnedState extends RecyclerView.ViewHolder {
    public final ProgrammeInfoView infoView;

    public OwnedState(ProgrammeInfoView infoView) {
        super(infoView);
        this.infoView = infoView;
    }
}
