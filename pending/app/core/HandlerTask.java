/*
 * Two-step runnable: index 0 reposts itself as index 1 onto the owner's player handler, and any
 * other index calls notifyChanged, so notification runs on that handler.
 */
package app.core;

public final class HandlerTask implements Runnable {
    public final int index;
    public final MediaItemList owner;

    public HandlerTask(MediaItemList mediaItemList, int i) {
        this.index = i;
        this.owner = mediaItemList;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                MediaItemList mediaItemList = this.owner;
                IoUtils.post(mediaItemList.player.handler, new HandlerTask(mediaItemList, 1));
                return;
            default:
                this.owner.notifyChanged();
                return;
        }
    }
}
