package app.core;

import kotlin.Unit;

public final class PlayerAction2 implements ResultTask {

    public final int kind;

    public final ShellView host;

    public PlayerAction2(ShellView host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    /**
     * Kind 0 dismisses the controller; any other kind closes the shell. Both return Unit.INSTANCE.
     */
    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                this.host.host.controller.dismiss();
                return Unit.INSTANCE;
            default:
                this.host.host.closeShell();
                return Unit.INSTANCE;
        }
    }
}
