// Stand-in for media3-muxer, which the registry does not serve: the members the app calls.
package androidx.media3.muxer;

/** A failure while writing the container. */
public final class MuxerException extends Exception {

    public MuxerException(String message, Throwable cause) {
        super(message, cause);
    }
}
