/*
 * Abstract PlaybackHost base that adds one constant, DEFAULT_FLAGS, fixed at zero.
 */
package app.core;

public abstract class BasePlaybackHost extends AbstractBase implements PlaybackHost {

    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }
}
