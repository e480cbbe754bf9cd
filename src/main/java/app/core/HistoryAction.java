package app.core;

import kotlin.Unit;

/**
 * The viewing-log edit run under the history manager's edit lock when the agent's habit setting
 * (agent_habits) changes: kind 0 as it is turned on, kind 2 as it is turned off. Either way the
 * viewing log is cleared (every row of "viewings", of every kind), so what the agent learns
 * starts over from the change.
 */
public final class HistoryAction implements ResultTask {
    public final ViewingHistoryManager manager;
    public final int kind;

    public HistoryAction(ViewingHistoryManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        LibraryDatabase database = ((SourceRepository) this.manager.store.source).getDatabase();
        // A null kind deletes every viewing.
        database.playlistImporter.clearHistory(null);
        return Unit.INSTANCE;
    }
}
