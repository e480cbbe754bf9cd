package app.core;

import kotlin.Unit;

/** A start handed to the main thread by PlaybackCoordinator.execute$default (kind 10): it decides and acts there. */
public final class StartRunnable implements ResultTask {
    public final PlaybackCoordinator coordinator;
    public final Marker6 command;
    public final Audience2 audience;
    public final ResultTask onStart;
    public final ResultTask onResult;
    public final int kind;

    public StartRunnable(PlaybackCoordinator coordinator, Marker6 command, Audience2 audience, ResultTask onStart, ResultTask onResult, int kind) {
        this.coordinator = coordinator;
        this.command = command;
        this.audience = audience;
        this.onStart = onStart;
        this.onResult = onResult;
        this.kind = kind;
    }

    @Override
    public Object call() {
        coordinator.startPlayback(command, audience, onStart, onResult);
        return Unit.INSTANCE;
    }
}
