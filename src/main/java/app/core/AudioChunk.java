package app.core;

/**
 * A block of PCM audio copied from the player's output for a listening session: the bytes, the
 * stream time of the first frame (µs) and the format they are in. Encoding 4 is 32-bit float
 * samples; any other encoding is taken as 16-bit samples, as the session's WAV packets write it.
 */
public final class AudioChunk {
    public final byte[] data;
    public final long timeUs;
    public final int sampleRate;
    public final int channels;
    public final int encoding;

    public AudioChunk(byte[] data, long timeUs, int sampleRate, int channels, int encoding) {
        this.data = data;
        this.timeUs = timeUs;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.encoding = encoding;
    }

    /** Bytes per frame: one sample per channel. */
    public final int frameSize() {
        return this.channels * (this.encoding == 4 ? 4 : 2);
    }

    /**
     * How long the chunk plays, in µs, from its whole frames; e.g. 19200 bytes of 48000 Hz stereo
     * 16-bit give 100000. A chunk without a valid format lasts 0.
     */
    public final long getDurationUs() {
        int frameSize = frameSize();
        if (frameSize <= 0 || this.sampleRate <= 0) {
            return 0L;
        }
        return (this.data.length / frameSize) * 1000000L / this.sampleRate;
    }

    /** The same as {@link #getDurationUs}, under the session packer's name. */
    public final long durationUs() {
        return getDurationUs();
    }
}
