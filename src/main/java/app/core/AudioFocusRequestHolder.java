package app.core;

import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import java.util.Objects;

/**
 * Holds the settings of an audio-focus request. On Android O and above it also builds a platform
 * AudioFocusRequest from them; below O focusRequest is null and the listener is wrapped in an
 * AudioFocusForwarder bound to the handler. Equality and hashing use gain, pause flag, stored
 * listener, handler and attributes, not the built request.
 */
public final class AudioFocusRequestHolder extends Object {
    public final int focusGain;
    public final Handler handler;
    public final boolean willPauseWhenDucked;
    public final AudioConfig audioAttributes;
    public final Object focusRequest;
    public final AudioManager.OnAudioFocusChangeListener focusListener;


    public AudioFocusRequestHolder(int focusGain, AudioManager.OnAudioFocusChangeListener listener, Handler handler, AudioConfig audioAttributes, boolean willPauseWhenDucked) {
        this.focusGain = focusGain;
        this.handler = handler;
        this.audioAttributes = audioAttributes;
        this.willPauseWhenDucked = willPauseWhenDucked;
        // Below O the stored listener is the forwarding wrapper, which is what equals and hashCode
        // then compare.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.focusListener = new AudioFocusForwarder(listener, handler);
        } else {
            this.focusListener = listener;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The platform request gets the caller's own listener and handler, not the stored
            // focusListener.
            this.focusRequest = new AudioFocusRequest.Builder(focusGain).setAudioAttributes(audioAttributes.toAudioAttributes()).setWillPauseWhenDucked(willPauseWhenDucked).setOnAudioFocusChangeListener(listener, handler).build();
            return;
        }
        this.focusRequest = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AudioFocusRequestHolder)) {
            return false;
        }
        AudioFocusRequestHolder other = (AudioFocusRequestHolder) obj;
        if (this.focusGain != other.focusGain) {
            return false;
        }
        if (this.willPauseWhenDucked != other.willPauseWhenDucked) {
            return false;
        }

        if (!Objects.equals(this.focusListener, other.focusListener)) {
            return false;
        }
        if (!Objects.equals(this.handler, other.handler)) {
            return false;
        }
        if (!Objects.equals(this.audioAttributes, other.audioAttributes)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Integer valueOf = Integer.valueOf(this.focusGain);
        Boolean valueOf2 = Boolean.valueOf(this.willPauseWhenDucked);
        // Hashes the same five fields equals compares, so equal holders get equal hashes.
        return Objects.hash(valueOf, this.focusListener, this.handler, this.audioAttributes, valueOf2);
    }
}
