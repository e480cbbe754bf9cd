package app.core;

import bg.orbit.tv.MainActivity;

/**
 * A task run over a settings page: kind 7 (the only kind made, the welcome card's "media servers"
 * entry) opens the settings at the named page ("sources", the page where playlists and servers are
 * added) and then runs the task over it (choosing the kind of server to add).
 */
public final class NamedTask implements ResultTask {
    public final int kind;
    public final MainActivity activity;
    public final String name;
    public final ResultTask task;

    public NamedTask(int kind, MainActivity activity, String name, ResultTask task) {
        this.kind = kind;
        this.activity = activity;
        this.name = name;
        this.task = task;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 7:
                this.activity.queueMessage(this.name);
                return this.task.call();
            default:
                throw new IllegalStateException("NamedTask kind " + this.kind);
        }
    }
}
