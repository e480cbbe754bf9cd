package app.core;

/**
 * VlcPlayback's start-muted flag: set while a source that starts without playWhenReady is opened
 * muted, and lifted by play() or by the first pause.
 */
public final class MuteState {
    public final int kind;
    public boolean muted;

    public MuteState(int kind) {
        this.kind = kind;
    }
}
