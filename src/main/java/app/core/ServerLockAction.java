package app.core;

import java.util.Set;
import kotlin.Unit;

/**
 * The Lock / Unlock entry of a media server's menu (MediaServerController.showServerActions).
 * Locking puts the source under parental control at once; unlocking goes through the parental
 * prompt first, as every other action on a locked source does.
 */
public final class ServerLockAction implements ResultTask {
    public final boolean locked;
    public final MediaServerController controller;
    public final Config config;

    public ServerLockAction(boolean locked, MediaServerController controller, Config config) {
        this.locked = locked;
        this.controller = controller;
        this.config = config;
    }

    @Override
    public final Object call() {
        String sourceId = this.config.getId();
        ParentalGate gate = this.controller.parentalControl;
        if (this.locked) {
            this.controller.verifyParentalControl(this.config, () -> {
                gate.updateMediaSources(sources -> {
                    ((Set) sources).remove(sourceId);
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            });
        } else {
            gate.updateMediaSources(sources -> {
                ((Set) sources).add(sourceId);
                return Unit.INSTANCE;
            });
        }
        return Unit.INSTANCE;
    }
}
