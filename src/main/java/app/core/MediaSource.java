package app.core;

import java.util.List;
import java.util.Map;

/**
 * What a PlaybackEngine is asked to open: the stream, how to request it and how to start it.
 * autoStart marks a live source with a known window (a timeshift or catch-up buffer): it can seek,
 * reports a duration, and starts decoding muted when playWhenReady is off.
 */
public final class MediaSource {
    public final String url;
    public final Map<String, String> headers;
    public final String userAgent;
    public final boolean playWhenReady;
    public final boolean live;
    public final boolean autoStart;
    public final String proxy;
    public final String audioLanguage;
    public final String subtitleLanguage;
    public final long startTime;
    public final List<MediaSlave> slaves;

    public MediaSource(String url, Map<String, String> headers, String userAgent, boolean playWhenReady, boolean live,
                       boolean autoStart, String proxy, String audioLanguage, String subtitleLanguage, long startTime,
                       List<MediaSlave> slaves) {
        this.url = url;
        this.headers = headers;
        this.userAgent = userAgent;
        this.playWhenReady = playWhenReady;
        this.live = live;
        this.autoStart = autoStart;
        this.proxy = proxy;
        this.audioLanguage = audioLanguage;
        this.subtitleLanguage = subtitleLanguage;
        this.startTime = startTime;
        this.slaves = slaves;
    }

    /**
     * A copy with playWhenReady replaced; each set bit of mask keeps the old value of that field
     * (bit 3 is playWhenReady, the fields count from url at bit 0).
     */
    public static MediaSource copy(MediaSource source, boolean playWhenReady, int mask) {
        return new MediaSource(source.url, source.headers, source.userAgent,
                (mask & 8) != 0 ? source.playWhenReady : playWhenReady, source.live, source.autoStart, source.proxy,
                source.audioLanguage, source.subtitleLanguage, source.startTime, source.slaves);
    }

    @Override
    public String toString() {
        return "MediaSource(url=" + url + ", live=" + live + ", autoStart=" + autoStart + ", playWhenReady="
                + playWhenReady + ", startTime=" + startTime + ")";
    }
}
