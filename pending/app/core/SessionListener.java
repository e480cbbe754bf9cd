/*
 * Receives errors, messages, state and timestamps, and creates a DecoderSession for a Format.
 */
package app.core;

public interface SessionListener {
    void onError(RendererException e);

    boolean handleMessage(int i, Format obj);

    DecoderSession createSession(Format format) throws RendererException;

    void onState(int state);

    void onTimestamp(long timestamp);
}
