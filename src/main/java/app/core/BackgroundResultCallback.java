package app.core;

import kotlin.Unit;

/**
 * The value of MediaServerController.runInBackground's work, on the main thread. While the
 * controller's sheet counter still equals cutoff (no sheet was closed since the work began), the
 * value goes to result, and the media-server list opens again with focusId focused and the text
 * message makes of the value under its title (none when message gives no String); otherwise only
 * onDone runs.
 */
public final class BackgroundResultCallback implements Converter {
    public final Converter result;
    public final MediaServerController controller;
    public final long cutoff;
    public final Converter message;
    public final String focusId;
    public final ResultTask onDone;

    public BackgroundResultCallback(Converter result, MediaServerController controller, long cutoff, Converter message, String focusId, ResultTask onDone) {
        this.result = result;
        this.controller = controller;
        this.cutoff = cutoff;
        this.message = message;
        this.focusId = focusId;
        this.onDone = onDone;
    }

    @Override
    public final Object convert(Object value) {
        if (!controller.clock.isCurrentToken(cutoff, true)) {
            onDone.call();
            return Unit.INSTANCE;
        }
        result.convert(value);
        Object text = message.convert(value);
        controller.runTask(text instanceof String ? (String) text : null, focusId, onDone);
        return Unit.INSTANCE;
    }
}
