package app.core;

/**
 * The channel manager's header buttons: kind 0 is the back button, which goes up one level
 * (channels to groups, groups to playlists); kind 1 is the close button, which hands the screen's
 * close to its listener.
 */
public final class ChannelManagerActions implements ResultTask {
    public final ChannelManagerScreen screen;
    public final int kind;

    public ChannelManagerActions(ChannelManagerScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                this.screen.navigateBack();
                break;
            default:
                this.screen.listener.call();
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
