/*
 * Checked exception for a failed AudioTrack setup that exposes the config and a recoverable flag
 * to callers. Its message is assembled through StringBuilders helpers from the rate, channels and
 * two buffer values, followed by the config.
 */
package app.core;

import app.core.ZC;

public final class AudioTrackInitException extends Exception {

    public final boolean recoverable;

    public final ZC config;

    public AudioTrackInitException(int rate, int channels, int buffer, int bufferWrite, ZC config, boolean recoverable, AudioTrackFailure cause) {
        super(buildMessage(rate, channels, buffer, bufferWrite, config, recoverable), cause);
        this.recoverable = recoverable;
        this.config = config;
    }

    private static String buildMessage(int rate, int channels, int buffer, int bufferWrite, ZC config, boolean recoverable) {
        StringBuilder buildMessage = StringBuilders.newBuilder(rate, channels, "AudioTrack init failed 0 Config(", ", ", ", ");
        StringBuilders.appendPair(buildMessage, buffer, ", ", bufferWrite, ") ");
        buildMessage.append(config);
        // Only recoverable failures get the " (recoverable)" suffix; others append nothing.
        buildMessage.append(recoverable ? " (recoverable)" : "");
        return buildMessage.toString();
    }
}
