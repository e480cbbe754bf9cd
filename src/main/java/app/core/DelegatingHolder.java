package app.core;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * RecyclerView holder for a {@link CatalogEpisodeView} row.
 */
public final class DelegatingHolder extends ViewHolder {

    /**
     * The same view passed to the base holder, kept with its concrete type.
     */
    public final CatalogEpisodeView source;

    public DelegatingHolder(CatalogEpisodeView source) {
        super(source);
        this.source = source;
    }
}
