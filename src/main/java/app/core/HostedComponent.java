/*
 * RecyclerView view holder whose item view is a ProgrammeInfoView. It also keeps that view in host
 * with its own type, so binding code needs no cast of itemView.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class HostedComponent extends ViewHolder {
    public final ProgrammeInfoView host;

    public HostedComponent(ProgrammeInfoView componentHost) {
        super(componentHost);
        this.host = componentHost;
    }
}
