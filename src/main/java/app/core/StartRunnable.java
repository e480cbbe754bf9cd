package app.core;

import kotlin.Unit;

/** A start handed to the main thread by PlaybackCoordinator.execute$default (kind 10): it decides and acts there. */
public final class StartRunnable implements ResultTask {
    public final PlaybackCoordinator coordinator;
    public final Marker6 command;
    public final RequestAudience audience;
    public final ResultTask onStart;
    public final ResultTask onResult;
    public final int kind;

    public StartRunnable(PlaybackCoordinator coordinator, Marker6 command, RequestAudience audience, ResultTask onStart, ResultTask onResult, int kind) {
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
