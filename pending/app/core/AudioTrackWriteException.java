/*
 * Exception for a failed AudioTrack write, carrying the error code, the track info and whether the
 * failure counts as fatal.
 */
package app.core;

import app.core.ZC;

public final class AudioTrackWriteException extends Exception {

    public final boolean fatal;
    public final int errorCode;
    public final ZC trackInfo;

    public AudioTrackWriteException(int errorCode, ZC trackInfo, boolean fatal) {
        super(CoreUtils.concatIntString(errorCode, "AudioTrack write failed: "));
        this.fatal = fatal;
        this.errorCode = errorCode;
        this.trackInfo = trackInfo;
    }
}
