package app.core;

import kotlin.Unit;

/**
 * The agent controller's deferred parts. Kind 0 builds the hub over the app and the agent's
 * handles, kind 1 the playback session over the screen, that hub, the playback coordinator and the
 * audio service; kind 2 runs before a settings update is written and refuses it unless the
 * agent may change settings now (a person using the device takes precedence).
 */
public final class ControllerLambda implements ResultTask {
    public final AgentController controller;
    public final int kind;

    public ControllerLambda(AgentController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        AgentController owner = this.controller;
        switch (this.kind) {
            case 0:
                return new MediaHub(owner.backend, owner.handles);
            case 1:
                return new PlayerSession(owner.backend.screen, (MediaHub) owner.deferredPrimary.getValue(),
                        owner.backend.getPlaybackCoordinator(), (AudioService) owner.audio.getValue());
            default:
                owner.allow(new PermissionOperation("agent_settings", true));
                return Unit.INSTANCE;
        }
    }
}
