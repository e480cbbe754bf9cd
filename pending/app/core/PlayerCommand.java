/*
 * Carries a command kind, a payload and a flag, and serves two roles: as a controller task it
 * replaces the items of a session's player, and as an action it applies an audio configuration to
 * an ActionTarget. For execute, kind 0 wraps a single QueueItem in a one-item list, while every
 * other kind expects the payload to already be a List. In both paths, resetPosition decides
 * whether the replacement starts at index -1 with a fixed constant position or keeps the player's
 * current item index and position.
 */
package app.core;

import java.util.List;

public final class PlayerCommand implements ControllerTask, ActionConsumer {

    /**
     * Selects the branch in execute only; accept ignores it.
     */
    public final int kind;

    public final Object payload;

    /**
     * When true, the items replace the queue without keeping the player's current index and
     * position.
     */
    public final boolean resetPosition;

    public PlayerCommand(int i, Object obj, boolean z) {
        this.kind = i;
        this.payload = obj;
        this.resetPosition = z;
    }

    @Override
    public void accept(Object obj) {
        // accept casts the payload to AudioConfig whatever kind is, so a command with any other
        // payload throws ClassCastException here; resetPosition is passed on as the enabled flag.
        AudioConfig audioConfig = (AudioConfig) this.payload;
        boolean enabled = this.resetPosition;

        ((ActionTarget) obj).onAudioConfigChanged(audioConfig, enabled);
    }

    @Override
    public Object execute(ControllerSession controllerSession, ControllerInfo controller, int i) {
        switch (this.kind) {
            case 0:
                QueueItem item = (QueueItem) this.payload;
                QueueItemList items = QueueItems.of(item);
                boolean z = this.resetPosition;
                // Index and position are read from the player before replaceItems runs, so they
                // reflect the queue being replaced.
                int index = z ? -1 : controllerSession.player.currentItemIndex();
                long currentPosition = z ? -9223372036854775807L : controllerSession.player.getCurrentPosition();

                return controllerSession.replaceItems(controller, items, index, currentPosition);
        }

        // Every kind other than 0 reaches this point and needs a List payload.
        List list = (List) this.payload;
        boolean z2 = this.resetPosition;
        int index2 = z2 ? -1 : controllerSession.player.currentItemIndex();
        long currentPosition2 = z2 ? -9223372036854775807L : controllerSession.player.getCurrentPosition();

        return controllerSession.replaceItems(controller, list, index2, currentPosition2);
    }
}
