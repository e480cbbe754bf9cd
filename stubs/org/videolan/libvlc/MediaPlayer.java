// Stand-in for LibVLC's MediaPlayer (see LibVLC). It plays nothing: play() opens the media's uri
// once (an http(s) request, or a look at the file) on a background thread and then reports, on the
// main thread, the events a real player gives for a stream that opened (Opening, Buffering 100,
// Playing) or could not be opened (Opening, EncounteredError). pause, stop, seeks, volume, rate and
// track choices are kept and reported as libVLC reports them.
package org.videolan.libvlc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import org.videolan.libvlc.interfaces.AbstractVLCEvent;
import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.interfaces.IVLCVout;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MediaPlayer {
    public static class Event extends AbstractVLCEvent {
        public static final int Opening = 258;
        public static final int Buffering = 259;
        public static final int Playing = 260;
        public static final int Paused = 261;
        public static final int Stopped = 262;
        public static final int EndReached = 265;
        public static final int EncounteredError = 266;
        public static final int SeekableChanged = 269;
        public static final int LengthChanged = 273;

        public Event(int type, long arg1, float argf1) {
            super(type, arg1, argf1);
        }

        public float getBuffering() {
            return argf1;
        }

        public boolean getSeekable() {
            return arg1 != 0;
        }

        public long getLengthChanged() {
            return arg1;
        }

        public int getVoutCount() {
            return (int) arg1;
        }

        public int getEsChangedType() {
            return (int) arg1;
        }
    }

    public interface EventListener {
        void onEvent(AbstractVLCEvent event);
    }

    public static class TrackDescription {
        public final int id;
        public final String name;

        public TrackDescription(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public final LibVLC libVLC;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Vout vout = new Vout();
    public EventListener listener;
    public Media media;
    public boolean playing;
    public boolean released;
    public int volume = 100;
    public float rate = 1f;
    public long time = -1L;
    public int audioTrack = -1;
    public int spuTrack = -1;
    public String aspectRatio;
    public float scale;
    /** Counts play() calls, so that the answer of an older open is dropped. */
    public int generation;

    public MediaPlayer(LibVLC libVLC) {
        this.libVLC = libVLC;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void setMedia(IMedia media) {
        this.media = (Media) media;
        this.playing = false;
        this.time = -1L;
    }

    public IMedia getMedia() {
        return media;
    }

    public void play() {
        final Media current = media;
        if (released || current == null || playing) {
            return;
        }
        final int open = ++generation;
        post(Event.Opening, 0L, 0f);
        new Thread(() -> {
            final boolean opened = open(current);
            handler.post(() -> {
                if (open != generation || released) {
                    return;
                }
                if (!opened) {
                    emit(Event.EncounteredError, 0L, 0f);
                    return;
                }
                playing = true;
                if (time < 0L) {
                    time = 0L;
                }
                emit(Event.Buffering, 0L, 100f);
                emit(Event.Playing, 0L, 0f);
            });
        }, "vlc-standin-open").start();
    }

    public void pause() {
        if (playing) {
            playing = false;
            post(Event.Paused, 0L, 0f);
        }
    }

    public void stop() {
        generation++;
        playing = false;
        time = -1L;
        post(Event.Stopped, 0L, 0f);
    }

    public void release() {
        generation++;
        released = true;
        playing = false;
        listener = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getLength() {
        return 0L;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public TrackDescription[] getAudioTracks() {
        return null;
    }

    public TrackDescription[] getSpuTracks() {
        return null;
    }

    public int getAudioTrack() {
        return audioTrack;
    }

    public int getSpuTrack() {
        return spuTrack;
    }

    public void setAudioTrack(int id) {
        audioTrack = id;
    }

    public void setSpuTrack(int id) {
        spuTrack = id;
    }

    public IMedia.VideoTrack getCurrentVideoTrack() {
        return null;
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void setAspectRatio(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    private void post(int type, long arg1, float argf1) {
        handler.post(() -> emit(type, arg1, argf1));
    }

    private void emit(int type, long arg1, float argf1) {
        EventListener current = listener;
        if (current != null && !released) {
            current.onEvent(new Event(type, arg1, argf1));
        }
    }

    /** Whether the media's uri can be opened: an answer below 400 over http(s), or an existing file. */
    private static boolean open(Media media) {
        Uri uri = media.uri;
        String scheme = uri.getScheme();
        try {
            if ("http".equals(scheme) || "https".equals(scheme)) {
                HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                String userAgent = media.option("http-user-agent");
                if (userAgent != null) {
                    connection.setRequestProperty("User-Agent", userAgent);
                }
                String referrer = media.option("http-referrer");
                if (referrer != null) {
                    connection.setRequestProperty("Referer", referrer);
                }
                try {
                    int status = connection.getResponseCode();
                    if (status < 400) {
                        try (InputStream in = connection.getInputStream()) {
                            in.read();
                        }
                    }
                    return status < 400;
                } finally {
                    connection.disconnect();
                }
            }
            if ("file".equals(scheme) || scheme == null) {
                return new File(uri.getPath()).isFile();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Video output that records the view and window size it is given. */
    public static final class Vout implements IVLCVout {
        public SurfaceView view;
        public boolean attached;
        public int width;
        public int height;

        @Override
        public void setVideoView(SurfaceView view) {
            this.view = view;
        }

        @Override
        public void attachViews(OnNewVideoLayoutListener listener) {
            attached = view != null;
        }

        @Override
        public void detachViews() {
            attached = false;
        }

        @Override
        public boolean areViewsAttached() {
            return attached;
        }

        @Override
        public void setWindowSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
