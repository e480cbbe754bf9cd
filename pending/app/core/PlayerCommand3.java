/*
 * Player task that seeks the host's player when executed: kind 0 seeks to an item index and any
 * other kind seeks to a position, both taken from value.
 */
package app.core;

public final class PlayerCommand3 implements PlayerTask {

    public final int kind;
    public final long value;
    public final MediaItemList host;

    public PlayerCommand3(MediaItemList list, long j, int n) {
        this.kind = n;
        this.host = list;
        this.value = j;
    }

    @Override
    public final void execute(PlayerContext context) {
        switch (this.kind) {
            case 0:
                // Narrowing the long to int keeps only its low 32 bits.
                this.host.holder.player.seekToIndex((int) this.value);
                break;
            default:
                this.host.holder.player.seekToCurrentPosition(this.value);
                break;
        }
    }
}
