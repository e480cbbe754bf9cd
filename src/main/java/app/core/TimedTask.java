package app.core;

import java.util.ArrayList;
import java.util.List;

import bg.orbit.tv.R;
import kotlin.Pair;
import kotlin.Unit;

/**
 * MediaServerController.runTask's answer, on the main thread: the saved sources and the rows of
 * the media servers among them (SourceSupplier kind 2). While the controller's sheet counter still
 * equals cutoff, the media-server list opens, with message under its title and the row of focusId
 * focused; a row opens that server's actions, and the last entry adds a server. onDone runs after.
 */
public final class TimedTask implements Converter {
    public final MediaServerController controller;
    public final long cutoff;
    public final ResultTask onDone;
    public final String message;
    public final String focusId;

    public TimedTask(MediaServerController controller, long cutoff, ResultTask onDone, String message, String focusId) {
        this.controller = controller;
        this.cutoff = cutoff;
        this.onDone = onDone;
        this.message = message;
        this.focusId = focusId;
    }

    @Override
    public final Object convert(Object value) {
        Pair sources = (Pair) value;
        List configs = (List) sources.getFirst();
        List rows = (List) sources.getSecond();
        if (controller.clock.isCurrentToken(cutoff, true)) {
            ArrayList options = new ArrayList(rows.size() + 1);
            Integer focus = null;
            for (Object item : rows) {
                OptionRow row = (OptionRow) item;
                if (row.id.equals(focusId)) {
                    focus = options.size();
                }
                for (Object source : configs) {
                    Config config = (Config) source;
                    if (config.getId().equals(row.id)) {
                        ResultTask open = () -> {
                            controller.showServerActions(config, null);
                            return Unit.INSTANCE;
                        };
                        options.add(new Pair(row.label, open));
                        break;
                    }
                }
            }
            options.add(new Pair(controller.getString2(R.string.library_add_media_server), new SourceSupplier(controller, 3)));
            MediaServerController.showOptionsMenu(controller, controller.getString2(R.string.welcome_media_servers_title), options, message, "media-servers", focus, null, 32);
        }
        onDone.call();
        return Unit.INSTANCE;
    }
}
