/*
 * Decides whether an action held by a ChannelPlaybackController is still current and returns the
 * answer as a Boolean from call(). An action counts as current when the captured generation still
 * equals the owner's retries counter and the owner's engineState is the same handle object. Kind 0
 * adds the throwIfCancelled check.
 */
package app.core;

import kotlin.ResultKt;

public final class GenerationGuard implements ResultTask {
    public final int kind;
    public final int generation;
    public final ChannelPlaybackController owner;
    public final RequestHandle action;

    public GenerationGuard(int generation, ChannelPlaybackController owner, RequestHandle action, int kind) {
        this.kind = kind;
        this.generation = generation;
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                boolean z = false;
                // Both fields are read at call time, so a later retry or a replaced engine handle
                // makes the answer false.
                if (generation == owner.retries && owner.engineState == action) {
                    // Still current only if the handle check completes without throwing
                    Object result;
                    try {
                        action.throwIfCancelled();
                        result = SuccessValue.INSTANCE;
                    } catch (Throwable e) {
                        result = ResultKt.createFailure(e);
                    }
                    if (!(result instanceof kotlin.Result.Failure)) {
                        z = true;
                    }
                }
                return Boolean.valueOf(z);
            }
            case 1: {
                return Boolean.valueOf(generation == owner.retries && owner.engineState == action);
            }
            default: {
                return Boolean.valueOf(generation == owner.retries && owner.engineState == action);
            }
        }
    }
}
