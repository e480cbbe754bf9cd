package app.core;

import bg.orbit.tv.R;

import kotlin.Unit;

/**
 * What follows a media server's background work in MediaServerController.runInBackground, for one
 * server (config) of the controller's list, picked by kind. Kind 0 is the result of removing the
 * server (ServerActionTask 18): playback from the removed source stops. Kinds 1 and 2 give the
 * message the reopened list shows: kind 1 after the server was set to browse as a whole (the
 * saved source), kind 2 after "find again" (a ServerMatch: found at the saved or a new address,
 * or not found).
 */
public final class ServerAction implements Converter {
    public final MediaServerController controller;
    public final Config config;
    public final int kind;

    public ServerAction(MediaServerController controller, Config config, int kind) {
        this.controller = controller;
        this.config = config;
        this.kind = kind;
    }

    @Override
    public final Object convert(Object value) {
        switch (this.kind) {
            case 0:
                controller.navigationHandler.convert(config.getId());
                return Unit.INSTANCE;
            case 1:
                return controller.getString2(R.string.media_server_saved, config.getName());
            default:
                ServerMatch match = (ServerMatch) value;
                if (match == ServerMatch.NOT_FOUND) {
                    return controller.getString2(R.string.media_server_none_found);
                }
                return controller.getString2(R.string.media_server_found_again, config.getName());
        }
    }
}
