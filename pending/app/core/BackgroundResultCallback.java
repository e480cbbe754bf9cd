package app.core;

import kotlin.Unit;

/**
 * The value of MediaServerController.runInBackground's work, on the main thread. While the
 * controller's sheet counter still equals cutoff (no sheet was closed since the work began), the
 * value goes to result, a failure of result goes to fail, and the media-server list opens again
 * with focusId focused; otherwise only onDone runs.
 */
public final class BackgroundResultCallback implements Converter {
    public final Converter result;
    public final MediaServerController controller;
    public final long cutoff;
    public final Converter fail;
    public final String focusId;
    public final ResultTask onDone;

    public BackgroundResultCallback(Converter result, MediaServerController controller, long cutoff, Converter fail, String focusId, ResultTask onDone) {
        this.result = result;
        this.controller = controller;
        this.cutoff = cutoff;
        this.fail = fail;
        this.focusId = focusId;
        this.onDone = onDone;
    }

    @Override
    public final Object convert(Object value) {
        if (!controller.clock.isCurrentToken(cutoff, true)) {
            onDone.call();
            return Unit.INSTANCE;
        }
        try {
            result.convert(value);
        } catch (RuntimeException e) {
            fail.convert(e);
        }
        controller.runTask(null, focusId, onDone);
        return Unit.INSTANCE;
    }
}
