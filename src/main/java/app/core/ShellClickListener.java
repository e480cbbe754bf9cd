package app.core;

import androidx.media3.common.Player;

import kotlin.Unit;

/** The mini player's buttons: kind 0 pauses or resumes what plays, kind 1 closes the mini player. */
public final class ShellClickListener implements ResultTask {
    public final ShellView shell;
    public final int kind;

    public ShellClickListener(ShellView shell, int kind) {
        this.shell = shell;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        PlayerPane host = this.shell.host;
        if (this.kind == 0) {
            Player player = host.controller.mainActivity.player;
            if (player != null) {
                player.setPlayWhenReady(!player.getPlayWhenReady());
            }
            host.controller.bindShell();
        } else {
            host.closeShell();
        }
        return Unit.INSTANCE;
    }
}
