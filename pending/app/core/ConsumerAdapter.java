/*
 * Callback that forwards a stored VideoSize according to kind: the constructor taking a
 * SessionSnapshot sets kind 0, which calls setVideoSize on a Session6, and the one-argument
 * constructor sets kind 1, which passes the size to onPlaylistMetadataChanged on a PlayerListener.
 */
package app.core;

public final class ConsumerAdapter implements ValueCallback {
    public final int kind;
    public final VideoSize videoSize;

    public ConsumerAdapter(SessionSnapshot sessionSnapshot, VideoSize videoSize) {
        this.kind = 0;
        this.videoSize = videoSize;
    }

    @Override // app.core.ValueCallback
    public final void accept2(Object obj) {
        switch (this.kind) {
            case 0:
                ((Session6) obj).setVideoSize(this.videoSize);
                int width = this.videoSize.width;
                return;
            default:
                ((PlayerListener) obj).onPlaylistMetadataChanged(this.videoSize);
                return;
        }
    }

    public ConsumerAdapter(VideoSize videoSize) {
        this.kind = 1;
        this.videoSize = videoSize;
    }
}
