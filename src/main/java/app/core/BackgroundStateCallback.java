package app.core;

import kotlin.Unit;

/**
 * The failure of MediaServerController.runInBackground's work, on the main thread: the error text
 * is shown, and while the controller's sheet counter still equals cutoff the media-server list
 * opens again with that text and focusId focused; otherwise only onDone runs. Kind 2 is the
 * background work's failure.
 */
public final class BackgroundStateCallback implements Converter {
    public final MediaServerController controller;
    public final long cutoff;
    public final String focusId;
    public final ResultTask onDone;
    public final int kind;

    public BackgroundStateCallback(MediaServerController controller, long cutoff, String focusId, ResultTask onDone, int kind) {
        this.controller = controller;
        this.cutoff = cutoff;
        this.focusId = focusId;
        this.onDone = onDone;
        this.kind = kind;
    }

    @Override
    public final Object convert(Object error) {
        String message = ErrorMessages.getErrorMessage(controller.activity, (Throwable) error);
        if (!controller.clock.isCurrentToken(cutoff, true)) {
            controller.onSuccess.convert(message);
            onDone.call();
            return Unit.INSTANCE;
        }
        controller.runTask(message, focusId, onDone);
        return Unit.INSTANCE;
    }
}
