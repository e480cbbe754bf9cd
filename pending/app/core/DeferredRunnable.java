/*
 * Captures a host buffer, an event and a time so that run can later pass the event and time, with
 * the host's EGL object, to the host decoder's queueBuffer.
 */
package app.core;

public final class DeferredRunnable implements ActionTask9 {
    public final Buffer2 host;
    public final BufferEvent event;
    public final long timeMs;

    public DeferredRunnable(Buffer2 host, BufferEvent keyEvent, long timeMs) {
        this.host = host;
        this.event = keyEvent;
        this.timeMs = timeMs;
    }

    @Override
    public final void run() {
        Buffer2 buffer = this.host;
        ((VideoDecoder) buffer.decoder).queueBuffer((EglApi) buffer.egl, this.event, this.timeMs);
    }
}
