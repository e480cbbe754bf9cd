package app.core;

import java.util.Map;

/**
 * Rewrites the channel of every saved task and recording rule whose channel key was moved: moves maps an old
 * channel key to its new one. Run inside the store's transaction (TaskStore.update), so the change notices of the
 * rewritten tasks are sent after the commit.
 */
public final class HistoryUpdate implements ResultTask {
    public final int kind;
    public final TaskStore store;
    public final Map moves;

    public HistoryUpdate(int kind, TaskStore store, Map moves) {
        this.kind = kind;
        this.store = store;
        this.moves = moves;
    }

    @Override
    public Object call() {
        for (Object item : store.loadTasks()) {
            TvTask task = (TvTask) item;
            Channel moved = movedChannel(task.getSource());
            if (moved != null) {
                // Every field but the channel is kept.
                store.saveTask(TvTask.copy(task, moved, null, 0L, 0L, null, 0L, null, null, null, null, null, 0x7FFB));
            }
        }
        for (Object item : store.loadRecordingRules()) {
            RecordingRule rule = (RecordingRule) item;
            Channel moved = movedChannel(rule.getSource());
            if (moved != null) {
                store.saveRecordingRule(RecordingRule.copy$default(rule, moved, null, null, null, null, null, 0, false, 0x1FC));
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    /** The channel under its new key, or null when its key did not move. */
    private Channel movedChannel(Channel channel) {
        String newKey = (String) moves.get(channel.getKey());
        if (newKey == null) {
            return null;
        }
        // Every field but the id is kept.
        return Channel.copy(channel, newKey, null, null, null, null, null, null, null, null, null, null, null, 0x3FFE);
    }
}
