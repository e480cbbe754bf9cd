package app.core;

import java.util.List;

/**
 * The catalogue browse states an ActivitySession remembers (its state): the most recent
 * CatalogBrowseSnapshot of each scope, newest first, at most eight (ItemFunction stores and looks
 * them up). Replaced whole on each change; the list is not changed in place.
 */
public final class BrowseSnapshots {
    public final List transferItems;

    public BrowseSnapshots(List snapshots) {
        this.transferItems = snapshots;
    }
}
